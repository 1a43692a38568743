/* Stand-in for the host's generation framework (not the real one). */
package oracle.eclipse.tools.common.services.appgen.resulthandling;

import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContext;

public class DefaultResult implements IResult {
    private final String content;
    private final IGenerationContext context;

    public DefaultResult(String content, IGenerationContext context) {
        this.content = content;
        this.context = context;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public IGenerationContext getContext() {
        return context;
    }
}
