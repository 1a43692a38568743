/*
 * Runs the REST client code generation when the wizard finishes. It reads the GenerationModel and
 * the classpath flag from the data model, and can first add the runtime jar to the project's build
 * path. It then builds a file provider for the project and source folder, a generation-context
 * factory and a CodeModelGenerator. The generator runs either on the UI thread with a dialog of
 * modified files or directly with the progress monitor. Any failure other than a cancel is
 * rethrown as ExecutionException, and a successful run finally passes the generator's results to a
 * post-step that organizes the imports of the written files and formats them.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;
import oracle.eclipse.tools.common.services.appgen.utils.DefaultJavaProjectFileProvider;
import oracle.eclipse.tools.common.services.appgen.utils.IJavaProjectFileProvider;
import oracle.eclipse.tools.common.services.ui.appgen.compare.ChangeCompareFactory;
import oracle.eclipse.tools.common.services.ui.appgen.utils.GenerationActionUtil;
import oracle.eclipse.tools.rest.client.ide.Activator;
import oracle.eclipse.tools.rest.client.ide.ResourceUtil;
import oracle.eclipse.tools.rest.client.ide.RuntimeClasspathUtil;
import oracle.eclipse.tools.rest.client.ide.ui.controller.CodeModelGenerator;
import oracle.eclipse.tools.rest.client.ide.ui.controller.FileContext;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;
import oracle.eclipse.tools.rest.client.ide.ui.controller.RESTObjectGeneratorFactory;
import oracle.eclipse.tools.rest.client.ide.ui.internal.FormatAllPostAction;
import oracle.eclipse.tools.rest.client.ide.ui.internal.OrganizeImportsPostAction;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelOperation;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class RESTAPIOperation extends AbstractDataModelOperation
{

    public RESTAPIOperation(final IDataModel dataModel)
    {
        super(dataModel);
    }

    @Override
    public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException
    {
        // The GenerationModel property must hold a GenerationModel. Another type throws
        // ClassCastException, and null throws NullPointerException on the next line.
        GenerationModel generationModel = (GenerationModel) model.getProperty(IRESTServiceConstants.GENERATION_MODEL);
        
        String srcFolderName = generationModel.getSrcFolder();
        boolean updateClasspath = model.getBooleanProperty(IRESTServiceConstants.UPDATE_MAF_CLASSPATH);
        // The build path is changed only when the flag is set and the model names a project. A
        // CoreException stops the operation before any code is generated.
        if ( updateClasspath && generationModel.getProjectName() != null){
		        IJavaProject javaProject = JavaCore.create(ResourceUtil.getProject(generationModel.getProjectName()));
        
			    if(javaProject != null){
				      RuntimeClasspathUtil classpathUtil = new RuntimeClasspathUtil();      
				      try {
				        classpathUtil.addRuntimeJarToBuildPath(javaProject);
				      } catch (CoreException e) {
				          throw new ExecutionException(e.getLocalizedMessage());
				       }
		                
			    }
        }
	    // Uses the same project lookup as the classpath step, so both steps act on one project.
	    IJavaProjectFileProvider modelFileProvider = new DefaultJavaProjectFileProvider( ResourceUtil.getProject(generationModel.getProjectName()),  srcFolderName);
        IGenerationContextFactory contextFactory = RESTObjectGeneratorFactory.createGenerationContextFactory(generationModel, modelFileProvider);
        CodeModelGenerator generator = new CodeModelGenerator(contextFactory, new ChangeCompareFactory());
        final MultiStatus multiStatus = new MultiStatus(Activator.PLUGIN_ID, -1, "", null); //$NON-NLS-1$
        // The dialog path needs a display and runs through syncExec. The worker thread waits until
        // the dialog closes, and the run's status is collected into multiStatus.
        Display display = DTRTUIUtil.getDisplayForRunnableExecution();
        if (generationModel.isShowModifiedFiles() && display != null)
        {
            display.syncExec(new Runnable()
            {
                @Override
                public void run()
                {
                    multiStatus.add(GenerationActionUtil.runWithDialog(generator,  display.getActiveShell()));
                }
            });
        }
        else
        {
            // Used when modified files should not be shown, or when no display is available.
            multiStatus.add(GenerationActionUtil.run(generator, monitor));
        }
        // A MultiStatus takes the highest severity of its children, so only an ERROR result causes
        // the throw. A cancelled run continues on to the post-step, which then has no written file
        // to clean up.
        if(multiStatus.getSeverity() == IStatus.ERROR){
        	throw new ExecutionException(multiStatus.getMessage());
        }
        // perform post-clean up actions, if any.
        return performPostCleanUpActions(multiStatus.getSeverity() == IStatus.CANCEL ? new ArrayList<IResult>() : generator.getFinalResults());
    }

    /**
     * Organizes the imports of the written files that support a post clean-up and formats them, on
     * the UI thread once this operation has released the workspace.
     * 
     * @param finalResults The results of the code generation.
     * @return Always an OK status; a failed clean-up is logged.
     */
    private IStatus performPostCleanUpActions(List<IResult> finalResults)
    {
        List<IFile> applicableResults = new ArrayList<IFile>();
        for (IResult result : finalResults)
        {
            IGenerationContext gCtx = result.getContext();
            // Only file contexts can be checked for clean-up, so results with any other context
            // are skipped.
            if (gCtx instanceof FileContext)
            {
                FileContext fCtx = (FileContext) gCtx;
                if (fCtx.canCleanUp())
                {
                    applicableResults.add(fCtx.getTargetFile());
                }
            }
        }
        Display display = DTRTUIUtil.getDisplayForRunnableExecution();
        if (!applicableResults.isEmpty() && display != null)
        {
            // The first file is opened in the Java editor to get a workbench site for the actions.
            display.asyncExec(() -> {
                try
                {
                    new OrganizeImportsPostAction(applicableResults.get(0)).run(applicableResults);
                    new FormatAllPostAction(applicableResults.get(0)).run(applicableResults);
                }
                catch (GenerationException e)
                {
                    Activator.log(e);
                }
            });
        }
        return Status.OK_STATUS;
    }
}
