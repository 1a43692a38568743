/* Stand-in for the host's client profile model (not the real one): the profile of a root path. */
package oracle.eclipse.tools.rest.client.profile;

import oracle.eclipse.tools.rest.api.Path;

public class RootPathClientProfileObject extends PathClientProfileObject {
    public RootPathClientProfileObject(Path rootPath) {
        super(rootPath);
    }
}
