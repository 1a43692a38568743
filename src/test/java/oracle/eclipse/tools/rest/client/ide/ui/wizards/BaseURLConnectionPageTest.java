/*
 * Tests the first wizard page, where a base path is picked from a combo and the page shows the
 * connection name and URL that the path resolves to. Each test opens the wizard through
 * Java18POJO.generate on a project built by TestSupport. It drives the SWT widgets by sending
 * Selection events by hand, then checks that the GenerationModel in the wizard's data model and
 * the page's texts, messages and completion state agree. Each test closes the dialog in a finally
 * block, so a failed assertion leaves no wizard shell open for the next test.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import oracle.eclipse.tools.adf.dtrt.context.typed.MobileApplication;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.rest.client.ide.TestSupport;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class BaseURLConnectionPageTest {
    /**
     * Base URL that the combo shows first for a default test project, and the URL that the
     * PetStore connection resolves to, as the assertions below expect.
     */
    private static final String PETSTORE = "http://localhost:8080/petstore";

    @Test
    public void takesTheConnectionOfTheChosenBasePath() throws Exception {
        RESTServiceContext context = TestSupport.context(TestSupport.createProject("connection", "2.3.0"));
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), context);
        try {
            BaseURLConnectionPage page = (BaseURLConnectionPage) dialog.getCurrentPage();
            GenerationModel model = model(page);
            // widget returns the first match of each type, so these are the first Combo and the
            // first Button under the page control.
            Combo combo = widget(page, Combo.class);
            Button button = widget(page, Button.class);
            assertEquals(PETSTORE, combo.getText());
            assertConnection(page, "PetStore", PETSTORE);
            assertTrue(button.isEnabled());
            assertTrue(page.isPageComplete());

            select(combo, "connection://Inventory/api");
            assertSame(context.getAPI().getPaths().get(1), model.getBasePath());
            assertSame(model.getBasePath(), ((RESTAPIWizard) page.getWizard()).getDataModel().getProperty(IRESTServiceConstants.TREE_ROOT_OBJECT));
            assertConnection(page, "Inventory", "http://localhost:9090/inventory");
            // The connection button is enabled for the PetStore base path but not for the
            // Inventory one.
            assertFalse(button.isEnabled());
            assertTrue(page.isPageComplete());

            // Switching back checks that the page restores the first connection and re-enables the
            // button, so the change works both ways.
            select(combo, PETSTORE);
            assertConnection(page, "PetStore", PETSTORE);
            assertTrue(button.isEnabled());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void warnsWithoutAResolvedConnectionAndRejectsAnInvalidURL() throws Exception {
        IProject project = TestSupport.createProject("badConnection", "2.3.0");
        // The application file gets TestSupport's connections plus a Bad connection whose URL
        // holds a space. The API file lists three base paths: a plain URL, a connection that is
        // not defined, and the Bad one.
        TestSupport.write(project.getFile(MobileApplication.FILE_NAME),
            "runtime.version=2.3.0\n" + TestSupport.CONNECTIONS + "connection.Bad=http://bad host/x\n");
        TestSupport.write(project.getFile("petstore.api"), "http://example.org/api\nconnection://Missing/api\nconnection://Bad/api\n");
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), TestSupport.context(project));
        try {
            BaseURLConnectionPage page = (BaseURLConnectionPage) dialog.getCurrentPage();
            Combo combo = widget(page, Combo.class);
            // The plain URL comes first, so the page starts with an empty name, asks for a
            // connection name and is not complete.
            assertEquals("", text(page, true).getText());
            assertEquals(Messages.BaseUrlConnectionPage_connectionNameMustBeSpecified, message(page));
            assertFalse(page.isPageComplete());

            select(combo, "connection://Missing/api");
            assertEquals("Missing", text(page, true).getText());
            assertEquals(Messages.BaseUrlConnectionPage_connectionNameCantResolve, message(page));
            assertFalse(page.isPageComplete());

            select(combo, "connection://Bad/api");
            assertEquals("http://bad host/x", text(page, false).getText());
            // The filled-in part of the message depends on the URL, so the check compares against
            // the template with its {0} placeholder removed.
            assertTrue(page.getErrorMessage(), page.getErrorMessage().startsWith(
                Messages.BaseUrlConnectionPage_connectionURLMustBeValid.replace("{0}", "")));
            assertFalse(page.isPageComplete());

            select(combo, "http://example.org/api");
            // The handler is registered before the button is pressed, so it can press Cancel in
            // the Connection shell that the press opens. After a cancel, the model keeps a null
            // name and the URL text stays empty.
            TestSupport.whenOpen("Connection", shell -> press(shell, IDialogConstants.CANCEL_LABEL));
            widget(page, Button.class).notifyListeners(SWT.Selection, new Event());
            assertNull(model(page).getConnectionName());
            assertEquals("", text(page, false).getText());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void connectionButtonChoosesAConnection() throws Exception {
        WizardDialog dialog = new Java18POJO().generate(TestSupport.shell(), TestSupport.context(TestSupport.createProject("connectionButton", "2.3.0")));
        try {
            BaseURLConnectionPage page = (BaseURLConnectionPage) dialog.getCurrentPage();
            Button button = widget(page, Button.class);
            // Cancelling the Connection dialog must leave the PetStore connection unchanged.
            TestSupport.whenOpen("Connection", shell -> press(shell, IDialogConstants.CANCEL_LABEL));
            button.notifyListeners(SWT.Selection, new Event());
            assertConnection(page, "PetStore", PETSTORE);

            // One-element array, because a lambda can only capture effectively final locals; the
            // handler stores in it the URL that the dialog offered.
            String[] offered = new String[1];
            TestSupport.whenOpen("Connection", shell -> {
                Text url = TestSupport.find(shell, Text.class, t -> true);
                offered[0] = url.getText();
                // The handler types a new name and URL into the dialog and presses OK; the page
                // must then take both values and stay complete.
                TestSupport.find(shell, Combo.class, c -> true).setText("Orders");
                url.setText("http://localhost:7070/orders");
                press(shell, IDialogConstants.OK_LABEL);
            });
            button.notifyListeners(SWT.Selection, new Event());
            // The dialog is prefilled with the current connection's URL.
            assertEquals(PETSTORE, offered[0]);
            assertConnection(page, "Orders", "http://localhost:7070/orders");
            assertTrue(page.isPageComplete());
        } finally {
            dialog.close();
        }
    }

    /** @return the generation model of the wizard that the page belongs to. */
    static GenerationModel model(IWizardPage page) {
        return (GenerationModel) ((RESTAPIWizard) page.getWizard()).getDataModel().getProperty(IRESTServiceConstants.GENERATION_MODEL);
    }

    private static <T extends org.eclipse.swt.widgets.Control> T widget(BaseURLConnectionPage page, Class<T> type) {
        // w -> true accepts any widget, so the result is the first widget of the type in
        // TestSupport.find's search order.
        return TestSupport.find((Composite) page.getControl(), type, w -> true);
    }

    /** The connection name text (it has a border) or the URL text. */
    private static Text text(BaseURLConnectionPage page, boolean name) {
        return TestSupport.find((Composite) page.getControl(), Text.class, t -> name == ((t.getStyle() & SWT.BORDER) != 0));
    }

    private static String message(BaseURLConnectionPage page) {
        // An error message takes precedence over the plain message, so the tests compare one
        // string whatever level the page used.
        return page.getErrorMessage() != null ? page.getErrorMessage() : page.getMessage();
    }

    /**
     * Checks the model and both text fields together, so the page cannot update one without the
     * other.
     */
    private static void assertConnection(BaseURLConnectionPage page, String name, String url) {
        assertEquals(name, model(page).getConnectionName());
        assertEquals(url, model(page).getConnectionUri());
        assertEquals(name, text(page, true).getText());
        assertEquals(url, text(page, false).getText());
    }

    private static void select(Combo combo, String item) {
        // SWT's Combo.select sends no Selection event, so the listener is notified by hand. If the
        // item is missing, indexOf gives -1 and SWT ignores that index, but the event still fires.
        combo.select(combo.indexOf(item));
        combo.notifyListeners(SWT.Selection, new Event());
    }

    private static void press(Composite shell, String label) {
        // Finds the first button whose text equals the label and fires its Selection listeners.
        TestSupport.find(shell, Button.class, b -> label.equals(b.getText())).notifyListeners(SWT.Selection, new Event());
    }
}
