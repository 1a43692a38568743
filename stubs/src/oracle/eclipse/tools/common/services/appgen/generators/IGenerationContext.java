/* Stand-in for the host's generation framework (not the real one): one file to generate. */
package oracle.eclipse.tools.common.services.appgen.generators;

import org.eclipse.core.resources.IFile;

public interface IGenerationContext {
    String getName();

    IFile getTargetFile();
}
