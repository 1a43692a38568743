/*
 * Wraps the legacy standalone Java client 18 profile manager in the shared IDE base and keeps all
 * of the base behaviour, so profile creation stays off.
 */
package oracle.eclipse.tools.rest.client.ide.profile;

import oracle.eclipse.tools.adf.dtrt.object.IObject;
import oracle.eclipse.tools.rest.client.profile.Java18ClientProfileLegacyManager;

/**
 * IDE REST Client manager impl.
 * <p>
 * This java manager implementation does nothing in particular. It wraps
 * the legacy standalone profile manager.
 */
public final class Java18LegacyClientProfileManagerImpl
        extends AbstractJava18ClientProfileManagerImpl {
    /**
     * Constructor.
     */
    public Java18LegacyClientProfileManagerImpl() {
        super(new Java18ClientProfileLegacyManager());
    }

    /**
     * Created objects are left unchanged, and unlike the current manager nothing is added to the
     * profiles registry.
     */
    @Override
    public void initialize(final IObject createdObject) throws Exception {
        // nothing to initialize for the legacy manager
    }
}
