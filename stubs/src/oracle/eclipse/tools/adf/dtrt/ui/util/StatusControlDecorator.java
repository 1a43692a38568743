/* Stand-in for the host's UI utilities (not the real one): shows a status on a control. */
package oracle.eclipse.tools.adf.dtrt.ui.util;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class StatusControlDecorator {
    private ControlDecoration decoration;

    public void createStatusDecoration(FormToolkit toolkit, Control control, Composite composite) {
        decoration = new ControlDecoration(control, SWT.LEFT | SWT.TOP, composite);
        decoration.hide();
    }

    /** Shows the status' message and severity icon; a null or OK status hides the decoration. */
    public void setStatus(IStatus status) {
        if (status == null || status.isOK()) {
            decoration.hide();
            return;
        }
        String id = status.getSeverity() == IStatus.ERROR ? FieldDecorationRegistry.DEC_ERROR
            : status.getSeverity() == IStatus.WARNING ? FieldDecorationRegistry.DEC_WARNING : FieldDecorationRegistry.DEC_INFORMATION;
        decoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(id).getImage());
        decoration.setDescriptionText(oracle.eclipse.tools.adf.dtrt.util.DTRTUtil.getLeafStatus(status).getMessage());
        decoration.show();
    }
}
