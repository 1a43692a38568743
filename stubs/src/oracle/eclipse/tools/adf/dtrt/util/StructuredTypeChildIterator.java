/*
 * Stand-in for the host's tree utilities (not the real one): walks every descendant of an object,
 * depth first, parents before their children.
 */
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;

public class StructuredTypeChildIterator implements Iterator<IRESTObjectChild> {
    private final Deque<IRESTObjectChild> pending = new ArrayDeque<>();

    public StructuredTypeChildIterator(IRESTObject root) {
        push(root);
    }

    private void push(IRESTObject parent) {
        java.util.List<? extends IRESTObjectChild> children = parent.getChildren();
        for (int i = children.size() - 1; i >= 0; i--)
            pending.push(children.get(i));
    }

    @Override
    public boolean hasNext() {
        return !pending.isEmpty();
    }

    @Override
    public IRESTObjectChild next() {
        if (pending.isEmpty())
            throw new NoSuchElementException();
        IRESTObjectChild child = pending.pop();
        push(child);
        return child;
    }
}
