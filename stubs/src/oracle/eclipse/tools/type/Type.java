/*
 * Stand-in for the host's type model (not the real framework): a named type, e.g.
 * "java.lang.Long" or a complex type of the API.
 */
package oracle.eclipse.tools.type;

public class Type {
    private final String name;

    public Type(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
