/* Stand-in for the host's connection address utilities (not the real one). */
package oracle.eclipse.tools.rest.runtime.util;

public final class ConnectionURIUtil {
    public static final String SCHEME = "connection://"; //$NON-NLS-1$

    private ConnectionURIUtil() {
    }

    /**
     * @return [name, rest] for an address such as "connection://NAME/rest" (rest without its
     *         leading slash, maybe empty), or an empty array for any other address
     */
    public static String[] parseConnectionURI(String address) {
        if (address == null || !address.startsWith(SCHEME) || address.length() == SCHEME.length())
            return new String[0];
        String s = address.substring(SCHEME.length());
        int slash = s.indexOf('/');
        return slash < 0 ? new String[] { s, "" } : new String[] { s.substring(0, slash), s.substring(slash + 1) };
    }
}
