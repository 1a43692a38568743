/* Stand-in for the host's profile view (not the real one): a node of a profile's tree. */
package oracle.eclipse.tools.ide.rest.profile;

import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;

public interface IProfileNode extends IRESTObjectChild {
    AbstractIDEProfileManager getManager();

    IProfileNode getProfile();
}
