/* Stand-in for the host's profile model (not the real one): the model of a profile. */
package oracle.eclipse.tools.rest.profile;

import java.util.ArrayList;
import java.util.List;

public class ProfileRoot {
    private final List<ProfileObject> roots = new ArrayList<>();

    public List<ProfileObject> getRoots() {
        return roots;
    }
}
