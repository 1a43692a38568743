/*
 * Stand-in for the host's client profile model (not the real one): the Java client profile of a
 * path, with profile objects for its sub-paths and requests.
 */
package oracle.eclipse.tools.rest.client.profile;

import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.rest.api.Path;

public class PathClientProfileObject extends BaseClientProfileObject<Path> {
    private final List<PathClientProfileObject> childPathObjects;
    private final List<RequestClientProfileObject> requestProfileObjects;
    private String javaClassName;

    public PathClientProfileObject(Path path) {
        super(path);
        childPathObjects = path.getPaths().stream().map(PathClientProfileObject::new).collect(Collectors.toList());
        requestProfileObjects = path.getRequests().stream().map(RequestClientProfileObject::new).collect(Collectors.toList());
    }

    public List<PathClientProfileObject> getChildPathObjects() {
        return childPathObjects;
    }

    public List<RequestClientProfileObject> getRequestProfileObjects() {
        return requestProfileObjects;
    }

    public String getJavaClassName() {
        return javaClassName;
    }

    public void setJavaClassName(String javaClassName) {
        this.javaClassName = javaClassName;
    }
}
