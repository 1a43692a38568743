/* Stand-in for the host's object framework (not the real one): an IDE node decorating an object. */
package oracle.eclipse.tools.adf.dtrt.vcommon.object;

public abstract class BaseObjectDecorator<T> {
    private final T decoratedObject;
    private boolean disposed;

    protected BaseObjectDecorator(T decoratedObject) {
        this.decoratedObject = decoratedObject;
    }

    public T getDecoratedObject() {
        return decoratedObject;
    }

    public String getLabel() {
        return doGetLabel();
    }

    protected String doGetLabel() {
        return String.valueOf(decoratedObject);
    }

    /** The scheme part of this node's URI. */
    protected String getURIPrefix() {
        return "object://"; //$NON-NLS-1$
    }

    public final void dispose() {
        if (!disposed) {
            disposed = true;
            doDispose();
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    protected void doDispose() {
    }
}
