/* Stand-in for the host's standalone profile managers (not the real one). */
package oracle.eclipse.tools.rest.client.profile;

public abstract class AbstractClientProfileManager {
    /** Releases what the manager holds; a standalone stand-in holds nothing. */
    public void dispose() {
    }
}
