/* Stand-in for the host's descriptor framework (not the real one): a descriptor with a label. */
package oracle.eclipse.tools.adf.dtrt.util;

public abstract class BaseDescriptor implements IDescriptor {
    private final String label;

    protected BaseDescriptor(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
