/* Stand-in for the host's generation framework (not the real one): gives the contexts to generate. */
package oracle.eclipse.tools.common.services.appgen.generators;

import java.util.Collection;

public interface IGenerationContextFactory {
    Collection<? extends IGenerationContext> getGenerationContexts() throws GenerationException;
}
