/*
 * Supplies the current standalone Java client 18 profile manager to the shared IDE base. Unlike
 * the base, it allows new profiles and records each created one in the profiles registry.
 */
package oracle.eclipse.tools.rest.client.ide.profile;

import java.util.List;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.ide.rest.profile.IDEProfileUtil;
import oracle.eclipse.tools.rest.client.profile.Java18ClientProfileManager;
import oracle.eclipse.tools.rest.profile.AbstractProfileObject;

import org.eclipse.emf.ecore.EObject;

/**
 * IDE REST Client manager impl.
 * <p>
 * Java Client 18 real implementation opposed to the stubbed one.
 */
public final class Java18ClientProfileManagerImpl extends AbstractJava18ClientProfileManagerImpl {
	/**
	 * Constructor.
	 */
	public Java18ClientProfileManagerImpl() {
		super(new Java18ClientProfileManager());
	}

	/**
	 * Adds the created profile object's EObject to the profiles registry.
	 * <p>
	 * {@inheritDoc}
	 * 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void initialize(final IObject createdObject) throws Exception {
		if (createdObject instanceof AbstractProfileObject) {
			// The registry is requested with true, and the object's EObject is added to its
			// containment feature (its derived contents list is read-only); objects of any other
			// type are ignored.
			EObject registry = IDEProfileUtil.getProfilesRegistry(this.getContext(), true);
			((List<EObject>) registry.eGet(registry.eClass().getEAllContainments().get(0))).add(((AbstractProfileObject) createdObject).getEObject());
		}
	}

	@Override
	public boolean canCreateProfile() {
		return true;
	}
}
