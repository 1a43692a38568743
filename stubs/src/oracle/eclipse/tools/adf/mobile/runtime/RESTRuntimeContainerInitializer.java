/*
 * Stand-in for the host's REST runtime library (not the real one): binds the REST runtime
 * classpath containers ("oracle.eclipse.tools.maf.rest/<id>") to an empty library, so a project
 * that has one still builds.
 */
package oracle.eclipse.tools.adf.mobile.runtime;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

public class RESTRuntimeContainerInitializer extends ClasspathContainerInitializer {
    @Override
    public void initialize(IPath containerPath, IJavaProject project) throws CoreException {
        IClasspathContainer container = new IClasspathContainer() {
            public IClasspathEntry[] getClasspathEntries() {
                return new IClasspathEntry[0];
            }

            public String getDescription() {
                return "REST Runtime " + containerPath.lastSegment(); //$NON-NLS-1$
            }

            public int getKind() {
                return K_APPLICATION;
            }

            public IPath getPath() {
                return containerPath;
            }
        };
        JavaCore.setClasspathContainer(containerPath, new IJavaProject[] { project }, new IClasspathContainer[] { container }, null);
    }
}
