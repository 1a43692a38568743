/* Stand-in for the host's REST object tree (not the real one): a node shown in the IDE. */
package oracle.eclipse.tools.ide.rest.object;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;

public interface IRESTObject extends IObject {
    String getId();

    String getLabel();

    IDescriptor getTypeDescriptor();

    List<? extends IRESTObjectChild> getChildren();

    IRESTServiceContext getContext();

    default List<? extends IObjectProperty> getObjectProperties() {
        return Collections.emptyList();
    }
}
