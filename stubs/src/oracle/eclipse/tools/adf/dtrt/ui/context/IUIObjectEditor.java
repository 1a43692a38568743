/* Stand-in for the host's editor framework (not the real one): an editor of one object. */
package oracle.eclipse.tools.adf.dtrt.ui.context;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public interface IUIObjectEditor {
    Control createControl(Composite parent);
}
