/* Stand-in for the host's generation framework (not the real one): a named target file. */
package oracle.eclipse.tools.common.services.appgen.generators;

import org.eclipse.core.resources.IFile;

public class DefaultContext implements IGenerationContext {
    private final String name;
    private final IFile targetFile;

    public DefaultContext(String name, IFile targetFile, String templateId) {
        this.name = name;
        this.targetFile = targetFile;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IFile getTargetFile() {
        return targetFile;
    }
}
