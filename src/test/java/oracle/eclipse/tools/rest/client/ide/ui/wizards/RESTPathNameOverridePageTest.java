/*
 * Drives the REST client generation wizard through its real dialog to check the page that gives
 * each API path a Java class name. Each test first calls open, which stores the dialog in the
 * field that every helper reads, and then presses Next to reach the override page. User input is
 * imitated by setting widget state and firing SWT Selection events by hand. Widgets are found by
 * type and predicate under the page's control: the editable Text is the name field, and the
 * read-only Text shows the path. Every test closes the dialog in finally, so a failed assertion
 * does not leave it open.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.Predicate;

import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.client.ide.TestSupport;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class RESTPathNameOverridePageTest {
    /**
     * Set by open and read by next, button and press, so each test must call open before any of
     * them.
     */
    private WizardDialog dialog;

    @Test
    public void showsThePathsAndTheirJavaClassNames() throws Exception {
        open("paths");
        try {
            // Found on the first page before moving on, so the test can still use it after
            // pressing Back to choose another base path.
            Combo baseCombo = widget(dialog.getCurrentPage().getControl(), Combo.class, w -> true);
            RESTPathNameOverridePage page = next();
            assertTrue(page.isPageComplete());
            assertNull(page.getErrorMessage());
            Tree tree = widget(page.getControl(), Tree.class, w -> true);
            TreeItem root = tree.getItem(0);
            assertEquals("http://localhost:8080/petstore", root.getText());
            assertEquals("Petstore", name(page).getText());
            // The read-only Text shows the selected node's full path and is told apart from the
            // name field only by its editable flag.
            assertEquals("http://localhost:8080/petstore", widget(page.getControl(), Text.class, t -> !t.getEditable()).getText());

            // Tool bar items are picked by position, so reordering the page's tool bar would break
            // these calls.
            toolBar(page, 1); // expand all
            TreeItem pets = root.getItem(0);
            assertTrue(pets.getExpanded());
            assertEquals("pets", pets.getText());
            // A parameter segment shows its name and Java type in braces.
            assertEquals("{petId:java.lang.Long}", pets.getItem(0).getText());
            select(tree, pets);
            assertEquals("Pets", name(page).getText());
            select(tree, pets.getItem(0));
            // As these assertions expect, the name capitalises the segment: pets gives Pets, petId
            // gives PetId and petstore gives Petstore.
            assertEquals("PetId", name(page).getText());
            toolBar(page, 0); // collapse all
            assertFalse(root.getExpanded());

            press(IDialogConstants.BACK_LABEL);
            select(baseCombo, "connection://Inventory/api");
            // Going back and forward returns the same page instance, and the same Tree widget now
            // shows the tree for the new base path.
            assertSame(page, next());
            assertEquals("connection://Inventory/api", tree.getItem(0).getText());
            assertEquals("items", tree.getItem(0).getItem(0).getText());
            assertEquals("Api", name(page).getText());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void renamingRecordsAnOverrideAndAnInvalidNameKeepsTheNode() throws Exception {
        RESTServiceContext context = open("rename");
        try {
            Combo baseCombo = widget(dialog.getCurrentPage().getControl(), Combo.class, w -> true);
            RESTPathNameOverridePage page = next();
            // The model is reached through a helper of another test class, so the override map can
            // be read directly.
            GenerationModel model = BaseURLConnectionPageTest.model(page);
            // The pets Path under the first root path is the key the override map must hold.
            Path petsPath = context.getAPI().getPaths().get(0).getPaths().get(0);
            Tree tree = widget(page.getControl(), Tree.class, w -> true);
            TreeItem pets = tree.getItem(0).getItem(0);
            select(tree, pets);
            name(page).setText("Animals");
            // Typing records the override at once, keyed by the Path, with no confirm step.
            assertEquals("Animals", model.getPathOverrides().get(petsPath));
            assertTrue(page.isPageComplete());

            // A name starting with a digit is refused: an error shows, the page is incomplete and
            // Next is disabled.
            name(page).setText("9Bad");
            assertNotNull(page.getErrorMessage());
            assertFalse(page.isPageComplete());
            assertFalse(button(IDialogConstants.NEXT_LABEL).isEnabled());
            // While the name is invalid, the tree will not let the selection leave the node: the
            // error dialog opens and pets stays selected.
            assertRefused(tree, tree.getItem(0), pets);
            assertEquals("9Bad", name(page).getText());

            name(page).setText("Animals");
            assertTrue(page.isPageComplete());
            // Once the name is valid again the selection may move, and the root shows its own
            // derived name.
            select(tree, tree.getItem(0));
            assertEquals("Petstore", name(page).getText());

            // the tree built again for the base path keeps the override
            press(IDialogConstants.BACK_LABEL);
            // The last of the two selections decides which base path the page gets on Next.
            select(baseCombo, "connection://Inventory/api");
            select(baseCombo, "http://localhost:8080/petstore");
            next();
            select(tree, tree.getItem(0).getItem(0));
            assertEquals("Animals", name(page).getText());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void anInvalidNameOfTheFirstNodeKeepsTheNode() throws Exception {
        open("firstNode");
        try {
            RESTPathNameOverridePage page = next();
            Tree tree = widget(page.getControl(), Tree.class, w -> true);
            // The root is the node selected when the page opens, so this edits its name; the space
            // makes the name invalid.
            name(page).setText("a b");
            assertFalse(page.isPageComplete());
            assertRefused(tree, tree.getItem(0).getItem(0), tree.getItem(0));
            assertEquals("a b", name(page).getText());
        } finally {
            dialog.close();
        }
    }

    private RESTServiceContext open(String project) throws Exception {
        // Creates a test project with the given name and builds its REST service context.
        RESTServiceContext context = TestSupport.context(TestSupport.createProject(project, "2.3.0"));
        // The generator returns the wizard dialog, and the tests then read its current page.
        dialog = new Java18POJO().generate(TestSupport.shell(), context);
        return context;
    }

    private RESTPathNameOverridePage next() {
        // Assumes the page after the current one is the override page; otherwise the cast throws.
        press(IDialogConstants.NEXT_LABEL);
        return (RESTPathNameOverridePage) dialog.getCurrentPage();
    }

    /** Selecting other in the tree opens the error dialog and the selection goes back to current. */
    private static void assertRefused(Tree tree, TreeItem other, TreeItem current) {
        // A one-element array lets the lambda set a flag that the method reads afterwards.
        boolean[] opened = new boolean[1];
        // The handler is registered before the selection, so it is in place when the error dialog
        // opens; it records that the dialog opened and closes it.
        TestSupport.whenOpen(Messages.RESTPathNameOverridePage_cannotChangeSelectionTitle, shell -> {
            opened[0] = true;
            shell.close();
        });
        select(tree, other);
        // Waits for the handler and drains before checking, so the check sees the selection after
        // the dialog closed.
        TestSupport.waitFor(() -> opened[0]);
        TestSupport.drain();
        assertSame(current, tree.getSelection()[0]);
    }

    private static Text name(RESTPathNameOverridePage page) {
        // The only editable Text on the page is the name field.
        return widget(page.getControl(), Text.class, Text::getEditable);
    }

    private static void toolBar(RESTPathNameOverridePage page, int index) {
        // Firing Selection on the ToolItem runs its handler as a click would.
        widget(page.getControl(), ToolBar.class, w -> true).getItem(index).notifyListeners(SWT.Selection, new Event());
    }

    private static <T extends Control> T widget(Control root, Class<T> type, Predicate<T> matches) {
        // The cast needs the root to be a Composite; the callers pass page controls and the dialog
        // shell.
        return TestSupport.find((Composite) root, type, matches);
    }

    private Button button(String label) {
        // The search covers the whole dialog shell, because Next and Back lie outside the page
        // control.
        return widget(dialog.getShell(), Button.class, b -> label.equals(b.getText()));
    }

    private void press(String label) {
        // TestSupport.drain runs after the event and before the caller reads the new page.
        button(label).notifyListeners(SWT.Selection, new Event());
        TestSupport.drain();
    }

    private static void select(Combo combo, String item) {
        // indexOf gives -1 for an item the combo lacks; SWT ignores an out-of-range select, so the
        // old selection stays while the listener still fires.
        combo.select(combo.indexOf(item));
        combo.notifyListeners(SWT.Selection, new Event());
    }

    private static void select(Tree tree, TreeItem item) {
        // setSelection sends no event, so a Selection event with event.item set is fired by hand,
        // as a real click would produce.
        tree.setSelection(item);
        Event event = new Event();
        event.item = item;
        tree.notifyListeners(SWT.Selection, event);
        TestSupport.drain();
    }
}
