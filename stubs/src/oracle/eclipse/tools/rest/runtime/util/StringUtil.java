/* Stand-in for the host's string utilities (not the real one). */
package oracle.eclipse.tools.rest.runtime.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String toNotNullString(String s) {
        return s == null ? "" : s;
    }

    /** @return the trimmed string, or null when it is null or blank. */
    public static String toNotEmptyString(String s) {
        return isEmpty(s) ? null : s.trim();
    }
}
