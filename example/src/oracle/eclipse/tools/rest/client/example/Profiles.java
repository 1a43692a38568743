/*
 * The example that plays the host's part, mode "profiles": what the host's profile view does
 * with the plug-in's Java client profile manager. It builds a profile of the API (one root path
 * profile object per root path), prints the node tree with labels, type labels and properties,
 * writes two properties and reads them back, hands a new profile object to the manager, and
 * leaves a "Profile node editor" window open on a path node.
 */
package oracle.eclipse.tools.rest.client.example;

import static oracle.eclipse.tools.rest.client.example.Startup.log;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.IDEProfileUtil;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.client.ide.profile.Java18ClientProfileManagerImpl;
import oracle.eclipse.tools.rest.client.ide.profile.object.PathClientProfileNode;
import oracle.eclipse.tools.rest.client.ide.profile.object.RequestClientProfileNode;
import oracle.eclipse.tools.rest.client.ide.profile.object.RootPathClientProfileNode;
import oracle.eclipse.tools.rest.client.profile.RequestClientProfileObject;
import oracle.eclipse.tools.rest.client.profile.RootPathClientProfileObject;
import oracle.eclipse.tools.rest.profile.ProfileRoot;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

final class Profiles {
    private Profiles() {
    }

    static void show(Shell parent, IRESTServiceContext context) throws Exception {
        ProfileRoot profileRoot = new ProfileRoot();
        for (Path path : context.getAPI().getPaths())
            profileRoot.getRoots().add(new RootPathClientProfileObject(path));
        Java18ClientProfileManagerImpl manager = new Java18ClientProfileManagerImpl();
        manager.setContext(context);
        ProfileNode profileNode = new ProfileNode(manager, () -> profileRoot);
        List<? extends IRESTObjectChild> roots = manager.createProfileRootNodes(profileNode);
        log("profile: " + roots.size() + " root node(s); canCreateProfile=" + manager.canCreateProfile() //$NON-NLS-1$
            + " isValid=" + manager.isValid() + " canGenerate=" + manager.canGenerate(profileNode)); //$NON-NLS-1$ //$NON-NLS-2$

        List<IRESTObject> all = new ArrayList<>();
        log("tree:"); //$NON-NLS-1$
        for (IRESTObjectChild root : roots)
            print(context, root, 1, all);

        // a path below a root path and a request below a path, as the profile view would pick them
        PathClientProfileNode pathNode = (PathClientProfileNode) all.stream()
            .filter(n -> n instanceof PathClientProfileNode && !(n instanceof RootPathClientProfileNode)).findFirst().orElse(null);
        RequestClientProfileNode requestNode = (RequestClientProfileNode) all.stream()
            .filter(n -> n instanceof RequestClientProfileNode).findFirst().orElse(null);
        if (pathNode == null || requestNode == null) {
            log("the API has no sub-path or no request below a sub-path: properties not set"); //$NON-NLS-1$
        } else {
            PathClientProfileNode.PROPERTY_JAVA_CLASS_NAME.setValue(null, pathNode, "PetsClient"); //$NON-NLS-1$
            RequestClientProfileNode.PROPERTY_INCLUDED_IN_SERVICE.setValue(null, requestNode, Boolean.TRUE);
            log("set " + pathNode.getLabel() + " Java class name = PetsClient; read back: property=" //$NON-NLS-1$ //$NON-NLS-2$
                + PathClientProfileNode.PROPERTY_JAVA_CLASS_NAME.getValue(context, pathNode)
                + " object=" + pathNode.getDecoratedObject().getJavaClassName()); //$NON-NLS-1$
            log("set " + requestNode.getLabel() + " included in service = true; read back: property=" //$NON-NLS-1$ //$NON-NLS-2$
                + RequestClientProfileNode.PROPERTY_INCLUDED_IN_SERVICE.getValue(context, requestNode)
                + " object=" + requestNode.getDecoratedObject().isIncludedInService()); //$NON-NLS-1$
        }

        // a newly created profile object handed to the manager goes to the profiles registry
        Request someRequest = firstRequest(context.getAPI().getPaths());
        if (someRequest != null) {
            log("registry before initialize: " + describe(IDEProfileUtil.getProfilesRegistry(context, false))); //$NON-NLS-1$
            RequestClientProfileObject created = new RequestClientProfileObject(someRequest);
            manager.initialize(created);
            EObject registry = IDEProfileUtil.getProfilesRegistry(context, false);
            log("initialize(new RequestClientProfileObject(" + someRequest.getName() + ")): registry " + describe(registry) //$NON-NLS-1$ //$NON-NLS-2$
                + (registry != null && registry.eContents().contains(created) ? ", holds the created object" : "")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (pathNode != null) {
            Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MODELESS);
            shell.setText("Profile node editor"); //$NON-NLS-1$
            shell.setLayout(new FillLayout());
            manager.getProfileObjectEditor(pathNode).createControl(shell);
            shell.setSize(480, 160);
            shell.setLocation(parent.getLocation().x + 200, parent.getLocation().y + 200);
            shell.open();
            log("editor of " + pathNode.getLabel() + " open: " + manager.getProfileObjectEditor(pathNode).getClass().getSimpleName()); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    private static void print(IRESTServiceContext context, IRESTObject node, int depth, List<IRESTObject> all) {
        all.add(node);
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(node.getLabel()) //$NON-NLS-1$
            .append(" [").append(node.getTypeDescriptor().getLabel()).append(']'); //$NON-NLS-1$
        for (IObjectProperty property : node.getObjectProperties())
            line.append(" {").append(property.getLabelforWidget()).append(" = ").append(property.getValue(context, node)).append('}'); //$NON-NLS-1$
        log(line.toString());
        for (IRESTObjectChild child : node.getChildren())
            print(context, child, depth + 1, all);
    }

    private static Request firstRequest(List<Path> paths) {
        for (Path path : paths) {
            if (!path.getRequests().isEmpty())
                return path.getRequests().get(0);
            Request request = firstRequest(path.getPaths());
            if (request != null)
                return request;
        }
        return null;
    }

    private static String describe(EObject registry) {
        return registry == null ? "none" : registry.eContents().size() + " object(s) " + registry.eContents(); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
