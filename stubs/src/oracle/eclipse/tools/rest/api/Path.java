/*
 * Stand-in for the host's REST API path (not the real framework). A root path's value is its full
 * base address, a sub-path's value is its segment, e.g. "{id:java.lang.Long}".
 */
package oracle.eclipse.tools.rest.api;

import java.util.LinkedList;

import oracle.eclipse.tools.common.BaseObject;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public class Path extends BaseObject {
    private final String value;
    private final EList<Path> paths = new EObjectContainmentEList<>(Path.class, this, 0);
    private final EList<Request> requests = new EObjectContainmentEList<>(Request.class, this, 1);

    public Path(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public EList<Path> getPaths() {
        return paths;
    }

    public EList<Request> getRequests() {
        return requests;
    }

    /** The values from the root path (the full base address, first) down to this path. */
    public String[] computeParsedAddress() {
        LinkedList<String> parts = new LinkedList<>();
        for (Object o = this; o instanceof Path; o = ((Path) o).eContainer())
            parts.addFirst(((Path) o).getValue());
        return parts.toArray(new String[0]);
    }
}
