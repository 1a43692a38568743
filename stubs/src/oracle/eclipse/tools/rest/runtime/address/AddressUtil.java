/* Stand-in for the host's address utilities (not the real one). */
package oracle.eclipse.tools.rest.runtime.address;

public final class AddressUtil {
    private AddressUtil() {
    }

    /** Joins address parts with single slashes: ["http://h/a/", "b"] gives "http://h/a/b". */
    public static String toAddress(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty())
                continue;
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/')
                sb.append('/');
            sb.append(sb.length() > 0 && part.startsWith("/") ? part.substring(1) : part);
        }
        return sb.toString();
    }
}
