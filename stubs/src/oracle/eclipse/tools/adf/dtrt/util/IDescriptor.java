/* Stand-in for the host's descriptor framework (not the real one): describes an object or type. */
package oracle.eclipse.tools.adf.dtrt.util;

public interface IDescriptor {
    String getLabel();
}
