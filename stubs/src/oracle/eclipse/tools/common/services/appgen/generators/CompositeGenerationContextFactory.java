/* Stand-in for the host's generation framework (not the real one): the contexts of all it holds. */
package oracle.eclipse.tools.common.services.appgen.generators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CompositeGenerationContextFactory implements IGenerationContextFactory {
    private final List<IGenerationContextFactory> factories = new ArrayList<>();

    public void add(IGenerationContextFactory factory) {
        factories.add(factory);
    }

    @Override
    public Collection<? extends IGenerationContext> getGenerationContexts() throws GenerationException {
        List<IGenerationContext> contexts = new ArrayList<>();
        for (IGenerationContextFactory factory : factories)
            contexts.addAll(factory.getGenerationContexts());
        return contexts;
    }
}
