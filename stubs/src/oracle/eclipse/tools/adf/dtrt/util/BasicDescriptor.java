/* Stand-in for the host's descriptor framework (not the real one): label, description and icon. */
package oracle.eclipse.tools.adf.dtrt.util;

import org.eclipse.jface.resource.ImageDescriptor;

public class BasicDescriptor extends BaseDescriptor {
    private final ImageDescriptor icon;

    public BasicDescriptor(String label, String description, ImageDescriptor icon) {
        super(label);
        this.icon = icon;
    }

    public ImageDescriptor getIcon() {
        return icon;
    }
}
