/*
 * Stand-in for the host's mobile application context (not the real one). The application is a
 * properties file, MobileApplication.FILE_NAME, at the project root.
 */
package oracle.eclipse.tools.adf.dtrt.context.typed;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IMobileApplicationContext {

    void initialize(IProject project, IProgressMonitor monitor) throws CoreException;

    /** @return the application read by initialize, or null before. */
    MobileApplication getMobileApplication();
}
