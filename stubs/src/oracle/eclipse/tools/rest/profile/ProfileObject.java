/* Stand-in for the host's profile model (not the real one): an object of a profile's tree. */
package oracle.eclipse.tools.rest.profile;

public abstract class ProfileObject extends AbstractProfileObject {
}
