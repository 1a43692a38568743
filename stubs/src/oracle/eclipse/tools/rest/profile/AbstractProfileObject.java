/* Stand-in for the host's profile model (not the real one): an EMF object of a profile. */
package oracle.eclipse.tools.rest.profile;

import oracle.eclipse.tools.adf.dtrt.object.IObject;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public abstract class AbstractProfileObject extends MinimalEObjectImpl.Container implements IObject {
    public EObject getEObject() {
        return this;
    }
}
