/*
 * Stand-in for the host's generation framework (not the real one): a generator over the contexts
 * of its factory, collecting fatal errors in its status.
 */
package oracle.eclipse.tools.common.services.appgen.generators;

import java.util.List;

import oracle.eclipse.tools.common.services.appgen.compare.IChangeCompareFactory;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

public abstract class DefaultGenerator {
    private static final String ID = "oracle.eclipse.tools.stubs"; //$NON-NLS-1$
    private final IGenerationContextFactory contextFactory;
    private final IChangeCompareFactory changeCompareFactory;
    private MultiStatus status = new MultiStatus(ID, 0, "", null); //$NON-NLS-1$

    protected DefaultGenerator(IGenerationContextFactory contextFactory, IChangeCompareFactory changeCompareFactory) {
        this.contextFactory = contextFactory;
        this.changeCompareFactory = changeCompareFactory;
    }

    /** @return the content of every file to write. */
    public abstract List<IResult> generateContent();

    /** @return the results merged with the files that exist already. */
    public abstract List<IResult> mergeContent(List<IResult> generatedContentResults);

    public IGenerationContextFactory getGenerationContextFactory() {
        return contextFactory;
    }

    /** The merge factory is the change compare factory handed to the generator. */
    public IChangeCompareFactory getMergeFactory() {
        return changeCompareFactory;
    }

    public IStatus getStatus() {
        return status;
    }

    public void clearStatus() {
        status = new MultiStatus(ID, 0, "", null); //$NON-NLS-1$
    }

    public void addFatalError(String message) {
        status.add(new Status(IStatus.ERROR, ID, message));
    }
}
