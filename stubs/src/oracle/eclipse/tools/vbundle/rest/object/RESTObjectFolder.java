/*
 * Stand-in for the host's REST object tree (not the real one): a folder node grouping children of
 * one kind, created lazily by createChildrenList.
 */
package oracle.eclipse.tools.vbundle.rest.object;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectDecorator;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;

public abstract class RESTObjectFolder implements IRESTObjectChild {

    public enum FolderType {
        REQUESTS("Requests"); //$NON-NLS-1$

        private final String label;

        FolderType(String label) {
            this.label = label;
        }
    }

    private final IRESTObject parent;
    private final FolderType type;
    private List<IRESTObjectChild> children;

    public RESTObjectFolder(IRESTObject parent, FolderType type) {
        this.parent = parent;
        this.type = type;
    }

    protected abstract List<IRESTObjectChild> createChildrenList();

    /** Folders sort among their siblings by this category. */
    protected int getCompareCategory() {
        return 0;
    }

    @Override
    public IRESTObject getParent() {
        return parent;
    }

    @Override
    public List<? extends IRESTObjectChild> getChildren() {
        if (children == null)
            children = createChildrenList();
        return children;
    }

    @Override
    public String getId() {
        return parent.getId() + '/' + type;
    }

    @Override
    public String getLabel() {
        return type.label;
    }

    @Override
    public IDescriptor getTypeDescriptor() {
        return new StringDescriptor(type.label);
    }

    public void dispose() {
        if (children != null)
            children.stream().filter(c -> c instanceof BaseObjectDecorator).forEach(c -> ((BaseObjectDecorator<?>) c).dispose());
        children = null;
    }
}
