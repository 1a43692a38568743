/*
 * Stand-in for the host's collection utilities (not the real one): a read-only list made of two
 * lists, the first one's elements first. A dynamic list reads through to both lists; otherwise it
 * keeps a copy of them.
 */
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class CompoundList<E> extends AbstractList<E> {
    private List<? extends E> first;
    private List<? extends E> second;

    public CompoundList(List<? extends E> first, List<? extends E> second) {
        this.first = first;
        this.second = second;
    }

    public CompoundList<E> setDynamic(boolean dynamic) {
        if (!dynamic) {
            first = new ArrayList<>(first);
            second = new ArrayList<>(second);
        }
        return this;
    }

    @Override
    public E get(int index) {
        return index < first.size() ? first.get(index) : second.get(index - first.size());
    }

    @Override
    public int size() {
        return first.size() + second.size();
    }
}
