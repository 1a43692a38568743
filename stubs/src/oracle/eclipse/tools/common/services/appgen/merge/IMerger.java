/* Stand-in for the host's generation framework (not the real one): merges into an existing file. */
package oracle.eclipse.tools.common.services.appgen.merge;

public interface IMerger {
}
