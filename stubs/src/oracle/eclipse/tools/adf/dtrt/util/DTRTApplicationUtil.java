/* Stand-in for the host's application utilities (not the real one). */
package oracle.eclipse.tools.adf.dtrt.util;

import oracle.eclipse.tools.adf.dtrt.context.typed.MobileApplication;

import org.eclipse.core.resources.IProject;

public final class DTRTApplicationUtil {
    private DTRTApplicationUtil() {
    }

    /** @return the existing project named by the application's "assembly.project", or null. */
    public static IProject getAssemblyProject(IProject project) {
        MobileApplication app = MobileApplication.of(project);
        String name = app == null ? null : app.getProperty("assembly.project");
        IProject assembly = name == null ? null : project.getWorkspace().getRoot().getProject(name);
        return assembly != null && assembly.exists() ? assembly : null;
    }
}
