/* Stand-in for the host's object framework (not the real one): a property of an IDE node. */
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;

public interface IObjectProperty {
    String getId();

    Class<?> getType();

    Class<?> getObjectType();

    String getLabelforWidget();

    String getToolTip();

    Object getValue(IOEPEContext context, Object object);

    void setValue(IContextCommand command, Object object, Object value) throws Exception;
}
