/* Stand-in for the host's mobile utilities (not the real one). */
package oracle.eclipse.tools.adf.mobile.util;

import oracle.eclipse.tools.adf.dtrt.context.typed.MobileApplication;

import org.eclipse.core.resources.IProject;
import org.osgi.framework.Version;

public final class MafUtil {
    private MafUtil() {
    }

    /** @return the application file's "runtime.version", or null when there is none or it is invalid. */
    public static Version getMafApplicationVersion(IProject project) {
        MobileApplication app = MobileApplication.of(project);
        String version = app == null ? null : app.getProperty("runtime.version");
        try {
            return version == null ? null : Version.parseVersion(version);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
