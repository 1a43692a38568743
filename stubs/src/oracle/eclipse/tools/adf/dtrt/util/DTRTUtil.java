/* Stand-in for the host's general utilities (not the real one). */
package oracle.eclipse.tools.adf.dtrt.util;

import java.util.Collection;

import oracle.eclipse.tools.adf.dtrt.context.typed.IMobileApplicationContext;
import oracle.eclipse.tools.adf.dtrt.context.typed.MobileApplication;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;

public final class DTRTUtil {
    private DTRTUtil() {
    }

    /**
     * @return a mobile application context for a project that holds the application file, else
     *         null (no other context type is known here)
     */
    public static Object createContext(IProject project, Class<?> type) {
        if (type != IMobileApplicationContext.class || MobileApplication.of(project) == null)
            return null;
        return new IMobileApplicationContext() {
            private MobileApplication application;

            @Override
            public void initialize(IProject p, IProgressMonitor monitor) throws CoreException {
                application = MobileApplication.of(p);
                if (application == null)
                    throw new CoreException(Status.error("No " + MobileApplication.FILE_NAME + " in " + p.getName()));
            }

            @Override
            public MobileApplication getMobileApplication() {
                return application;
            }
        };
    }

    /** @return the first most severe leaf of a (multi) status. */
    public static IStatus getLeafStatus(IStatus status) {
        for (IStatus child : status.getChildren())
            if (child.getSeverity() == status.getSeverity())
                return getLeafStatus(child);
        return status;
    }

    /** An id is a Java identifier; an empty one is valid only when allowed. */
    public static IStatus isValidId(String id, boolean allowEmpty) {
        if (id == null || id.isEmpty())
            return allowEmpty ? Status.OK_STATUS : createErrorStatus("The id is empty.");
        return JavaConventions.validateIdentifier(id, JavaCore.VERSION_1_8, JavaCore.VERSION_1_8);
    }

    public static IStatus createErrorStatus(String message) {
        return Status.error(message);
    }

    public static <T> T getFirstElement(Collection<T> collection) {
        return collection == null || collection.isEmpty() ? null : collection.iterator().next();
    }
}
