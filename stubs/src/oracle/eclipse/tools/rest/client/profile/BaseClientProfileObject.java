/* Stand-in for the host's client profile model (not the real one): profiles one API object. */
package oracle.eclipse.tools.rest.client.profile;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.rest.profile.ProfileChildObject;

public abstract class BaseClientProfileObject<T extends BaseObject> extends ProfileChildObject {
    private final T baseObject;

    protected BaseClientProfileObject(T baseObject) {
        this.baseObject = baseObject;
    }

    public T getBaseObject() {
        return baseObject;
    }
}
