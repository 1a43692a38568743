/* Stand-in for the host's context framework (not the real one): the context objects belong to. */
package oracle.eclipse.tools.adf.dtrt.context;

public interface IOEPEContext {
}
