/* Stand-in for the host's dialog look (not the real one): form toolkits for dialogs. */
package oracle.eclipse.tools.adf.dtrt.ui.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

public final class DialogColors {
    private DialogColors() {
    }

    /** A form toolkit that paints with the dialog background instead of the form white. */
    public static FormToolkit createDialogToolkit(Display display) {
        FormToolkit toolkit = new FormToolkit(display);
        toolkit.setBackground(null);
        return toolkit;
    }
}
