/* Stand-in for the host's connection framework (not the real one): a named URL connection. */
package oracle.eclipse.tools.adf.dtrt.util;

public interface IURLConnection {
    String getName();

    String getURL();

    static IURLConnection of(String name, String url) {
        return new IURLConnection() {
            public String getName() {
                return name;
            }

            public String getURL() {
                return url;
            }
        };
    }
}
