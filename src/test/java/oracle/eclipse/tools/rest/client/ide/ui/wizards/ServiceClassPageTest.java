/*
 * Tests the wizard page and viewer that collect requests into one generated service class, with a
 * method name per request. open starts on the generator settings page, ticks the service class box
 * and presses Next, so the page under test becomes current. The Add tool item opens a modal
 * request dialog: add registers a handler for that dialog's title, and the handler picks tree
 * nodes and presses OK. Choices land in the GenerationModel's service request map, where an entry
 * stays null until its method name is edited. Until then the table shows the name
 * GeneratorUtil.makeMethodName builds. The class and method name fields are found through their
 * labels.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer.ViewerAction;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.client.directives.GeneratorUtil;
import oracle.eclipse.tools.rest.client.ide.TestSupport;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class ServiceClassPageTest {

    @Test
    public void addsRequestsThroughTheRequestDialogWithEditableMethodNames() throws Exception {
        WizardDialog dialog = open("service");
        try {
            ServiceClassPage page = (ServiceClassPage) dialog.getCurrentPage();
            GenerationModel model = BaseURLConnectionPageTest.model(page);
            // The first path below the base path; its first request is listPets, and its first
            // child path's first request is getPet.
            Path pets = model.getBasePath().getPaths().get(0);
            Request listPets = pets.getRequests().get(0), getPet = pets.getPaths().get(0).getRequests().get(0);
            add(page(page), shell -> {
                // Before anything is added, the dialog's tree has a single top node.
                assertEquals(1, TestSupport.find(shell, Tree.class, t -> true).getItemCount());
                select(shell, model, listPets);
            });
            add(page(page), shell -> {
                // A request already added is not offered again; each node's object is mapped back
                // with findBaseObject before it is compared by identity.
                assertTrue(items(TestSupport.find(shell, Tree.class, t -> true).getItems()).stream()
                    .noneMatch(i -> model.getContext().findBaseObject((IRESTObject) i.getData()) == listPets));
                select(shell, model, getPet);
            });
            Table table = TestSupport.find(page(page), Table.class, t -> true);
            assertEquals(2, table.getItemCount());
            for (TableItem item : table.getItems())
                assertEquals(GeneratorUtil.makeMethodName(((Request) item.getData()).getName()), item.getText(1));
            assertEquals(new HashSet<>(Arrays.asList(listPets, getPet)), model.getServiceRequestMap().keySet());
            text(page, Messages.ServiceClassViewer_ClassLabel).setText("PetService");
            // The method name field edits the row selected in the table, so getPet is selected
            // first.
            select(table, getPet);
            text(page, Messages.ServiceClassViewer_MethodNameLabel).setText("fetchPet");
            assertEquals("PetService", model.getServiceClassName());
            assertEquals("fetchPet", model.getServiceRequestMap().get(getPet));
            // listPets was never renamed, so its entry stays null instead of holding the default
            // name.
            assertNull(model.getServiceRequestMap().get(listPets));
            assertTrue(page.isPageComplete());
            // Select All in a later Add brings in the remaining requests, four in all for this
            // project.
            add(page(page), ServiceClassPageTest::selectAll);
            assertEquals(4, model.getServiceRequestMap().size());
        } finally {
            dialog.close();
        }
    }

    @Test
    public void withoutARootPathOffersOnlyTheRequestsNotYetAdded() throws Exception {
        RESTServiceContext context = TestSupport.context(TestSupport.createProject("serviceWithoutRoot", null));
        Request listPets = context.getAPI().getPaths().get(0).getPaths().get(0).getRequests().get(0);
        // Built without a wizard: the first function maps a request to its name, and the other two
        // accept any name.
        ServiceClassViewer viewer = new ServiceClassViewer(r -> r.getName(), n -> Status.OK_STATUS, n -> Status.OK_STATUS);
        // null is passed where the wizard passes a root path; listPets is already in the map,
        // named allPets.
        viewer.setInput(context, null, "PetService", Collections.singletonMap(listPets, "allPets"));
        Shell shell = new Shell(TestSupport.shell());
        try {
            add((Composite) viewer.createControl(shell), ServiceClassPageTest::selectAll);
            // Five in all, and listPets keeps allPets, so it was not offered again and renamed by
            // Select All.
            assertEquals(5, viewer.getRequestMap().size());
            assertEquals("allPets", viewer.getRequestMap().get(listPets));
        } finally {
            shell.dispose();
        }
    }

    @Test
    public void reportsNameAndRequestErrors() throws Exception {
        WizardDialog dialog = open("serviceErrors");
        try {
            ServiceClassPage page = (ServiceClassPage) dialog.getCurrentPage();
            GenerationModel model = BaseURLConnectionPageTest.model(page);
            assertFalse(page.isPageComplete());
            // Before any request is added, the page reports that there are none.
            assertEquals(Messages.ServiceClassPage_ErrorNoRequest, page.getErrorMessage());
            Path pets = model.getBasePath().getPaths().get(0);
            Request listPets = pets.getRequests().get(0), getPet = pets.getPaths().get(0).getRequests().get(0);
            add(page(page), shell -> select(shell, model, listPets, getPet));
            Text className = text(page, Messages.ServiceClassViewer_ClassLabel);
            className.setText("PetService");
            assertTrue(page.isPageComplete());
            // An empty class name makes the page incomplete.
            className.setText("");
            assertFalse(page.isPageComplete());
            className.setText("PetService");
            select(TestSupport.find(page(page), Table.class, t -> true), getPet);
            Text methodName = text(page, Messages.ServiceClassViewer_MethodNameLabel);
            // Refused are a name starting with a digit and the name listPets already holds by
            // default; each value is used as the assertion message.
            for (String invalid : new String[] { "1pet", GeneratorUtil.makeMethodName(listPets.getName()) }) {
                methodName.setText(invalid);
                assertFalse(invalid, page.isPageComplete());
            }
            methodName.setText("fetchPet");
            assertTrue(page.isPageComplete());
        } finally {
            dialog.close();
        }
    }

    private static WizardDialog open(String projectName) throws Exception {
        // Creates the project and opens the wizard on its settings page.
        WizardDialog dialog = GeneratorSettingsPageTest.open(TestSupport.createProject(projectName, "2.3.0"));
        GeneratorSettingsPage settings = (GeneratorSettingsPage) dialog.getCurrentPage();
        // The service class box is ticked so that Next leads to the service class page, which the
        // tests cast to.
        GeneratorSettingsPageTest.click(GeneratorSettingsPageTest.button(settings, Messages.GeneratorSettingsPage_serviceClassBtn), true);
        GeneratorSettingsPageTest.press(dialog, IDialogConstants.NEXT_LABEL);
        return dialog;
    }

    private static Composite page(ServiceClassPage page) {
        return (Composite) page.getControl();
    }

    /** Presses Add; the action gets the (modal) request dialog. A failing action closes it, so the checks after fail. */
    private static void add(Composite viewer, Consumer<Shell> action) {
        // The handler is registered before the press, because the dialog opens during the press.
        TestSupport.whenOpen(Messages.ServiceClassViewer_DialogTitle, action);
        // The Add item is the tool item whose text equals the label of the viewer's add action;
        // the items are searched one by one.
        String label = ((ViewerAction) MultiValueViewer.ACTION_ADD).getLabel();
        for (ToolItem item : TestSupport.find(viewer, ToolBar.class, b -> true).getItems())
            if (label.equals(item.getText()))
                item.notifyListeners(SWT.Selection, new Event());
    }

    /** Presses Select All in the request dialog, then OK. */
    private static void selectAll(Shell shell) {
        for (ToolItem item : TestSupport.find(shell, ToolBar.class, b -> true).getItems())
            if (Messages.ServiceClassViewer_DialogSelectAll.equals(item.getToolTipText()))
                item.notifyListeners(SWT.Selection, new Event());
        TestSupport.find(shell, Button.class, b -> IDialogConstants.OK_LABEL.equals(b.getText())).notifyListeners(SWT.Selection, new Event());
    }

    /** Selects the tree nodes of the requests in the request dialog and presses OK. */
    private static void select(Shell shell, GenerationModel model, Request... requests) {
        Tree tree = TestSupport.find(shell, Tree.class, t -> true);
        // The cast gives a List<Object>, so contains can take the Object that findBaseObject
        // returns.
        List<Object> wanted = Arrays.asList((Object[]) requests);
        // Walks the nodes at every depth and keeps those whose data maps back to a wanted request.
        TreeItem[] selection = items(tree.getItems()).stream()
            .filter(i -> wanted.contains(model.getContext().findBaseObject((IRESTObject) i.getData()))).toArray(TreeItem[]::new);
        // The counts must match, so a request with no node in the tree fails here.
        assertEquals(requests.length, selection.length);
        tree.setSelection(selection);
        Event event = new Event();
        // event.item carries only the first node; the tree's selection holds all of them.
        event.item = selection[0];
        tree.notifyListeners(SWT.Selection, event);
        Button ok = TestSupport.find(shell, Button.class, b -> IDialogConstants.OK_LABEL.equals(b.getText()));
        // The selection must enable OK before it is pressed.
        assertTrue("OK enabled", ok.isEnabled());
        ok.notifyListeners(SWT.Selection, new Event());
    }

    private static List<TreeItem> items(TreeItem[] items) {
        // Depth first: each node comes before its children, and the children before the next
        // sibling.
        List<TreeItem> all = new ArrayList<>();
        for (TreeItem item : items) {
            all.add(item);
            all.addAll(items(item.getItems()));
        }
        return all;
    }

    private static void select(Table table, Request request) {
        for (TableItem item : table.getItems())
            if (item.getData() == request) {
                table.setSelection(item);
                Event event = new Event();
                event.item = item;
                table.notifyListeners(SWT.Selection, event);
            }
    }

    /** The text that follows the label with that text. */
    private static Text text(ServiceClassPage page, String label) {
        Label found = TestSupport.find(page(page), Label.class, l -> label.equals(l.getText()));
        Control[] siblings = found.getParent().getChildren();
        // Assumes the Text is the child right after its label in the same parent; another layout
        // would break the cast or return the wrong field.
        return (Text) siblings[Arrays.asList(siblings).indexOf(found) + 1];
    }
}
