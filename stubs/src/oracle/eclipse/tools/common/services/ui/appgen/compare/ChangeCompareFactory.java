/*
 * Stand-in for the host's generation framework (not the real one): its merger keeps nothing of an
 * existing file, the generated content replaces it.
 */
package oracle.eclipse.tools.common.services.ui.appgen.compare;

import oracle.eclipse.tools.common.services.appgen.compare.IChangeCompareFactory;
import oracle.eclipse.tools.common.services.appgen.merge.IMerger;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

public class ChangeCompareFactory implements IChangeCompareFactory {
    @Override
    public IMerger createMerger(IResult result) {
        return result::getContent;
    }
}
