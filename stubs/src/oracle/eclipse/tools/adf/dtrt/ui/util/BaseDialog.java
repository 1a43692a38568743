/*
 * Stand-in for the host's dialog base (not the real one): a title-area dialog whose body is built
 * by addControls with a form toolkit; subclasses enable OK through setOKButtonEnabled.
 */
package oracle.eclipse.tools.adf.dtrt.ui.util;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The constructor's title serves as both the title-area title and the shell text.
 * handleContentsCreation runs after the buttons exist, so setOKButtonEnabled works from there but
 * does nothing earlier. The form toolkit is disposed only when close succeeds.
 */
public abstract class BaseDialog extends TitleAreaDialog {
    private final String title;
    private final String message;
    private FormToolkit toolkit;

    protected BaseDialog(Shell parent, String title, String message) {
        super(parent);
        this.title = title;
        this.message = message;
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    protected abstract void addControls(FormToolkit toolkit, Composite parent);

    /** Called once the dialog's contents and buttons exist. */
    protected void handleContentsCreation() {
    }

    @Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);
        setTitle(title);
        setMessage(message);
        getShell().setText(title);
        handleContentsCreation();
        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        toolkit = DialogColors.createDialogToolkit(parent.getDisplay());
        Composite body = new Composite(area, SWT.NONE);
        body.setLayout(new GridLayout());
        DTRTUIUtil.applyGrabAllGridData(body);
        addControls(toolkit, body);
        return area;
    }

    public void setOKButtonEnabled(boolean enabled) {
        Button ok = getButton(IDialogConstants.OK_ID);
        if (ok != null)
            ok.setEnabled(enabled);
    }

    @Override
    public boolean close() {
        boolean closed = super.close();
        if (closed)
            dispose();
        return closed;
    }

    protected void dispose() {
        if (toolkit != null) {
            toolkit.dispose();
            toolkit = null;
        }
    }
}
