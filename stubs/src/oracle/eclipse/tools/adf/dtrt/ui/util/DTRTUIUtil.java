/* Stand-in for the host's UI utilities (not the real one). */
package oracle.eclipse.tools.adf.dtrt.ui.util;

import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.PlatformUI;

public final class DTRTUIUtil {
    private DTRTUIUtil() {
    }

    public static GridData applyGrabAllGridData(Control control) {
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        control.setLayoutData(data);
        return data;
    }

    public static GridData applyGrabHorizontallyGridData(Control control) {
        GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
        control.setLayoutData(data);
        return data;
    }

    /** A check box gets a small indent so its focus rectangle is not clipped. */
    public static void adjustCheckButtonForFocus(Button button) {
        Object data = button.getLayoutData();
        if (data instanceof GridData)
            ((GridData) data).horizontalIndent = 1;
    }

    /** @return an image managed by JFace's resources, disposed with the display. */
    public static Image getImage(ImageDescriptor icon) {
        return icon == null ? null : (Image) JFaceResources.getResources().create(icon);
    }

    public static ImageDescriptor getImageDescriptor(ImageDescriptor icon) {
        return icon;
    }

    public static void renderAction(ToolBar toolBar, IAction action) {
        new ActionContributionItem(action).fill(toolBar, -1);
    }

    public static Object getFirstElement(ISelection selection) {
        return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
    }

    public static List<?> getElements(ISelection selection) {
        return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).toList() : Collections.emptyList();
    }

    /** Sets the text only when it differs, so no needless modify event is sent. */
    public static void setText(Text text, String value) {
        String s = value == null ? "" : value;
        if (!s.equals(text.getText()))
            text.setText(s);
    }

    public static void handleError(Shell shell, Throwable e) {
        ErrorDialog.openError(shell, null, e.getMessage(),
            new org.eclipse.core.runtime.Status(org.eclipse.core.runtime.IStatus.ERROR, "oracle.eclipse.tools.stubs", e.toString(), e));
    }

    /** @return the display to run UI work on, or null when there is none. */
    public static Display getDisplayForRunnableExecution() {
        Display display = Display.getCurrent();
        if (display == null && PlatformUI.isWorkbenchRunning())
            display = PlatformUI.getWorkbench().getDisplay();
        return display;
    }
}
