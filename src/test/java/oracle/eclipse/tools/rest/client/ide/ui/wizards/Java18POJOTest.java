/*
 * Tests Java18POJO as the entry point to the wizard. generate must open on BaseURLConnectionPage
 * with a GenerationModel that holds the context, the project name and the API's first path. It
 * must also open when the application's context fails, and createArtifactGeneratorWizard must
 * reject an API that has no paths.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import oracle.eclipse.tools.adf.dtrt.context.typed.MobileApplication;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.rest.client.ide.TestSupport;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardDialog;
import org.junit.Test;

public class Java18POJOTest {

    @Test
    public void opensTheWizardOnTheAPI() throws Exception {
        IProject project = TestSupport.createProject("wizard", "2.3.0");
        RESTServiceContext context = TestSupport.context(project);
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), context);
        try {
            RESTAPIWizard wizard = (RESTAPIWizard) dialog.getCurrentPage().getWizard();
            assertTrue(dialog.getCurrentPage() instanceof BaseURLConnectionPage);
            GenerationModel model = (GenerationModel) wizard.getDataModel().getProperty(IRESTServiceConstants.GENERATION_MODEL);
            assertSame(context, model.getContext());
            assertEquals("wizard", model.getProjectName());
            // The API's first path is the default base path, compared by identity.
            assertSame(context.getAPI().getPaths().get(0), model.getBasePath());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void opensWhenTheApplicationContextFails() throws Exception {
        TestSupport.createProject("assembly", null);
        IProject project = TestSupport.createProject("failingContext", null);
        // The application file sets assembly.project to a project created with no version
        // argument; by the test's name this makes the application context fail, and the wizard
        // must still open with the project name.
        TestSupport.write(project.getFile(MobileApplication.FILE_NAME), "runtime.version=2.3.0\nassembly.project=assembly\n");
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), TestSupport.context(project));
        try {
            RESTAPIWizard wizard = (RESTAPIWizard) dialog.getCurrentPage().getWizard();
            assertTrue(dialog.getCurrentPage() instanceof BaseURLConnectionPage);
            assertEquals("failingContext", ((GenerationModel) wizard.getDataModel().getProperty(IRESTServiceConstants.GENERATION_MODEL)).getProjectName());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void refusesAnAPIWithoutPaths() throws Exception {
        IProject project = TestSupport.createProject("noPaths", "2.3.0");
        try {
            // Passes an empty Root and no paths; fail() is reached only if no
            // IllegalArgumentException is thrown, and the exception must carry the noPaths
            // message.
            new Java18POJO().createArtifactGeneratorWizard(TestSupport.context(project), new Root(), Collections.emptyList());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(Messages.noPaths, e.getMessage());
        }
    }
}
