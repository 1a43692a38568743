/*
 * Drives Java18ClientProfileManagerImpl the way a profile view would. setUp builds a ProfileRoot
 * with one root path profile object per root path of the sample API, hands it to the manager
 * through a ProfileNode, and picks out the petstore root, its pets path and the listPets request.
 * The tests then check the shape of the node tree, that node properties read and write the
 * decorated profile objects, which editor each node kind gets, that only the non-legacy manager
 * adds created objects to the profiles registry, and that disposal cascades and reaches the
 * standalone manager once.
 */
package oracle.eclipse.tools.rest.client.ide.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.IDEProfileUtil;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.client.ide.TestSupport;
import oracle.eclipse.tools.rest.client.ide.profile.editor.PathClientProfileNodeEditor;
import oracle.eclipse.tools.rest.client.ide.profile.editor.RequestClientProfileNodeEditor;
import oracle.eclipse.tools.rest.client.ide.profile.editor.RequestFolderClientProfileNodeEditor;
import oracle.eclipse.tools.rest.client.ide.profile.editor.RootPathClientProfileNodeEditor;
import oracle.eclipse.tools.rest.client.ide.profile.object.PathClientProfileNode;
import oracle.eclipse.tools.rest.client.ide.profile.object.RequestClientProfileNode;
import oracle.eclipse.tools.rest.client.ide.profile.object.RootPathClientProfileNode;
import oracle.eclipse.tools.rest.client.profile.AbstractClientProfileManager;
import oracle.eclipse.tools.rest.client.profile.Java18ClientProfileLegacyManager;
import oracle.eclipse.tools.rest.client.profile.Java18ClientProfileManager;
import oracle.eclipse.tools.rest.client.profile.RequestClientProfileObject;
import oracle.eclipse.tools.rest.client.profile.RootPathClientProfileObject;
import oracle.eclipse.tools.rest.profile.ProfileRoot;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

public class Java18ClientProfileManagerImplTest {
    private static final IObjectProperty JAVA_CLASS_NAME = PathClientProfileNode.PROPERTY_JAVA_CLASS_NAME;
    private static final IObjectProperty INCLUDED = RequestClientProfileNode.PROPERTY_INCLUDED_IN_SERVICE;
    private static final IObjectProperty METHOD_NAME = RequestClientProfileNode.PROPERTY_SERVICE_CLASS_METHOD_NAME;

    private IProject project;
    private RESTServiceContext context;
    /**
     * JUnit makes a new test instance for each test method, so the manager and the profile root
     * never carry state from one test into another.
     */
    private final Java18ClientProfileManagerImpl manager = new Java18ClientProfileManagerImpl();
    private final ProfileRoot profileRoot = new ProfileRoot();
    private ProfileNode profileNode;
    private RootPathClientProfileNode root;
    private PathClientProfileNode pets;
    private RequestClientProfileNode listPets;

    @Before
    public void setUp() throws Exception {
        // A null runtime version means the project gets no application file, only the API file.
        project = TestSupport.createProject("profiles", null);
        context = TestSupport.context(project);
        for (Path path : context.getAPI().getPaths())
            profileRoot.getRoots().add(new RootPathClientProfileObject(path));
        manager.setContext(context);
        profileNode = new ProfileNode(manager, () -> profileRoot);
        // Root nodes come back in the order of the API's root paths, as the label check confirms.
        List<? extends IRESTObjectChild> roots = manager.createProfileRootNodes(profileNode);
        assertEquals(Arrays.asList("http://localhost:8080/petstore", "connection://Inventory/api"), labels(roots));
        root = (RootPathClientProfileNode) roots.get(0);
        // The pets path is the petstore root's only child in the sample API.
        pets = (PathClientProfileNode) root.getChildren().get(0);
        // Requests are not direct children of their path but sit below its request folder;
        // listPets is the first of them.
        listPets = (RequestClientProfileNode) pets.getRequestFolder().getChildren().get(0);
    }

    private static List<String> labels(List<? extends IRESTObjectChild> nodes) {
        return nodes.stream().map(IRESTObjectChild::getLabel).collect(Collectors.toList());
    }

    @Test
    public void buildsTheNodeTreeOfTheProfileModel() {
        assertSame(profileRoot.getRoots().get(0), root.getDecoratedObject());
        assertEquals("Root Path", root.getTypeDescriptor().getLabel());
        // The petstore root has no requests of its own and gets no request folder.
        assertNull(root.getRequestFolder());
        assertEquals(Collections.singletonList("pets"), labels(root.getChildren()));
        assertSame(root, pets.getParent());
        assertEquals("Path", pets.getTypeDescriptor().getLabel());
        PathClientProfileNode.RequestFolder folder = pets.getRequestFolder();
        // When a path has requests, its request folder comes first among its children, ahead of
        // sub-paths such as {petId:java.lang.Long}.
        assertEquals(Arrays.asList(folder.getLabel(), "{petId:java.lang.Long}"), labels(pets.getChildren()));
        assertSame(folder, pets.getChildren().get(0));
        assertSame(manager, folder.getManager());
        assertEquals(Arrays.asList("listPets", "addPet"), labels(folder.getChildren()));
        assertSame(folder, listPets.getParent());
        assertSame(pets.getDecoratedObject().getRequestProfileObjects().get(0), listPets.getDecoratedObject());
        assertEquals("Request", listPets.getTypeDescriptor().getLabel());
        assertSame(context, listPets.getContext());
        assertTrue(listPets.getChildren().isEmpty());
        // createNode returns null when given a path profile object.
        assertNull(manager.createNode(profileNode, pets.getDecoratedObject()));
    }

