/* Stand-in for the host's profile model (not the real one): an object below a profile's roots. */
package oracle.eclipse.tools.rest.profile;

public abstract class ProfileChildObject extends ProfileObject {
}
