/* Stand-in for the host's legacy standalone Java client profile manager (not the real one). */
package oracle.eclipse.tools.rest.client.profile;

public class Java18ClientProfileLegacyManager extends AbstractClientProfileManager {
}
