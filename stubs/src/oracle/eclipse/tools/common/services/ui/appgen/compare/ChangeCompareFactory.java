/* Stand-in for the host's generation framework (not the real one): generated files replace old ones. */
package oracle.eclipse.tools.common.services.ui.appgen.compare;

import oracle.eclipse.tools.common.services.appgen.compare.IChangeCompareFactory;
import oracle.eclipse.tools.common.services.appgen.merge.IMerger;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

public class ChangeCompareFactory implements IChangeCompareFactory {
    @Override
    public IMerger createMerger(IResult result) {
        return new IMerger() {
        };
    }
}
