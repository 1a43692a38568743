/* Stand-in for the host's descriptor framework (not the real one): a label-only descriptor. */
package oracle.eclipse.tools.adf.dtrt.util;

public class StringDescriptor extends BaseDescriptor {
    public StringDescriptor(String label) {
        super(label);
    }
}
