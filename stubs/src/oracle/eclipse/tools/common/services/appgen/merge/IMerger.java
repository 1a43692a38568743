/* Stand-in for the host's generation framework (not the real one): merges into an existing file. */
package oracle.eclipse.tools.common.services.appgen.merge;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;

public interface IMerger {
    /** @return the content of the result this merger was made for, merged with its existing file. */
    String merge() throws GenerationException;
}
