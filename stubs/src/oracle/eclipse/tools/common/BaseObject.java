/*
 * Stand-in for the host's REST API model base class (not the real framework). Every API object is
 * an EMF object whose container is set by the containment lists of its parent, and carries
 * annotations (key/value settings) whose changes are notified to EMF adapters.
 */
package oracle.eclipse.tools.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public abstract class BaseObject extends MinimalEObjectImpl.Container {
    private final Map<String, String> annotations = new LinkedHashMap<>();

    public Map<String, String> getAnnotations() {
        return Collections.unmodifiableMap(annotations);
    }

    public String getAnnotation(String key) {
        return annotations.get(key);
    }

    /** Sets an annotation; returns whether its value changed. */
    public boolean setAnnotation(String key, String value) {
        String old = value == null ? annotations.remove(key) : annotations.put(key, value);
        boolean changed = old == null ? value != null : !old.equals(value);
        if (changed && eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, -1, old, value));
        return changed;
    }
}
