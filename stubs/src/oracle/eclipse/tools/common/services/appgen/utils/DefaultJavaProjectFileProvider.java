/* Stand-in for the host's generation framework (not the real one): files under a source folder. */
package oracle.eclipse.tools.common.services.appgen.utils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;

public class DefaultJavaProjectFileProvider implements IJavaProjectFileProvider {
    private final IProject project;
    private final String sourceFolder;

    public DefaultJavaProjectFileProvider(IProject project, String sourceFolder) {
        this.project = project;
        this.sourceFolder = sourceFolder;
    }

    /** @return the file handle in the package's folder below the source folder. */
    @Override
    public IFile getSourceFolderFile(String packageName, String fileName) {
        IFolder folder = project.getFolder(sourceFolder);
        String packagePath = packageName == null ? "" : packageName.replace('.', '/'); //$NON-NLS-1$
        return packagePath.isEmpty() ? folder.getFile(fileName) : folder.getFolder(packagePath).getFile(fileName);
    }
}
