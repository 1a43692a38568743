package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;

class ServiceClassViewerRequestDialogClosure
    extends DTRTViewer.ViewerAdapter {
    
    final ServiceClassViewer.RequestDialog requestDialog;

    ServiceClassViewerRequestDialogClosure(ServiceClassViewer.RequestDialog requestDialog) {
        super();
        this.requestDialog = requestDialog;
    }

    @Override
    public void handleAction(DTRTViewer viewer, DTRTViewer.IViewerAction action) {
        requestDialog.handleAction((MultiValueViewer) viewer, action);
    }

}
