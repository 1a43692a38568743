/*
 * Stand-in for the host's REST client generator helpers (not the real framework): derives Java
 * names from path values and request names, and stores the generator settings on the base path
 * as annotations so that the wizard can offer them again.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import oracle.eclipse.tools.rest.api.Path;

public final class GeneratorUtil {
    private static final String PREFIX = "oracle.eclipse.tools.rest.client.generator";
    static final String GENERATOR = PREFIX;
    static final String PACKAGE = PREFIX + ".package";
    static final String PARAMETER_DEFAULT_TYPE = PREFIX + ".parameterDefaultType";
    static final String USE_RESPONSE_OBJECT = PREFIX + ".useResponseObject";
    static final String SERVICE_CLASS_NAME = PREFIX + ".serviceClassName";
    static final String CONNECTION_NAME = PREFIX + ".connectionName";

    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList(("abstract assert boolean "
            + "break byte case catch char class const continue default do double else enum extends final "
            + "finally float for goto if implements import instanceof int interface long native new package "
            + "private protected public return short static strictfp super switch synchronized this throw "
            + "throws transient try void volatile while true false null _").split(" ")));

    private GeneratorUtil() {
    }

    /** A Java type name from a path value, e.g. "{petId:java.lang.Long}" gives "PetId". */
    public static String makeAttrName(String pathValue) {
        String text = pathValue == null ? "" : pathValue;
        int scheme = text.indexOf("://");
        if (scheme >= 0) {
            String[] parts = text.substring(scheme + 3).split("[?#]", 2)[0].split("/");
            text = parts[0].split(":")[0];
            for (int i = 1; i < parts.length; i++)
                if (!parts[i].isEmpty())
                    text = parts[i];
        }
        return javaName(text.replaceAll("\\{([^}:]*)(:[^}]*)?\\}", "$1"), true, "Path");
    }

    /** A Java method name from a request name, e.g. "Get Pets" gives "getPets". */
    public static String makeMethodName(String requestName) {
        return javaName(requestName, false, "request");
    }

    /** Whether the generator's settings were stored on the base path. */
    public static boolean hasGeneratorAnnotation(Path basePath) {
        return basePath != null && basePath.getAnnotation(GENERATOR) != null;
    }

    /** Whether the stored settings ask for response objects. */
    public static boolean hasUseResponseObjectAnnotation(Path basePath) {
        return basePath != null && "true".equals(basePath.getAnnotation(USE_RESPONSE_OBJECT));
    }

    /** Stores the settings on the base path; returns whether any stored value changed. */
    public static boolean storeParametersData(Api2Java.Parameters parameters, Path basePath) {
        if (parameters == null || basePath == null)
            return false;
        boolean changed = basePath.setAnnotation(GENERATOR, "true");
        changed |= basePath.setAnnotation(PACKAGE, emptyToNull(parameters.packageName));
        changed |= basePath.setAnnotation(PARAMETER_DEFAULT_TYPE, emptyToNull(parameters.parameterDefaultType));
        changed |= basePath.setAnnotation(USE_RESPONSE_OBJECT, parameters.useResponseObject ? "true" : null);
        changed |= basePath.setAnnotation(SERVICE_CLASS_NAME, emptyToNull(parameters.serviceClassName));
        changed |= basePath.setAnnotation(CONNECTION_NAME, emptyToNull(parameters.connectionName));
        return changed;
    }

    /** The letters and digits of a text camel-cased into a Java name, or the fallback. */
    static String javaName(String text, boolean upper, String fallback) {
        StringBuilder name = new StringBuilder();
        for (String word : (text == null ? "" : text).split("[^\\p{L}\\p{Nd}]+")) {
            if (word.isEmpty())
                continue;
            if (name.length() > 0 || upper)
                name.append(Character.toUpperCase(word.charAt(0))).append(word, 1, word.length());
            else if (word.equals(word.toUpperCase(Locale.ROOT)))
                name.append(word.toLowerCase(Locale.ROOT));
            else
                name.append(Character.toLowerCase(word.charAt(0))).append(word, 1, word.length());
        }
        String result = name.length() == 0 ? fallback : name.toString();
        return Character.isDigit(result.charAt(0)) || KEYWORDS.contains(result) ? "_" + result : result;
    }

    /** Whether a text is a usable Java identifier (not a keyword). */
    static boolean isJavaName(String text) {
        if (text == null || text.isEmpty() || KEYWORDS.contains(text) || !Character.isJavaIdentifierStart(text.charAt(0)))
            return false;
        for (char c : text.toCharArray())
            if (!Character.isJavaIdentifierPart(c))
                return false;
        return true;
    }

    private static String emptyToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
