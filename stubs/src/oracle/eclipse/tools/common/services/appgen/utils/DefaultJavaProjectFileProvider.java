/* Stand-in for the host's generation framework (not the real one): files under a source folder. */
package oracle.eclipse.tools.common.services.appgen.utils;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;

public class DefaultJavaProjectFileProvider implements IJavaProjectFileProvider {
    private final IProject project;
    private final String sourceFolder;

    public DefaultJavaProjectFileProvider(IProject project, String sourceFolder) {
        this.project = project;
        this.sourceFolder = sourceFolder;
    }

    /** @return the file handle in the package's folder below the source folder ("" is the project itself). */
    @Override
    public IFile getSourceFolderFile(String packageName, String fileName) {
        IContainer folder = sourceFolder.isEmpty() ? project : project.getFolder(sourceFolder);
        String packagePath = packageName == null ? "" : packageName.replace('.', '/'); //$NON-NLS-1$
        return folder.getFile(new Path(packagePath).append(fileName));
    }
}