    @Test
    public void propertiesWriteAndReadTheProfileObjects() throws Exception {
        assertEquals(Collections.singletonList(JAVA_CLASS_NAME), pets.getObjectProperties());
        assertEquals(Arrays.asList(INCLUDED, METHOD_NAME), listPets.getObjectProperties());
        // Setting is passed a null context, yet the value reaches the decorated object, as the
        // next assert shows.
        JAVA_CLASS_NAME.setValue(null, pets, "PetsClient");
        assertEquals("PetsClient", pets.getDecoratedObject().getJavaClassName());
        assertEquals("PetsClient", JAVA_CLASS_NAME.getValue(context, pets));
        // A request starts out excluded from the service class, read back as Boolean.FALSE.
        assertEquals(Boolean.FALSE, INCLUDED.getValue(context, listPets));
        INCLUDED.setValue(null, listPets, Boolean.TRUE);
        assertTrue(listPets.getDecoratedObject().isIncludedInService());
        assertEquals(Boolean.TRUE, INCLUDED.getValue(context, listPets));
        METHOD_NAME.setValue(null, listPets, "allPets");
        assertEquals("allPets", listPets.getDecoratedObject().getServiceClassMethodName());
        assertEquals("allPets", METHOD_NAME.getValue(context, listPets));
        assertEquals("Java class name", JAVA_CLASS_NAME.getLabelforWidget());
        assertEquals("Include in service class", INCLUDED.getLabelforWidget());
        assertEquals("Service class method name", METHOD_NAME.getLabelforWidget());
    }

    @Test
    public void givesAnEditorForEachNodeKind() throws Exception {
        assertEquals(RootPathClientProfileNodeEditor.class, manager.getProfileObjectEditor(root).getClass());
        assertEquals(PathClientProfileNodeEditor.class, manager.getProfileObjectEditor(pets).getClass());
        assertEquals(RequestFolderClientProfileNodeEditor.class, manager.getProfileObjectEditor(pets.getRequestFolder()).getClass());
        assertEquals(RequestClientProfileNodeEditor.class, manager.getProfileObjectEditor(listPets).getClass());
        // The ProfileNode at the top of the tree gets no editor.
        assertNull(manager.getProfileObjectEditor(profileNode));
        pets.getDecoratedObject().setJavaClassName("PetsClient");
        Shell shell = new Shell(TestSupport.shell());
        try {
            // The path editor builds a label and a text field: the text shows the current class
            // name and writes each edit straight back to the profile object.
            manager.getProfileObjectEditor(pets).createControl(shell);
            assertEquals("Java class name", TestSupport.find(shell, Label.class, l -> true).getText());
            Text text = TestSupport.find(shell, Text.class, t -> true);
            assertEquals("PetsClient", text.getText());
            text.setText("PetStoreClient");
            assertEquals("PetStoreClient", pets.getDecoratedObject().getJavaClassName());
        } finally {
            // Disposing the temporary child shell even when an assert fails keeps it from
            // remaining open over the workbench window.
            shell.dispose();
        }
    }

    @Test
    public void onlyTheCurrentManagerRegistersCreatedProfileObjects() throws Exception {
        assertTrue(manager.canCreateProfile());
        assertTrue(manager.getStandaloneProfileManager() instanceof Java18ClientProfileManager);
        RequestClientProfileObject created = new RequestClientProfileObject(listPets.getDecoratedObject().getBaseObject());
        manager.initialize(created);
        // Objects that are not profile objects are ignored, so the registry below holds exactly
        // the one created object.
        manager.initialize(pets); // not a profile object: ignored
        EObject registry = IDEProfileUtil.getProfilesRegistry(context, false);
        // The registry holds the created object's EObject.
        assertEquals(Collections.singletonList(created.getEObject()), registry.eContents());

        // The legacy manager cannot create profiles, and its initialize leaves no profiles
        // registry for its context.
        Java18LegacyClientProfileManagerImpl legacy = new Java18LegacyClientProfileManagerImpl();
        // A new context over the same API file, separate from the one the first manager filled.
        RESTServiceContext legacyContext = TestSupport.context(project);
        legacy.setContext(legacyContext);
        assertFalse(legacy.canCreateProfile());
        assertTrue(legacy.getStandaloneProfileManager() instanceof Java18ClientProfileLegacyManager);
        legacy.initialize(new RequestClientProfileObject(listPets.getDecoratedObject().getBaseObject()));
        assertNull(IDEProfileUtil.getProfilesRegistry(legacyContext, false));
    }

    @Test
    public void disposeReleasesTheStandaloneManagerOnceAndTheNodes() {
        List<? extends IRESTObjectChild> requests = pets.getRequestFolder().getChildren();
        // Disposing a path node also disposes the request nodes below its folder and clears their
        // manager.
        pets.dispose();
        assertTrue(pets.isDisposed());
        for (IRESTObjectChild request : requests)
            assertTrue(((RequestClientProfileNode) request).isDisposed());
        assertNull(listPets.getManager());

        // Disposing the manager drops its standalone manager.
        manager.dispose();
        assertNull(manager.getStandaloneProfileManager());
        int[] disposals = { 0 };
        // The owner wraps a standalone manager that counts its disposals; the second owner.dispose
        // below must not reach it again, so the count stays at 1.
        AbstractJava18ClientProfileManagerImpl owner = new AbstractJava18ClientProfileManagerImpl(new AbstractClientProfileManager() {
            @Override
            public void dispose() {
                disposals[0]++;
            }
        }) {
            @Override
            public void initialize(IObject createdObject) {
            }
        };
        owner.dispose();
        owner.dispose();
        assertEquals(1, disposals[0]);
        assertNull(owner.getStandaloneProfileManager());
    }
}
