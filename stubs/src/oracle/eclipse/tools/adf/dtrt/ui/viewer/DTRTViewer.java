/*
 * Stand-in for the host's viewer framework (not the real one): a viewer that reports its actions
 * (toolbar buttons, selection, double-click) to its listeners.
 */
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public abstract class DTRTViewer {

    public interface IViewerAction {
        String getId();
    }

    public static class ViewerAction implements IViewerAction {
        private final String id;
        private final String label;
        private final ImageDescriptor icon;

        public ViewerAction(String id, String label, ImageDescriptor icon) {
            this.id = id;
            this.label = label;
            this.icon = icon;
        }

        @Override
        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public ImageDescriptor getIcon() {
            return icon;
        }
    }

    public static class ViewerAdapter {
        public void handleAction(DTRTViewer viewer, IViewerAction action) {
        }
    }

    private final List<ViewerAdapter> listeners = new ArrayList<>();

    public void addListener(ViewerAdapter listener) {
        listeners.add(listener);
    }

    protected void fireAction(IViewerAction action) {
        new ArrayList<>(listeners).forEach(l -> l.handleAction(this, action));
    }
}
