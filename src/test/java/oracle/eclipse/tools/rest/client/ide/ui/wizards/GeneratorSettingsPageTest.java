/*
 * Tests the generator settings page, which open reaches by pressing Next twice from the wizard's
 * first page. The tests cover the source folder combo and where its choice is stored, the package
 * field's error, warning and information messages, and the classpath group shown when the runtime
 * container is absent. They also cover which next page the service class option leads to, and the
 * MCS adapter button by runtime version. Widgets are found by type, label or style bit and driven
 * with Selection events. SWT Text.setText sends Modify events itself, so package changes need no
 * manual event.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import oracle.eclipse.tools.rest.client.ide.RuntimeClasspathUtil;
import oracle.eclipse.tools.rest.client.ide.TestSupport;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.junit.Test;

public class GeneratorSettingsPageTest {

    @Test
    public void offersTheSourceFoldersAndLeadsToTheServiceClassOrSummaryPage() throws Exception {
        IProject project = TestSupport.createProject("settings", "2.3.0");
        // Adds a second source folder after the first raw classpath entry. The expected combo
        // order src, src2 matches that classpath order, and entries[1] must exist for the array to
        // be built.
        project.getFolder("src2").create(true, true, null);
        IJavaProject javaProject = JavaCore.create(project);
        IClasspathEntry[] entries = javaProject.getRawClasspath();
        javaProject.setRawClasspath(new IClasspathEntry[] { entries[0], JavaCore.newSourceEntry(new Path("/settings/src2")), entries[1] }, null);
        WizardDialog dialog = open(project);
        try {
            GeneratorSettingsPage page = (GeneratorSettingsPage) dialog.getCurrentPage();
            RESTAPIWizard wizard = (RESTAPIWizard) page.getWizard();
            GenerationModel model = (GenerationModel) wizard.getDataModel().getProperty(IRESTServiceConstants.GENERATION_MODEL);
            // The combo is picked out by its first item being src, which tells it apart from the
            // page's other combos.
            Combo folders = TestSupport.find(page(page), Combo.class, c -> c.getItemCount() > 0 && c.getItem(0).equals("src"));
            assertArrayEquals(new String[] { "src", "src2" }, folders.getItems());
            assertEquals("src", model.getSrcFolder());
            folders.select(1);
            // A selection must update both the model's folder name and the data model's
            // SRC_FOLDER, which holds the IFolder resource.
            folders.notifyListeners(SWT.Selection, new Event());
            assertEquals("src2", model.getSrcFolder());
            assertEquals(project.getFolder("src2"), wizard.getDataModel().getProperty(IRESTServiceConstants.SRC_FOLDER));

            // With the service class option off, Next leads to the summary page. After going Back
            // and checking it, Next leads to the service class page instead.
            press(dialog, IDialogConstants.NEXT_LABEL);
            assertTrue(dialog.getCurrentPage() instanceof SummaryPage);
            press(dialog, IDialogConstants.BACK_LABEL);
            click(button(page, Messages.GeneratorSettingsPage_serviceClassBtn), true);
            assertTrue(model.isGenerateService());
            press(dialog, IDialogConstants.NEXT_LABEL);
            assertTrue(dialog.getCurrentPage() instanceof ServiceClassPage);
        } finally {
            dialog.close();
        }
    }

    @Test
    public void takesTheProjectItselfAsSourceFolder() throws Exception {
        IProject project = TestSupport.createProject("rootSource", "2.3.0");
        IJavaProject javaProject = JavaCore.create(project);
        // Replaces the raw classpath with the project root as the only source entry, plus the
        // original second entry, and sets the output location to the project root. The combo then
        // lists the project name as its first item.
        javaProject.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(project.getFullPath()), javaProject.getRawClasspath()[1] }, project.getFullPath(), null);
        WizardDialog dialog = open(project);
        try {
            GeneratorSettingsPage page = (GeneratorSettingsPage) dialog.getCurrentPage();
            Combo folders = TestSupport.find(page(page), Combo.class, c -> c.getItemCount() > 0 && c.getItem(0).equals("rootSource"));
            // The event is fired without changing the selection, so the page stores the selected
            // entry; for a root source folder, SRC_FOLDER is the IProject itself.
            folders.notifyListeners(SWT.Selection, new Event());
            assertEquals(project, data(page).getProperty(IRESTServiceConstants.SRC_FOLDER));
            packageField(page).setText("com.example");
            assertTrue(page.isPageComplete());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void validatesThePackage() throws Exception {
        IProject project = TestSupport.createProject("packages", "2.3.0");
        project.getFolder("src/com").create(true, true, null);
        project.getFolder("src/com/acme").create(true, true, null);
        // Creating a class in src/com/acme makes com.acme an existing package that holds
        // resources.
        TestSupport.write(project.getFile("src/com/acme/Pet.java"), "package com.acme;\npublic class Pet {}\n");
        WizardDialog dialog = open(project);
        try {
            GeneratorSettingsPage page = (GeneratorSettingsPage) dialog.getCurrentPage();
            Text packageField = packageField(page);
            // The decoration is read by reflection from the field named packageDecoration;
            // renaming that field breaks this test.
            Field field = GeneratorSettingsPage.class.getDeclaredField("packageDecoration");
            field.setAccessible(true);
            ControlDecoration decoration = (ControlDecoration) field.get(page);

            // An invalid name such as a..b sets an error and blocks completion.
            packageField.setText("a..b");
            assertFalse(page.isPageComplete());
            assertNotNull(page.getErrorMessage());
            // An empty package is accepted but gives a warning about the default package.
            packageField.setText("");
            assertTrue(page.isPageComplete());
            assertNull(page.getErrorMessage());
            assertEquals(Messages.GeneratorSettingsPage_defaultPkgWarning, page.getMessage());
            assertEquals(IMessageProvider.WARNING, page.getMessageType());
            // An existing package gives an information message and shows the decoration, and the
            // name is still stored in the model.
            packageField.setText("com.acme");
            assertEquals(Messages.RESTServiceDataModelProvider_pkgContainsResources, page.getMessage());
            assertEquals(IMessageProvider.INFORMATION, page.getMessageType());
            assertTrue(decoration.isVisible());
            assertEquals("com.acme", ((GenerationModel) data(page).getProperty(IRESTServiceConstants.GENERATION_MODEL)).getPackageName());
            // A package that does not exist yet clears the message and hides the decoration; the
            // provider call confirms that it reports OK for that name.
            packageField.setText("org.example");
            assertTrue(page.isPageComplete());
            assertTrue(((RESTAPIDataModelProvider) ((RESTAPIWizard) page.getWizard()).getDefaultProvider()).doesPackageAlreadyExist("org.example").isOK());
            assertNull(page.getMessage());
            assertFalse(decoration.isVisible());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void showsTheClasspathGroupOnlyWhenTheRuntimeContainerIsMissing() throws Exception {
        WizardDialog dialog = open(TestSupport.createProject("classpath", "2.3.0"));
        try {
            GeneratorSettingsPage page = (GeneratorSettingsPage) dialog.getCurrentPage();
            // The first Group on the page is the classpath group. In a fresh project the runtime
            // container is missing, so the group is shown.
            Group group = TestSupport.find(page(page), Group.class, g -> true);
            assertTrue(group.getVisible());
            Rectangle shown = group.getBounds(), inner = group.getChildren()[0].getBounds();
            // Checks that the group fits inside the page's height and that its first child fits
            // inside the group's client area.
            assertTrue("shown whole", shown.y + shown.height <= page(page).getSize().y && inner.y + inner.height <= group.getClientArea().height);
            // Updating the classpath is preset on when the container is missing; unchecking it
            // turns the flag off and makes the page warn that the project is not JAX-RS enabled.
            assertTrue(data(page).getBooleanProperty(IRESTServiceConstants.UPDATE_MAF_CLASSPATH));
            packageField(page).setText("com.example");
            assertNull(page.getMessage());
            click(button(page, Messages.GeneratorSettingsPage_updateClasspathBtn), false);
            assertFalse(data(page).getBooleanProperty(IRESTServiceConstants.UPDATE_MAF_CLASSPATH));
            assertEquals(IMessageProvider.WARNING, page.getMessageType());
            assertTrue(page.getMessage().endsWith(Messages.RESTServiceDataModelProvider_notAJAXRSEnabledProject));
        } finally {
            dialog.close();
        }
        IProject project = TestSupport.createProject("classpathPresent", "2.3.0");
        // In a second project the runtime jar is added first, so the group must be hidden, the
        // flag off and no message shown.
        new RuntimeClasspathUtil().addRuntimeJarToBuildPath(JavaCore.create(project));
        dialog = open(project);
        try {
            GeneratorSettingsPage page = (GeneratorSettingsPage) dialog.getCurrentPage();
            assertFalse(TestSupport.find(page(page), Group.class, g -> true).getVisible());
            assertFalse(data(page).getBooleanProperty(IRESTServiceConstants.UPDATE_MAF_CLASSPATH));
            packageField(page).setText("com.example");
            assertNull(page.getMessage());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void enablesTheMcsAdapterFromRuntime230() throws Exception {
        for (String version : new String[] { "2.2.0", "2.3.0" }) {
            IProject project = TestSupport.createProject("mcs" + version.replace(".", ""), version);
            WizardDialog dialog = open(project);
            try {
                GeneratorSettingsPage page = (GeneratorSettingsPage) dialog.getCurrentPage();
                // The version is the assertion message, so a failure names the runtime. Only 2.3.0
                // is expected to enable the button; 2.2.0 leaves it disabled.
                assertEquals(version, version.equals("2.3.0"), button(page, Messages.GeneratorSettingsPage_enableMcsAdapterBtn).isEnabled());
            } finally {
                dialog.close();
            }
        }
    }

    /** Opens the wizard on the project's API and goes on to the generator settings page. */
    static WizardDialog open(IProject project) throws Exception {
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), TestSupport.context(project));
        // Two Next presses take the dialog from the first page to the settings page.
        press(dialog, IDialogConstants.NEXT_LABEL);
        press(dialog, IDialogConstants.NEXT_LABEL);
        return dialog;
    }

    static void press(WizardDialog dialog, String label) {
        // Searches the whole dialog shell, so it also finds the wizard's own Back, Next and Finish
        // buttons.
        TestSupport.find(dialog.getShell(), Button.class, b -> label.equals(b.getText())).notifyListeners(SWT.Selection, new Event());
    }

    private static IDataModel data(GeneratorSettingsPage page) {
        return ((RESTAPIWizard) page.getWizard()).getDataModel();
    }

    private static Composite page(GeneratorSettingsPage page) {
        return (Composite) page.getControl();
    }

    private static Text packageField(GeneratorSettingsPage page) {
        // The package field is the first Text that is not read-only.
        return TestSupport.find(page(page), Text.class, t -> (t.getStyle() & SWT.READ_ONLY) == 0);
    }

    static Button button(GeneratorSettingsPage page, String text) {
        return TestSupport.find(page(page), Button.class, b -> text.equals(b.getText()));
    }

    static void click(Button button, boolean selected) {
        // setSelection sends no event, so the Selection listeners are notified after it.
        button.setSelection(selected);
        button.notifyListeners(SWT.Selection, new Event());
    }
}
