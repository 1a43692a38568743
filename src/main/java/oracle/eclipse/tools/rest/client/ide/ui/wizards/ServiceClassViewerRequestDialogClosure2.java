package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

class ServiceClassViewerRequestDialogClosure2 extends ViewerFilter {
    
    final ServiceClassViewer.RequestDialog requestDialog;

    ServiceClassViewerRequestDialogClosure2(ServiceClassViewer.RequestDialog requestDialog) {
        super();
        this.requestDialog = requestDialog;
    }
    
    @Override
    public boolean select(Viewer viewer, Object parentElement, Object element) {
        BaseObject baseObject = requestDialog.context.findBaseObject((IRESTObject) element);
        return requestDialog.showRequestFilter.test(baseObject);
    }

}
