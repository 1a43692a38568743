/*
 * Generates Java source for each generation context and then merges it into workspace files.
 * generateContent asks the context factory for its contexts, runs generateResults on each and
 * collects the non-null results in finalResults, which getFinalResults returns afterwards.
 * generateResults builds parameters from the context's model, runs Api2Java over the context's
 * complex types and turns each built source into a DefaultResult aimed at a .java file in the
 * source folder. mergeContent keeps results for files that do not exist yet and merges the others
 * through the merge factory. Failures are recorded with addFatalError instead of being thrown, and
 * both public entry points first clear the earlier status.
 */
package oracle.eclipse.tools.rest.client.ide.ui.controller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.eclipse.tools.common.services.TraceOptions;
import oracle.eclipse.tools.common.services.appgen.compare.IChangeCompareFactory;
import oracle.eclipse.tools.common.services.appgen.generators.DefaultGenerator;
import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.merge.IMerger;
import oracle.eclipse.tools.common.services.appgen.resulthandling.DefaultResult;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;
import oracle.eclipse.tools.common.util.jdt.ClassUtil;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.rest.client.directives.Api2Java;
import oracle.eclipse.tools.rest.client.directives.GeneratorUtil;
import oracle.eclipse.tools.rest.client.ide.Activator;
import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.core.resources.IFile;

public class CodeModelGenerator extends DefaultGenerator
{
  
  /**
   * Replaced on every generateContent call and null until the first call, so getFinalResults
   * returns null before any generation.
   */
  private List<IResult> finalResults;

  public CodeModelGenerator(IGenerationContextFactory contextFactory,
                            IChangeCompareFactory changeCompareFactory)
  {
    super(contextFactory, changeCompareFactory);
  }

  public List<IResult> generateContent()
  {
    // Clearing first keeps fatal errors from an earlier run out of this run's status.
    clearStatus();   
    finalResults = new ArrayList<IResult>();
    try
    {
      // A null factory is logged and reported as a fatal error, and the method then returns the
      // empty list instead of throwing.
      if(getGenerationContextFactory() == null)
      {
        IllegalStateException ise = new IllegalStateException(Messages.CodeModelGenerator_contextFactoryNull);
        LoggingService.logException(Activator.PLUGIN_ID, ise);
        addFatalError(Messages.CodeModelGenerator_generationException);
      }
      else
      {
        final Collection<? extends IGenerationContext> contexts = getGenerationContextFactory().getGenerationContexts();
        
        for(final IGenerationContext context : contexts)
        {
          // generateResults returns null after recording a fatal error, so one failing context is
          // skipped and the loop goes on with the others.
          List<IResult> ctxResults = generateResults(context);
          if (ctxResults != null)
            finalResults.addAll(ctxResults);
        }
      }
    } 
    catch (GenerationException e)
    {
      // generateResults catches its own exceptions, so this handler is reached only when
      // getGenerationContexts fails, before any context has run; the returned list is then empty.
      String message = e.getMessage();
      if(message == null || message.isEmpty())
        message = "Content generation error.";
      
      if(TraceOptions.TEMPLATE_PROCESSING)
      {
        TraceOptions.log(message, e);
      }
      
      addFatalError(message);
    }
    
    return finalResults;
  }

public List<IResult> getFinalResults() {
	return finalResults;
}


