/* Stand-in for the host's generation framework (not the real one): generated content for a context. */
package oracle.eclipse.tools.common.services.appgen.resulthandling;

import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;

public interface IResult {
    String getContent();

    IGenerationContext getContext();
}
