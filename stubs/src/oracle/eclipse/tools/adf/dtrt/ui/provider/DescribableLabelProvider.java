/*
 * Stand-in for the host's label provider (not the real one): labels and icons of IDE objects, an
 * error icon for an element whose validation status is an error.
 */
package oracle.eclipse.tools.adf.dtrt.ui.provider;

import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * getValidationStatus always returns OK here, so the error icon and the status-message tooltip
 * appear only in subclasses that override it. Text is an IRESTObject's label, and String.valueOf
 * for any other element.
 */
public class DescribableLabelProvider extends ColumnLabelProvider {

    @Override
    public String getText(Object element) {
        return element instanceof IRESTObject ? ((IRESTObject) element).getLabel() : String.valueOf(element);
    }

    @Override
    public final Image getImage(Object element) {
        return getValidationStatus(element).getSeverity() == IStatus.ERROR
            ? PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_ERROR_TSK) : doGetImage(element);
    }

    @Override
    public final String getToolTipText(Object element) {
        IStatus status = getValidationStatus(element);
        return status.isOK() ? doGetToolTipText(element) : status.getMessage();
    }

    protected String doGetToolTipText(Object element) {
        return null;
    }

    protected Image doGetImage(Object element) {
        if (element instanceof IRESTObject && ((IRESTObject) element).getTypeDescriptor() instanceof BasicDescriptor)
            return DTRTUIUtil.getImage(((BasicDescriptor) ((IRESTObject) element).getTypeDescriptor()).getIcon());
        return null;
    }

    protected IStatus getValidationStatus(Object element) {
        return Status.OK_STATUS;
    }
}
