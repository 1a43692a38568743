/* Stand-in for the host's generation framework (not the real one): where generated files go. */
package oracle.eclipse.tools.common.services.appgen.utils;

import org.eclipse.core.resources.IFile;

public interface IJavaProjectFileProvider {
    IFile getSourceFolderFile(String packageName, String fileName);
}
