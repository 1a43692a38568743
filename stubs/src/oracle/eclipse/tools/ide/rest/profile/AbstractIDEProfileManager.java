/*
 * Stand-in for the host's profile framework (not the real one): what the IDE asks of a profile
 * manager. The host hands it the REST service context it works in.
 */
package oracle.eclipse.tools.ide.rest.profile;

import java.net.URI;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.ui.context.IUIObjectEditor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.rest.client.profile.AbstractClientProfileManager;
import oracle.eclipse.tools.rest.profile.ProfileChildObject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class AbstractIDEProfileManager {
    private IRESTServiceContext context;

    public IRESTServiceContext getContext() {
        return context;
    }

    public void setContext(IRESTServiceContext context) {
        this.context = context;
    }

    public final void dispose() {
        doDispose();
    }

    protected abstract void doDispose();

    public abstract boolean isValid();

    public abstract AbstractClientProfileManager getStandaloneProfileManager();

    public abstract boolean canCreateProfile();

    public abstract IRESTObjectChild createNode(IContextCommand command, URI parentURI, IProgressMonitor monitor);

    public abstract IStatus deleteNode(IContextCommand command, IProfileNode node, IProgressMonitor monitor);

    public abstract List<? extends IRESTObjectChild> createProfileRootNodes(ProfileNode profileNode);

    public abstract IRESTObjectChild createNode(IRESTObject parent, ProfileChildObject child);

    public abstract IUIObjectEditor getProfileObjectEditor(IProfileNode object);

    public abstract IStatus generate(IProfileNode profileNode, IProgressMonitor monitor);

    public abstract boolean canGenerate(IProfileNode profileNode);

    public abstract IStatus validate(IProfileNode profileNode, IProgressMonitor monitor);

    public abstract void initialize(IObject createdObject) throws Exception;
}
