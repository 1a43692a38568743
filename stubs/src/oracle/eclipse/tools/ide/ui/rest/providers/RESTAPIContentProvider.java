/* Stand-in for the host's REST API tree content (not the real one): the object tree of a context. */
package oracle.eclipse.tools.ide.ui.rest.providers;

import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class RESTAPIContentProvider implements ITreeContentProvider {

    @Override
    public Object[] getElements(Object input) {
        return input instanceof IRESTServiceContext ? getChildren(((IRESTServiceContext) input).getRoot()) : new Object[0];
    }

    @Override
    public Object[] getChildren(Object parent) {
        return parent instanceof IRESTObject ? ((IRESTObject) parent).getChildren().toArray() : new Object[0];
    }

    @Override
    public Object getParent(Object element) {
        return element instanceof IRESTObjectChild ? ((IRESTObjectChild) element).getParent() : null;
    }

    @Override
    public boolean hasChildren(Object element) {
        return getChildren(element).length > 0;
    }
}
