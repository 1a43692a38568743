/*
 * Turns a generation model into the list of contexts that the code generator iterates over. Each
 * call to getGenerationContexts builds a new list holding exactly one RESTObjectContext, filled
 * from the model's package, class name, API root and complex types and linked to the same model
 * and file provider. The superclass constructor stamps the model with a design-time id before this
 * class's fields are assigned.
 */
package oracle.eclipse.tools.rest.client.ide.ui.controller;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;
import oracle.eclipse.tools.common.services.appgen.utils.IJavaProjectFileProvider;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.core.resources.IFile;

public class RESTObjectsGenContextFactory extends AbstractGenerationContextFactory
{
  private final IJavaProjectFileProvider _fileProvider;
  private final GenerationModel _businessModel;
  
  public RESTObjectsGenContextFactory(
    final GenerationModel businessModel, 
    final IJavaProjectFileProvider modelFileProvider)
  {
    super(businessModel);
    
    _businessModel = businessModel;
    _fileProvider = modelFileProvider;
  }

  @Override
  public List<IGenerationContext> getGenerationContexts() throws GenerationException
  {
    final List<IGenerationContext> contexts = new ArrayList<IGenerationContext>();
    addDataObjectsContext(contexts);
    return contexts;
  }

  /**
   * For example, package p and class name Client give a target file Client.java for package p, and
   * a description built from the ArtifactName_DataObject pattern with Client.java.
   */
  private void addDataObjectsContext(final List<IGenerationContext> contexts)
  {    
    String pkgName = _businessModel.getPackageName();
    Root api = _businessModel.getRoot();
    List<ComplexType> types = _businessModel.getComplexTypes();
    String classname = _businessModel.getClassName() + ".java";
    
    String desc = String.format(Messages.ArtifactName_DataObject, classname);
    IFile targetFile = _fileProvider.getSourceFolderFile(pkgName, classname);
    
    RESTObjectContext context = new RESTObjectContext(desc, targetFile, api, types);
    // The generator reads the model and the file provider back from the context, so both are set
    // before the context is added.
    context.setModelFileProvider(_fileProvider);
    context.setModel(_businessModel);
    
    contexts.add(context);
  }
}
