/*
 * Stand-in for the host's object framework (not the real one): a property whose value is read and
 * written by doGetValue and doSetValue on objects of its object type.
 */
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;

public abstract class BaseObjectProperty<T> implements IObjectProperty {
    private final String id;

    public BaseObjectProperty(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public abstract Class<T> getObjectType();

    @Override
    public String getToolTip() {
        return getToolTipText();
    }

    protected abstract String getToolTipText();

    protected abstract Object doGetValue(IOEPEContext context, T object);

    protected abstract void doSetValue(IContextCommand command, T object, Object value) throws Exception;

    @Override
    public final Object getValue(IOEPEContext context, Object object) {
        return doGetValue(context, getObjectType().cast(object));
    }

    @Override
    public final void setValue(IContextCommand command, Object object, Object value) throws Exception {
        doSetValue(command, getObjectType().cast(object), value);
    }
}
