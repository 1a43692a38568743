/* Stand-in for the host's generation framework (not the real one): a failed generation. */
package oracle.eclipse.tools.common.services.appgen.generators;

public class GenerationException extends Exception {
    private static final long serialVersionUID = 1L;

    public GenerationException(String message) {
        super(message);
    }

    public GenerationException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
