/* Stand-in for the host's profile model (not the real one): a profile of a REST API. */
package oracle.eclipse.tools.rest.profile;

public interface IRESTProfile {
    /** @return the profile's model, a ProfileRoot. */
    Object getProfileModel();
}
