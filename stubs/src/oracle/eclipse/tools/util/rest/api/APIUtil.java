/* Stand-in for the host's REST API utilities (not the real one). */
package oracle.eclipse.tools.util.rest.api;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.type.Type;

public final class APIUtil {
    private static final Pattern VARIABLE = Pattern.compile("\\{\\s*([^}:\\s]+)\\s*(?::\\s*([^}\\s]+)\\s*)?\\}"); //$NON-NLS-1$

    private APIUtil() {
    }

    /**
     * @return the distinct types of the {name:type} variables of the path and its sub-paths; an
     *         untyped variable is a java.lang.String
     */
    public static Collection<Type> getVariableTypes(Path path) {
        Map<String, Type> types = new LinkedHashMap<>();
        collect(path, types);
        return types.values();
    }

    private static void collect(Path path, Map<String, Type> types) {
        Matcher m = VARIABLE.matcher(String.valueOf(path.getValue()));
        while (m.find()) {
            String type = m.group(2) != null ? m.group(2) : "java.lang.String"; //$NON-NLS-1$
            types.computeIfAbsent(type, Type::new);
        }
        path.getPaths().forEach(p -> collect(p, types));
    }

    /** @return "METHOD name". */
    public static String getLabel(Request request) {
        return request.getMethod() + ' ' + request.getName();
    }
}
