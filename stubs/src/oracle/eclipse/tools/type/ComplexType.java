/*
 * Stand-in for the host's complex type (not the real framework): a named type with ordered fields.
 */
package oracle.eclipse.tools.type;

import java.util.LinkedHashMap;
import java.util.Map;

public class ComplexType extends Type {
    private final Map<String, Type> fields = new LinkedHashMap<>();

    public ComplexType(String name) {
        super(name);
    }

    /** Field name to field type, in declaration order. */
    public Map<String, Type> getFields() {
        return fields;
    }
}
