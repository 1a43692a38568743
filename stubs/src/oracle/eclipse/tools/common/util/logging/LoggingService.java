/* Stand-in for the host's logging service (not the real one): writes to the Eclipse log. */
package oracle.eclipse.tools.common.util.logging;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public final class LoggingService {
    private LoggingService() {
    }

    public static void log(String pluginId, IStatus status) {
        Bundle bundle = Platform.getBundle(pluginId);
        Platform.getLog(bundle != null ? bundle : FrameworkUtil.getBundle(LoggingService.class)).log(status);
    }

    public static void logException(String pluginId, Throwable e) {
        log(pluginId, new Status(IStatus.ERROR, pluginId, String.valueOf(e.getMessage()), e));
    }

    public static void logWarning(String pluginId, String message) {
        log(pluginId, new Status(IStatus.WARNING, pluginId, message));
    }
}
