/* Stand-in for the host's generation framework (not the real one): compares and merges changes. */
package oracle.eclipse.tools.common.services.appgen.compare;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.merge.IMerger;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

public interface IChangeCompareFactory {
    /** @return the merger for a result whose file exists, or null when it cannot be merged. */
    IMerger createMerger(IResult result) throws GenerationException;
}
