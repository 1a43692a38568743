/*
 * Runs the wizard end to end and checks what Finish writes: generated classes, classpath changes,
 * saved settings in the API file, and nothing at all after a cancel in the Modified Files dialog.
 * Other tests call the merger and the organize-imports and format post actions directly. show
 * walks pages with Next and finish presses Finish while a timer closes any message dialog and
 * records its title as an error. Dialog handlers go to TestSupport.whenOpen before the action that
 * opens the dialog. Files are read as UTF-8 and editors are closed after each test.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.eclipse.tools.common.services.appgen.resulthandling.DefaultResult;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.client.directives.GeneratorUtil;
import oracle.eclipse.tools.rest.client.ide.TestSupport;
import oracle.eclipse.tools.rest.client.ide.ui.controller.CodeModelGenerator;
import oracle.eclipse.tools.rest.client.ide.ui.controller.FileContext;
import oracle.eclipse.tools.rest.client.ide.ui.internal.FormatAllPostAction;
import oracle.eclipse.tools.rest.client.ide.ui.internal.OrganizeImportsPostAction;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.After;
import org.junit.Test;

public class RESTAPIOperationTest {

    @After
    public void closeEditors() {
        // Closes every editor without saving, so editors left open by one test, such as those from
        // the clean-up test, do not reach the next one.
        page().closeAllEditors(false);
    }

    @Test
    public void finishGeneratesTheClientWithTheChosenSettings() throws Exception {
        IProject project = TestSupport.createProject("generate", "2.3.0");
        RESTServiceContext context = TestSupport.context(project);
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), context);
        String renamed;
        boolean dirtyBeforeFinish;
        try {
            // The first editable text on the path name override page sets the class name, which is
            // why PetClient.java is expected below.
            editable(show(dialog, "RESTPathNameOverridePage")).setText("PetClient");
            Composite settings = show(dialog, GeneratorSettingsPage.PAGE_GENERATOR_SETTINGS);
            editable(settings).setText("com.example.pets");
            // The fresh project lacks the runtime container, so updating the classpath is already
            // checked; the .classpath check below depends on it.
            assertTrue(button(settings, Messages.GeneratorSettingsPage_updateClasspathBtn).getSelection());
            click(button(settings, Messages.GeneratorSettingsPage_serviceClassBtn), true);
            Composite service = show(dialog, ServiceClassPage.PAGE_NAME);
            editable(service).setText("PetService");
            // The handler selects all entries and confirms. It is registered before the Add tool
            // runs, because that action opens the dialog.
            TestSupport.whenOpen(Messages.ServiceClassViewer_DialogTitle, shell -> {
                tool(shell, Messages.ServiceClassViewer_DialogSelectAll);
                click(button(shell, IDialogConstants.OK_LABEL), false);
            });
            tool(service, "Add");
            Text method = TestSupport.find(service, Text.class, t -> t.getData("request") != null);
            // Records the request's original name before renaming its method to allPets; the check
            // below expects that original name to be gone.
            renamed = ((Request) method.getData("request")).getName();
            method.setText("allPets");
            show(dialog, SummaryPage.PAGE_NAME);
            // Saved before Finish to show that Finish marks the context as needing saving. The API
            // file itself keeps TestSupport.API, so the change stays in memory.
            dirtyBeforeFinish = context.needsSaving();
            finish(dialog);
        } finally {
            close(dialog);
        }
        IFolder pkg = project.getFolder("src/com/example/pets");
        for (String name : new String[] { "PetClient", "Pets", "PetId", "PetService", "Pet" })
            assertTrue(name, pkg.getFile(name + ".java").exists());
        // Exactly the five expected classes, no more.
        assertEquals(5, pkg.members().length);
        String service = read(pkg.getFile("PetService.java"));
        for (String name : new String[] { "listPets", "addPet", "getPet", "deletePet", "allPets" })
            assertEquals(service, !name.equals(renamed), service.contains(" " + name + "("));
        project.build(IncrementalProjectBuilder.FULL_BUILD, null);
        // After a full build, any problem marker of error severity fails; a marker with no
        // severity counts as 0.
        for (IMarker marker : project.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE))
            assertTrue(marker.getResource() + ": " + marker.getAttribute(IMarker.MESSAGE),
                marker.getAttribute(IMarker.SEVERITY, 0) < IMarker.SEVERITY_ERROR);
        String classpath = read(project.getFile(".classpath"));
        // Splitting on the container string gives 2 parts when it occurs once in the middle of the
        // file and 3 when it occurs twice, so this checks that the container was added exactly
        // once.
        assertEquals(classpath, 2, classpath.split("\"oracle.eclipse.tools.maf.rest/oracle.eclipse.tools.maf.project.rest.classpath.V2_3_0\"").length);
        assertTrue(GeneratorUtil.hasGeneratorAnnotation(context.getAPI().getPaths().get(0)));
        assertFalse("the context needed saving before Finish", dirtyBeforeFinish);
        assertTrue(context.needsSaving());
        assertEquals(TestSupport.API, read(project.getFile("petstore.api")));
    }

    @Test
    public void savesTheSettingsIntoTheAPIFileWhenAskedAndTheNextWizardTakesThem() throws Exception {
        IFile api = TestSupport.createProject("saveSettings", "2.3.0").getFile("petstore.api");
        // The API has two path parameters, one untyped and one typed as java.lang.Object, so the
        // two generator runs can show different parameter types.
        TestSupport.write(api, "http://localhost:8080/petstore\n  {name}\n    GET byName\n  {any:java.lang.Object}\n    GET byAny\n");
        RESTServiceContext context = new RESTServiceContext(api);
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), context);
        try {
            // Before any settings are saved, the first combo that offers java.lang.Object shows
            // java.lang.String.
            assertEquals("java.lang.String", parameterType(show(dialog, GeneratorSettingsPage.PAGE_GENERATOR_SETTINGS)));
            click(button(show(dialog, SummaryPage.PAGE_NAME), Messages.SummaryPage_ShowSaveSettingsLabel), true);
            TestSupport.whenOpen("Save Settings", shell -> click(button(shell, IDialogConstants.YES_LABEL), false));
            // Finish is clicked directly rather than through finish(), because the Save Settings
            // question is answered by the registered handler.
            click(button(dialog.getShell(), IDialogConstants.FINISH_LABEL), false);
        } finally {
            close(dialog);
        }
        // The saved settings appear in the API file as an indented generator annotation, and the
        // context no longer needs saving.
        assertTrue(read(api), read(api).contains("\n  @oracle.eclipse.tools.rest.client.generator true\n"));
        assertFalse(context.needsSaving());
        // A new context read from the saved file makes the next wizard start with
        // java.lang.Object.
        dialog = new Java18POJO().generate(TestSupport.shell(), new RESTServiceContext(api));
        try {
            assertEquals("java.lang.Object", parameterType(show(dialog, GeneratorSettingsPage.PAGE_GENERATOR_SETTINGS)));
        } finally {
            close(dialog);
        }
    }

    private static String parameterType(Composite page) {
        return TestSupport.find(page, Combo.class, c -> Arrays.asList(c.getItems()).contains("java.lang.Object")).getText();
    }

    @Test
    public void cancelInTheModifiedFilesDialogWritesNothing() throws Exception {
        IProject project = TestSupport.createProject("cancel", "2.3.0");
        IFile changed = project.getFile("src/Petstore.java");
        // Petstore.java already exists with other content, so it is listed as changed while the
        // other files are new.
        TestSupport.write(changed, "public class Petstore {\n    int changed;\n}\n");
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), TestSupport.context(project));
        List<String> listed = new ArrayList<>();
        try {
            click(button(show(dialog, SummaryPage.PAGE_NAME), Messages.SummaryPage_ShowModifiedFilesLabel), true);
            TestSupport.whenOpen("Modified Files", shell -> {
                for (TableItem item : TestSupport.find(shell, Table.class, t -> true).getItems())
                    listed.add(item.getText());
                click(button(shell, IDialogConstants.CANCEL_LABEL), false);
            });
            finish(dialog);
        } finally {
            close(dialog);
        }
        // After TestSupport.drain, the file must keep its content and stay the only member of src,
        // so the cancel wrote nothing.
        TestSupport.drain();
        assertEquals(Arrays.asList("/cancel/src/Pet.java (new)", "/cancel/src/PetId.java (new)",
            "/cancel/src/Pets.java (new)", "/cancel/src/Petstore.java (changed)"), listed);
        assertEquals("public class Petstore {\n    int changed;\n}\n", read(changed));
        assertEquals(1, project.getFolder("src").members().length);
    }

    @Test
    public void anExistingFileTakesTheContentOfItsMerger() throws Exception {
        IFile file = TestSupport.createProject("merge", null).getFile("src/A.java");
        TestSupport.write(file, "class A {\n    int mine;\n}\n");
        // The merger turns each result into a supplier of "merged " plus the generated content.
        // The file exists, so mergeContent uses the merger, and the file's own field does not
        // appear in the result.
        CodeModelGenerator generator = new CodeModelGenerator(null, result -> () -> "merged " + result.getContent());
        List<IResult> merged = generator.mergeContent(Arrays.asList(new DefaultResult("class A {\n}\n", new FileContext("A", file, true))));
        assertEquals("merged class A {\n}\n", merged.get(0).getContent());
        assertTrue(generator.getStatus().isOK());
    }

    @Test
    public void postCleanUpFormatsTheGeneratedFilesInTheJavaEditor() throws Exception {
        IProject project = TestSupport.createProject("cleanUp", "2.3.0");
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), TestSupport.context(project));
        try {
            show(dialog, SummaryPage.PAGE_NAME);
            finish(dialog);
        } finally {
            close(dialog);
        }
        List<IFile> files = Stream.of("Pet", "PetId", "Pets", "Petstore").map(n -> project.getFile("src/" + n + ".java"))
            .collect(Collectors.toList());
        // Waits until all four files are indented with tabs only, then expects the first one open
        // in an editor with no unsaved changes.
        TestSupport.waitFor(() -> files.stream().allMatch(f -> formatted(read(f))));
        IEditorPart editor = page().findEditor(new FileEditorInput(files.get(0)));
        assertNotNull(editor);
        assertFalse(editor.isDirty());
    }

    @Test
    public void postActionsOrganizeImportsAndFormatWithAWorkbenchSite() throws Exception {
        IFile file = TestSupport.createProject("cleanUpSite", null).getFile("src/A.java");
        TestSupport.write(file, "import java.util.List;\nimport java.util.Map;\npublic class A {\n    Map<String, String> m;\n}\n");
        // Organize imports removes the unused List import and format turns the four-space indent
        // into a tab. Neither may leave an editor open for the file.
        new OrganizeImportsPostAction(page().getActivePart().getSite()).run(Arrays.asList(file));
        new FormatAllPostAction(page().getActivePart().getSite()).run(Arrays.asList(file));
        assertEquals("import java.util.Map;\n\npublic class A {\n\tMap<String, String> m;\n}\n", read(file));
        assertNull(page().findEditor(new FileEditorInput(file)));
    }

    /** Indented with tabs only, as the Eclipse formatter does; the generator indents with spaces. */
    private static boolean formatted(String source) {
        return source.contains("\n\t") && !source.contains("\n  ");
    }

    private static IWorkbenchPage page() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    private static String read(IFile file) {
        try (InputStream in = file.getContents(true)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Checked exceptions are wrapped, so lambdas such as the waitFor condition can call
            // read.
            throw new AssertionError(e);
        }
    }

    private static Composite show(WizardDialog dialog, String name) {
        while (!dialog.getCurrentPage().getName().equals(name)) {
            Button next = button(dialog.getShell(), IDialogConstants.NEXT_LABEL);
            // The current page's name is the message, so a page that blocks Next stops the loop
            // with that name.
            assertTrue(dialog.getCurrentPage().getName(), next.isEnabled());
            click(next, false);
        }
        return (Composite) dialog.getCurrentPage().getControl();
    }

    private static Text editable(Composite page) {
        return TestSupport.find(page, Text.class, t -> (t.getStyle() & SWT.READ_ONLY) == 0 && t.getEditable());
    }

    private static Button button(Composite root, String text) {
        return TestSupport.find(root, Button.class, b -> text.equals(b.getText()));
    }

    private static void click(Button button, boolean check) {
        // With check false, the button keeps its state. Push buttons are simply clicked and
        // checked boxes stay checked, for example the OK button in click(button(shell, OK),
        // false).
        button.setSelection(check || button.getSelection());
        button.notifyListeners(SWT.Selection, new Event());
    }

    /** Presses Finish and waits until the wizard has closed; a message dialog meanwhile (an error) is closed and fails. */
    private static void finish(WizardDialog dialog) {
        Button finish = button(dialog.getShell(), IDialogConstants.FINISH_LABEL);
        assertTrue(finish.isEnabled());
        List<String> errors = new ArrayList<>();
        Display display = Display.getCurrent();
        // The timer is scheduled before the click. A message dialog opened during Finish runs its
        // own event loop, and the timer still fires there and can close it. It reschedules itself
        // every 50 ms until the wizard shell is gone.
        display.timerExec(50, new Runnable() {
            @Override
            public void run() {
                for (Shell shell : display.getShells())
                    if (shell.getData() instanceof MessageDialog && errors.add(shell.getText()))
                        shell.close();
                if (dialog.getShell() != null)
                    display.timerExec(50, this);
            }
        });
        click(finish, false);
        // Stops waiting once the wizard has closed or a dialog was recorded; comparing with "[]"
        // shows the dialog titles when it fails.
        TestSupport.waitFor(() -> dialog.getShell() == null || !errors.isEmpty());
        assertEquals("[]", errors.toString());
    }

    private static void close(WizardDialog dialog) {
        // Finish may already have closed the wizard, and then its shell is null.
        if (dialog.getShell() != null)
            dialog.close();
    }

    /** Runs the action shown as a tool item (maybe only by its image). */
    private static void tool(Composite root, String text) {
        Predicate<ToolItem> matches = i -> i.getData() instanceof ActionContributionItem
            && text.equals(((ActionContributionItem) i.getData()).getAction().getText());
        // Finds the first toolbar with a matching item, then fires that item's Selection
        // listeners; get() throws if no item matches.
        ToolBar bar = TestSupport.find(root, ToolBar.class, b -> Arrays.stream(b.getItems()).anyMatch(matches));
        Arrays.stream(bar.getItems()).filter(matches).findFirst().get().notifyListeners(SWT.Selection, new Event());
    }
}
