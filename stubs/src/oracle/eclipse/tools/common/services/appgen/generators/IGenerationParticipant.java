/* Stand-in for the host's generation framework (not the real one): takes part in a generation. */
package oracle.eclipse.tools.common.services.appgen.generators;

public interface IGenerationParticipant {
}
