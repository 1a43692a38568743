/* Stand-in for the host's profile framework (not the real one): each context's profiles registry. */
package oracle.eclipse.tools.ide.rest.profile;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public final class IDEProfileUtil {
    private static final Map<IRESTServiceContext, EObject> REGISTRIES = new WeakHashMap<>();

    private IDEProfileUtil() {
    }

    /** The registry holds the profile objects of a context in its contents. */
    private static final class Registry extends MinimalEObjectImpl.Container {
        private final EList<EObject> contents = new EObjectContainmentEList<>(EObject.class, this, 0);

        @Override
        public EList<EObject> eContents() {
            return contents;
        }
    }

    /** @return the context's registry, created when asked to; else null when there is none yet. */
    public static synchronized EObject getProfilesRegistry(IRESTServiceContext context, boolean create) {
        return create ? REGISTRIES.computeIfAbsent(context, c -> new Registry()) : REGISTRIES.get(context);
    }
}
