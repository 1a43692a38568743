/*
 * Stand-in for the host's list viewer (not the real one): a JFace table or tree viewer with a
 * toolbar of its actions above it. The table (or tree) sits alone in its own composite, so a
 * caller may give that composite a column layout. Selection, double-click and toolbar actions are
 * reported to the listeners.
 */
package oracle.eclipse.tools.adf.dtrt.ui.viewer;

import java.util.Arrays;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class MultiValueViewer extends DTRTViewer {
    public static final IViewerAction ACTION_ADD = new ViewerAction("add", "Add", null); //$NON-NLS-1$
    public static final IViewerAction ACTION_DELETE = new ViewerAction("delete", "Remove", null); //$NON-NLS-1$
    public static final IViewerAction ACTION_SELECTION = () -> "selection"; //$NON-NLS-1$
    public static final IViewerAction ACTION_DOUBLE_CLICK = () -> "doubleClick"; //$NON-NLS-1$

    public static class MultiValueViewerCreationOptions {
        private final boolean tree;
        private boolean multiSelection;
        private IContentProvider contentProvider;
        private IBaseLabelProvider labelProvider;
        private ViewerComparator viewerComparator;
        private PatternFilter patternFilter;
        private int autoExpansionLevel;
        private IViewerAction[] actions = new IViewerAction[0];

        private MultiValueViewerCreationOptions(boolean tree, boolean multiSelection) {
            this.tree = tree;
            this.multiSelection = multiSelection;
        }

        public static MultiValueViewerCreationOptions createDefaultTreeViewerCreationOptions(boolean multiSelection) {
            return new MultiValueViewerCreationOptions(true, multiSelection);
        }

        public static MultiValueViewerCreationOptions createDefaultTableViewerCreationOptions(boolean multiSelection) {
            return new MultiValueViewerCreationOptions(false, multiSelection);
        }

        public void setMultiSelection(boolean multiSelection) {
            this.multiSelection = multiSelection;
        }

        public void setContentProvider(IContentProvider contentProvider) {
            this.contentProvider = contentProvider;
        }

        public void setLabelProvider(IBaseLabelProvider labelProvider) {
            this.labelProvider = labelProvider;
        }

        public void setViewerComparator(ViewerComparator viewerComparator) {
            this.viewerComparator = viewerComparator;
        }

        public void setPatternFilter(PatternFilter patternFilter) {
            this.patternFilter = patternFilter;
        }

        public void setAutoExpansionLevel(int autoExpansionLevel) {
            this.autoExpansionLevel = autoExpansionLevel;
        }

        public void setActions(IViewerAction[] actions) {
            this.actions = actions;
        }
    }

    private StructuredViewer viewer;
    private Object input;

    public Control createControl(FormToolkit toolkit, Composite parent, MultiValueViewerCreationOptions options) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayoutFactory.fillDefaults().applyTo(composite);
        ToolBar toolBar = new ToolBar(composite, SWT.FLAT);
        for (IViewerAction a : options.actions) {
            if (a instanceof ViewerAction) {
                ViewerAction va = (ViewerAction) a;
                Action action = new Action(va.getLabel()) {
                    @Override
                    public void run() {
                        fireAction(va);
                    }
                };
                action.setImageDescriptor(va.getIcon());
                action.setToolTipText(va.getLabel());
                DTRTUIUtil.renderAction(toolBar, action);
            }
        }
        int style = SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | (options.multiSelection ? SWT.MULTI : SWT.SINGLE);
        if (options.tree) {
            FilteredTree filtered = new FilteredTree(composite, style, options.patternFilter != null ? options.patternFilter : new PatternFilter(), true, true);
            DTRTUIUtil.applyGrabAllGridData(filtered);
            AbstractTreeViewer tree = filtered.getViewer();
            tree.setAutoExpandLevel(options.autoExpansionLevel);
            viewer = tree;
        } else {
            Composite tableComposite = new Composite(composite, SWT.NONE);
            DTRTUIUtil.applyGrabAllGridData(tableComposite);
            tableComposite.setLayout(new org.eclipse.swt.layout.FillLayout());
            viewer = new TableViewer(tableComposite, style);
        }
        viewer.setContentProvider(options.contentProvider != null ? options.contentProvider : ArrayContentProvider.getInstance());
        viewer.setLabelProvider(options.labelProvider != null ? options.labelProvider : new DescribableLabelProvider());
        viewer.setComparator(options.viewerComparator);
        List<IViewerAction> actions = Arrays.asList(options.actions);
        if (actions.contains(ACTION_SELECTION))
            viewer.addSelectionChangedListener(e -> fireAction(ACTION_SELECTION));
        if (actions.contains(ACTION_DOUBLE_CLICK))
            viewer.addDoubleClickListener(e -> fireAction(ACTION_DOUBLE_CLICK));
        viewer.setInput(input);
        return composite;
    }

    public StructuredViewer getViewer() {
        return viewer;
    }

    public Shell getShell() {
        return viewer.getControl().getShell();
    }

    public void setInput(Object input) {
        this.input = input;
        if (viewer != null)
            viewer.setInput(input);
    }

    public Object getInput() {
        return input;
    }

    public void refresh() {
        viewer.refresh();
    }

    public ISelection getSelection() {
        return viewer.getSelection();
    }

    public void setSelection(ISelection selection) {
        setSelection(selection, true);
    }

    public void setSelection(ISelection selection, boolean reveal) {
        viewer.setSelection(selection, reveal);
    }

    private Object[] getElements() {
        return ((IStructuredContentProvider) viewer.getContentProvider()).getElements(input);
    }

    /** Selects the element at the index of the sorted table; false when there is none. */
    public boolean setSelection(int index) {
        Object element = viewer instanceof TableViewer ? ((TableViewer) viewer).getElementAt(index) : null;
        if (element != null)
            setSelection(new StructuredSelection(element));
        return element != null;
    }

    public int getSelectionIndex() {
        return viewer instanceof TableViewer ? ((TableViewer) viewer).getTable().getSelectionIndex() : -1;
    }

    public void selectFirstElement() {
        if (!setSelection(0)) {
            Object[] elements = input == null ? new Object[0] : getElements();
            setSelection(elements.length > 0 ? new StructuredSelection(elements[0]) : StructuredSelection.EMPTY);
        }
    }
}
