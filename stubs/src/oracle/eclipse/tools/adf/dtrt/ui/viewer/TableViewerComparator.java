/* Stand-in for the host's viewer framework (not the real one): sorts rows by their label. */
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import org.eclipse.jface.viewers.ViewerComparator;

public class TableViewerComparator extends ViewerComparator {
}
