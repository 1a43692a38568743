/* Stand-in for the host's status utilities (not the real one). */
package oracle.eclipse.tools.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class OEPEUtil {
    private OEPEUtil() {
    }

    public static IStatus createErrorStatus(String message) {
        return Status.error(message);
    }

    /** An operation may go on unless the status is an error or a cancel. */
    public static boolean canPerformOperation(IStatus status) {
        return status == null || status.getSeverity() < IStatus.ERROR;
    }
}
