/*
 * Stand-in for the host's REST API request (not the real framework): an HTTP method and a name,
 * contained by its path.
 */
package oracle.eclipse.tools.rest.api;

import oracle.eclipse.tools.common.BaseObject;

public class Request extends BaseObject {
    private final String method;
    private final String name;

    public Request(String method, String name) {
        this.method = method;
        this.name = name;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }
}
