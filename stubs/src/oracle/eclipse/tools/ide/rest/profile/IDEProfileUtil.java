/* Stand-in for the host's profile framework (not the real one): each context's profiles registry. */
package oracle.eclipse.tools.ide.rest.profile;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public final class IDEProfileUtil {
    private static final Map<IRESTServiceContext, EObject> REGISTRIES = new WeakHashMap<>();

    /** The registry's class: its one containment feature, "profiles", holds the profile objects. */
    private static final EClass REGISTRY = EcoreFactory.eINSTANCE.createEClass();

    static {
        EReference profiles = EcoreFactory.eINSTANCE.createEReference();
        profiles.setName("profiles"); //$NON-NLS-1$
        profiles.setEType(EcorePackage.Literals.EOBJECT);
        profiles.setContainment(true);
        profiles.setUpperBound(ETypedElement.UNBOUNDED_MULTIPLICITY);
        REGISTRY.setName("ProfilesRegistry"); //$NON-NLS-1$
        REGISTRY.getEStructuralFeatures().add(profiles);
        EPackage registryPackage = EcoreFactory.eINSTANCE.createEPackage();
        registryPackage.setName("profiles"); //$NON-NLS-1$
        registryPackage.setNsURI("urn:oracle.eclipse.tools.stubs:profiles"); //$NON-NLS-1$
        registryPackage.getEClassifiers().add(REGISTRY);
    }

    private IDEProfileUtil() {
    }

    /** @return the context's registry, created when asked to; else null when there is none yet. */
    public static synchronized EObject getProfilesRegistry(IRESTServiceContext context, boolean create) {
        return create ? REGISTRIES.computeIfAbsent(context, c -> new DynamicEObjectImpl(REGISTRY)) : REGISTRIES.get(context);
    }
}