  /**
   * Generates the file contents for the given context.
   * 
   * @param context
   *          contains everything needed to generate
   */
  protected List<IResult> generateResults(final IGenerationContext context)
  {
    try
    {
      // Any context that is not a RESTObjectContext throws ClassCastException here, which the
      // outer handler records as a fatal error before returning null.
      RESTObjectContext doContext = (RESTObjectContext)context;
      GenerationModel model = doContext.getModel();
      // Starting from an empty map means a failure inside Api2Java still produces an empty result
      // list, not null.
      Map<String, String> fileContents = Collections.emptyMap();
      
      // An exception here is recorded but does not end the method; if it comes after build, for
      // example from storeParametersData, the built files are still returned.
      try
      {
        
        Api2Java.Parameters parameters = model.toParameters();
        Api2Java apiProcessor = new Api2Java(parameters);
        
        List<ComplexType> types = doContext.getComplexTypes();
        
        // process takes an array, so the list is copied; an empty type list gives an empty array.
        ComplexType[] typeArray = types.toArray(new ComplexType[types.size()]);
        apiProcessor.process(model.getBasePath(), typeArray);
        
        fileContents = apiProcessor.getCodeModel().build();
        
        // storeParametersData reports whether the stored parameter data changed; the assert checks
        // that against the service context's needsSaving flag only when JVM assertions are
        // enabled.
        boolean changed = GeneratorUtil.storeParametersData(parameters, model.getBasePath());
        assert(changed == model.getContext().needsSaving()) : changed;
        
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        addFatalError(Messages.bind(Messages.CodeModelGenerator_generationException, ex.getLocalizedMessage()));
      }

      List<IResult> results = new ArrayList<IResult>();
      Set<String> fileNames = fileContents.keySet();
      for(String fileName : fileNames)
      {
        String desc = String.format(Messages.ArtifactName_DataObject, fileName);
        // Each key of the built map is split into a package name and a class name, and the source
        // goes to className.java under that package in the project's source folder.
        String pkgName = ClassUtil.getPackageName(fileName);
        String className = ClassUtil.getClassName(fileName);
        IFile targetFile = doContext.getModelFileProvider().getSourceFolderFile(pkgName, className + ".java");
        String content = fileContents.get(fileName);
 
        // Passing true marks every generated file for post-generation cleanup, which
        // FileContext.canCleanUp reports.
        FileContext fContext = new FileContext(desc, targetFile, true);
        results.add(new DefaultResult(content, fContext));
      }
      
      return results;
    }
    catch (Exception e)
    {
      String message = e.getMessage();

      if(message == null || message.isEmpty())
      {
        message = String.format("Code Model Generation Failed", context.getName());
      }

      if(TraceOptions.TEMPLATE_PROCESSING)
      {
        TraceOptions.log(message, e);
      }
      // The error is recorded and null is returned, which generateContent skips.
      addFatalError(message);
    }
        
    return null;
  }

  /**
   * Merge all the content generated into the running file resources
   * 
   * @param generatedContentResults
   */
  public List<IResult> mergeContent(final List<IResult> generatedContentResults)
  {
    // Clearing first means only errors from this merge are reported.
    clearStatus();    
  
    List<IResult> results = new ArrayList<IResult>();
    
      for(IResult result : generatedContentResults)
      {
        IFile file = result.getContext().getTargetFile();
        // A file not yet in the workspace has nothing to merge into, so the generated result is
        // kept as it is.
        if(!file.exists()) // we do not merge files that don't exist yet
        {
          results.add(result);
        }
        else
        {
          try
          {
            IMerger merger = getMergeFactory().createMerger(result);
            if(merger != null)
            {
              String mergedResult = merger.merge();
              results.add(new DefaultResult(mergedResult, result.getContext()));
              if(TraceOptions.MERGING)
              {
                TraceOptions.log("Merged Result "+mergedResult);
              }
            }
            else
            {
              // With no merger, nothing is added for this file, so it drops out of the returned
              // list while a fatal error is recorded.
              String message = String.format("Error writing content.", file.getName());
              addFatalError(message);
            }

          }
          catch (GenerationException e)
          {
            // A failed merge likewise leaves this file out of the results; the remaining results
            // are still processed.
            String message = e.getMessage();
            if(message == null || message.isEmpty())
              message = String.format("Error writing content.", file.getName());
            
            if(TraceOptions.MERGING)
              TraceOptions.log(message, e);
            
            addFatalError(message);
          }
        }

      }
    
    return results;
  }

}
