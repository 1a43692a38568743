/*
 * Stand-in for the host's REST client generator error (not the real framework): thrown when the
 * REST API description cannot be turned into a client, e.g. when it has no base path.
 */
package oracle.eclipse.tools.rest.client.directives;

public class InvalidAPIException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidAPIException(String message) {
        super(message);
    }
}
