/* Stand-in for the host's REST object tree (not the real one): a node that has a parent. */
package oracle.eclipse.tools.ide.rest.object;

import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeChild;

public interface IRESTObjectChild extends IRESTObject, IStructuredTypeChild {
    IRESTObject getParent();
}
