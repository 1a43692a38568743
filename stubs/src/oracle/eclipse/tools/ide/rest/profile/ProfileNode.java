/*
 * Stand-in for the host's profile view (not the real one): the node of one profile; its children
 * are the root nodes its manager creates.
 */
package oracle.eclipse.tools.ide.rest.profile;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectDecorator;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.rest.profile.IRESTProfile;

public class ProfileNode extends BaseObjectDecorator<IRESTProfile> implements IProfileNode {
    private final AbstractIDEProfileManager manager;
    private List<? extends IRESTObjectChild> children;

    public ProfileNode(AbstractIDEProfileManager manager, IRESTProfile profile) {
        super(profile);
        this.manager = manager;
    }

    @Override
    public List<? extends IRESTObjectChild> getChildren() {
        if (children == null)
            children = manager.createProfileRootNodes(this);
        return children;
    }

    @Override
    protected String doGetLabel() {
        return getTypeDescriptor().getLabel();
    }

    @Override
    public IDescriptor getTypeDescriptor() {
        return new StringDescriptor("Profile"); //$NON-NLS-1$
    }

    @Override
    public String getId() {
        return String.valueOf(getDecoratedObject().hashCode());
    }

    @Override
    public IRESTServiceContext getContext() {
        return manager.getContext();
    }

    @Override
    public AbstractIDEProfileManager getManager() {
        return manager;
    }

    @Override
    public IProfileNode getProfile() {
        return this;
    }

    @Override
    public IRESTObject getParent() {
        return null;
    }
}
