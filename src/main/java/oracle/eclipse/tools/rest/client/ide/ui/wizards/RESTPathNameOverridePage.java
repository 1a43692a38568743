/*
 * Shows a tree of REST paths, built from the generation model's base path and its nested child
 * paths, so the user can override the Java name of each path. The tree sits on the left and a
 * stacked details area on the right, where one PathNodeDetailsComposite is loaded with whichever
 * PathNode is selected. When the details composite fires a name event, the new name is written
 * into the generation model's override map, keyed by Path; a validate event refreshes the status
 * line and the wizard buttons. A selection change is refused while the page shows an error, and
 * the last node that was shown successfully is selected again. The tree input is rebuilt whenever
 * the data model's TREE_ROOT_OBJECT property changes.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URISyntaxException;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.client.directives.GeneratorUtil;
import oracle.eclipse.tools.rest.client.directives.InvalidAPIException;
import oracle.eclipse.tools.rest.client.ide.Activator;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;
import oracle.eclipse.tools.rest.client.ide.ui.wizards.Node.InvalidChildException;
import oracle.eclipse.tools.rest.client.ide.ui.wizards.Node.PathNode;
import oracle.eclipse.tools.rest.client.ide.ui.wizards.Node.RootNode;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wst.common.frameworks.datamodel.DataModelEvent;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelListener;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

/**
 * Registers itself with the details composite as a PropertyChangeListener, so it receives that
 * composite's validation and name events.
 */
class RESTPathNameOverridePage extends DataModelWizardPage implements IRESTServiceConstants, PropertyChangeListener {


	private GenerationModel generationModel;
    private TreeViewer	pathTreeViewer;
    private StackLayout	stackLayout;
    private PathNodeDetailsComposite nodeDetailsComposite;
    
    private Composite	detailsComposite;

    /**
     * Read by the isPageComplete override. Only initializeFromFirstPage and getStatus assign it;
     * the base class's page-complete flag is not used.
     */
    private boolean 	isPageComplete = false;

    /**
     * The node whose details were last shown without error. When a selection change is rejected,
     * the tree reverts to this node.
     */
    private INode 		lastSuccessfulNode = null;

    /**
     * Created once, on the first call to addTreeListener, and then reused, so that
     * removeTreeListener detaches the same instance that was attached.
     */
    private ISelectionChangedListener treeSelectionListener = null;

    /**
     * Set once the controls exist. After that, initializeFromFirstPage does nothing, because
     * getStatus keeps isPageComplete up to date.
     */
    private boolean uiCreated = false;

    public RESTPathNameOverridePage(IDataModel model, GenerationModel generationModel) {
        super( model, RESTPathNameOverridePage.class.getSimpleName() );
        setDescription(Messages.RESTPathNameOverridePage_pageDescription);
        setTitle(Messages.RESTPathNameOverridePage_pageTitle);
        this.generationModel = generationModel;
    }

    protected String[] getValidationPropertyNames() {
        // No data model property names are supplied for validation. Status on this page comes from
        // the details composite's events instead.
        return null;
    }

    protected Composite createTopLevelComposite(Composite parent) {
        // create the top level composite for this page, sized to its client area
        Composite topLevelComp = new Composite(parent, SWT.NONE) {  
            @Override
            public Point computeSize(int wHint, int hHint, boolean changed) {
                // Reports the current client area as the preferred size and ignores both hints, so
                // the preferred size follows the space the parent already gives rather than the
                // needs of the children.
                return new Point(getClientArea().width, getClientArea().height);
            }                
        };
        
        // Set as the page control before the children are built, so that later layout code and
        // getControl() calls see this composite.
        setControl( topLevelComp );
        GridData data = new GridData(GridData.FILL_BOTH);
        topLevelComp.setLayoutData( data );

        FormLayout layout = new FormLayout();
        topLevelComp.setLayout (layout);

        // Create the tree
        createTreeControl(topLevelComp);

        // Create the details composite
        createDetailsComposite(topLevelComp);

        // set the initial selection
        setInitialSelection();

        // Set only after the initial selection has been made.
        uiCreated = true;

        return topLevelComp;
    }

    @Override
	public boolean isPageComplete() {
    	// Answers from the field that getStatus and initializeFromFirstPage maintain.
    	return isPageComplete;
    }
    
    @Override
    public void dispose() {
        // The details composite is null if the page's UI was never created. Unregistering here
        // stops its events from reaching propertyChange after disposal.
        if( nodeDetailsComposite != null ) {
            nodeDetailsComposite.removeRESTValidationEventListener(this);
        }

        pathTreeViewer = null;
        stackLayout = null;
        nodeDetailsComposite = null;
        detailsComposite = null;
        lastSuccessfulNode = null;
        treeSelectionListener = null;

        super.dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Fire off a status update to this page and to the wizard container
        if (evt.getPropertyName().equals(AbstractNodeDetailsComposite.PROP_VALIDATE)) {
            // getStatus also recomputes isPageComplete, so the wizard buttons reflect the latest
            // validation.
            updateStatus();
        }

        if( evt.getPropertyName().equals(AbstractNodeDetailsComposite.PROP_NAME) ) {
            INode node = getSingleSelection(pathTreeViewer.getSelection());
            if( node != null ) {
            	if (node instanceof PathNode) {
            		PathNode pathNode = (PathNode) node;
            		// Storing the name keyed by Path makes getPathJavaName return it when the tree
            		// is rebuilt, so a user's override survives a new TREE_ROOT_OBJECT.
            		generationModel.getPathOverrides().put(pathNode.getPath(), pathNode.getName());
            	}
                // A null property list makes the viewer refresh the label and image of this one
                // element.
                pathTreeViewer.update( node, null );
            }
        }
    }
    
    @Override
    protected void validatePage(boolean showMessage) {
    	// topControl is null while a non-PathNode is selected, and then nothing is validated. Both
    	// the returned status and showMessage are ignored here.
    	AbstractNodeDetailsComposite nodeDetailsComposite = (AbstractNodeDetailsComposite) stackLayout.topControl;
    	if (nodeDetailsComposite != null) {
    		nodeDetailsComposite.validate();
    	}
    }

    /*
     * Marks this page complete when the tree input can be built. Does nothing once the UI has been created.
     */
    void initializeFromFirstPage(RESTAPIWizard aWizard) {
    	
    	// Once the UI exists, completeness is driven by validation, so this method leaves the flag
    	// alone.
    	if (uiCreated) {
    		return;
    	}

        // Builds the whole tree only to check that it can be built. If building fails, the error
        // is logged, null is returned, and isPageComplete keeps its earlier value.
        INode node = getInput();
        if (node != null) {
        	isPageComplete = true;
        }
    }

    IDataModel getWizardDataModel() {
    	// Assumes the hosting wizard is a RESTAPIWizard; any other wizard causes a
    	// ClassCastException.
    	return ( (RESTAPIWizard) getWizard() ).getDataModel();
    }
    
    private IStatus getStatus() {
    	AbstractNodeDetailsComposite nodeDetailsComposite = (AbstractNodeDetailsComposite) stackLayout.topControl;
    	IStatus status = null;
    	if (nodeDetailsComposite != null) {
    		status = nodeDetailsComposite.validate();
    	}
	   	// With no details panel the status is null, and the page counts as complete. Only ERROR
	   	// severity makes it incomplete, so a warning or info status still lets the user finish.
	   	isPageComplete = (status == null || status.getSeverity() != IStatus.ERROR);
    	return status;
    }

    private void createTreeControl(Composite topLevelComp) {
        // create the label
        Label titleLabel = new Label(topLevelComp, SWT.LEFT);
        titleLabel.setText(Messages.RESTPathNameOverridePage_pathSegmentTitle);
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, 5);
        formData.top = new FormAttachment(0, 5);
        titleLabel.setLayoutData(formData);

        // create the tree viewer
        pathTreeViewer = new TreeViewer(topLevelComp, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        formData = new FormData();
        formData.top = new FormAttachment(titleLabel, 5);
        formData.left = new FormAttachment(titleLabel, 0, SWT.LEFT);
        formData.bottom = new FormAttachment(100, -5);
        // The tree spans from just below the title to the bottom edge and fills the left 45% of
        // the width, minus a 5-pixel gap. The height of 200 acts only as a size hint.
        formData.right = new FormAttachment(45, -5);
        formData.height = 200;

        pathTreeViewer.getControl().setLayoutData(formData);

        pathTreeViewer.setContentProvider(new RESTPathContentProvider());
        pathTreeViewer.setLabelProvider(new RESTServiceLabelProvider());

        INode input = this.getInput();
        pathTreeViewer.setAutoExpandLevel(2);
        // If the tree cannot be built, a plain Object is used as input. The content provider
        // returns no children for non-INode elements, so the tree stays empty.
        pathTreeViewer.setInput(input != null ? input : new Object());

        // Attached after the input is set. setInitialSelection later detaches and reattaches it
        // around its own selection.
        addTreeListener();

        // rebuild the tree input whenever the tree root object changes
        getDataModel().addListener(new TreeRootDataModelListener());

        // create the toolbar
        ToolBar toolBar = new ToolBar(topLevelComp, SWT.FLAT);
        formData = new FormData();
        // Right-aligned with the tree's right edge, on the same top row as the title label.
        formData.right = new FormAttachment(pathTreeViewer.getControl(), 0, SWT.RIGHT);
        formData.top = new FormAttachment(0, 5);
        toolBar.setLayoutData(formData);

        IAction collapseAction = new Action() {
            @Override
            public void run() {
                pathTreeViewer.collapseAll();
            }
        };

        collapseAction.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_ELCL_COLLAPSEALL));
        collapseAction.setToolTipText(Messages.RESTPathNameOverridePage_collapseAll);

        IAction expandAction = new Action() {
            @Override
            public void run() {
                pathTreeViewer.expandAll();
            }
        };

        expandAction.setImageDescriptor(DTRTUIUtil.getImageDescriptor(DTRTBundleIcon.ACTION_EXPAND_ALL));
        expandAction.setToolTipText(Messages.RESTPathNameOverridePage_expandAll);

        DTRTUIUtil.renderAction(toolBar, collapseAction);
        DTRTUIUtil.renderAction(toolBar, expandAction);
    }
    
    private void createDetailsComposite(Composite topLevelComp) {
        // create the details composite
    	FormToolkit toolkit = getFormToolkit(topLevelComp.getDisplay());
        // The toolkit belongs to the wizard and is obtained through getFormToolkit.
        detailsComposite = toolkit.createComposite(topLevelComp, SWT.NONE);
        FormData formData = new FormData();
        // Starts 5 pixels to the right of the tree and shares its top edge.
        formData.left = new FormAttachment(pathTreeViewer.getControl(), 5);
        formData.right = new FormAttachment(100, -5);
        formData.top = new FormAttachment(pathTreeViewer.getControl(), 0, SWT.TOP);
        formData.bottom = new FormAttachment(100, -5);
        detailsComposite.setLayoutData(formData);

        stackLayout = new StackLayout();
        detailsComposite.setLayout(stackLayout);

        // A single details instance is reused for every PathNode; showNodeDetails only reloads it
        // with the chosen node.
        nodeDetailsComposite = new PathNodeDetailsComposite(this, detailsComposite);
        nodeDetailsComposite.addRESTValidationEventListener(this);

        // Placed on top from the start, so getStatus can validate it even before any node is
        // selected.
        stackLayout.topControl = nodeDetailsComposite;
    }
    
    private INode getInput() {
        // Each of the three checked exceptions is logged and turned into null, and every caller
        // treats null as "no tree".
        try {
			return createServiceRootInput();
		} catch (InvalidChildException e) {
			Activator.log(e);
			return null;
		} catch (InvalidAPIException e) {
			Activator.log(e);
			return null;
		} catch (URISyntaxException e) {
			Activator.log(e);
			return null;
		}
   }
    
    private String getPathJavaName(IDataModel model, Path path) {
    	String name = generationModel.getPathOverrides().get(path);
    	// A name the user entered for this exact Path takes priority; otherwise a name is derived
    	// from the path's value by makeAttrName.
    	return name != null ? name :  GeneratorUtil.makeAttrName(path.getValue());
    }
    
    private INode createServiceRootInput() throws InvalidChildException, InvalidAPIException, URISyntaxException {
     	
    	IDataModel wdm = getDataModel();
    	
    	Path basePath = generationModel.getBasePath(); 
		// The RootNode is the viewer input and is not displayed itself. Its only child is the base
		// path node, which setInitialSelection selects first.
		RootNode rootNode = new RootNode("RootResource");
    	PathNode basePathNode = new PathNode(basePath, getPathJavaName(wdm, basePath));
		rootNode.addNode(basePathNode);
		// Recursion fills in the complete subtree below the base path.
		constructChildVariants(basePathNode, basePath);
    	return rootNode;
    }
	
    private void constructChildVariants(PathNode parentNode, Path parentPath) throws InvalidChildException {
        List<Path> paths = parentPath.getPaths();
        for (Path path : paths) {
        	// Depth-first: each child node is attached before its own children are built, so the
        	// recursion is as deep as the paths are nested.
        	PathNode pathNode = new PathNode(path, getPathJavaName(getDataModel(), path));
        	parentNode.addNode(pathNode);
        	constructChildVariants(pathNode, path);
        } 
    }
    
    private static String getUnqualifiedName(String classNameOrPath) {
        // Returns the text after the last '.', or the whole string if there is no dot or the dot
        // is the last character. For example, "a.b.C" gives "C", while "a.b." is returned
        // unchanged.
        int i = classNameOrPath.lastIndexOf('.');
        if (i != -1 && classNameOrPath.length() > (i + 1)) {
            return classNameOrPath.substring(i + 1);
        } else {
            return classNameOrPath;
        }
    }

    private void setInitialSelection() {
        INode selectedNode = null;
        Object input = pathTreeViewer.getInput();

        // Only a real INode input can supply a first child; with the placeholder Object input,
        // nothing is selected.
        if (input instanceof INode) {
            List<? extends INode> children = ((INode) input).getChildren();
            if (children != null && children.size() > 0) {
                selectedNode = children.get(0);
            }
        }

        if (selectedNode != null) {
            // The listener is detached so that this programmatic selection skips the validity
            // check and the abort dialog; details are shown directly instead.
            removeTreeListener();
            // select the top most node
            pathTreeViewer.setSelection(new StructuredSelection(selectedNode));
            showNodeDetails(selectedNode);
            lastSuccessfulNode = selectedNode;
            addTreeListener();
        }
    }

    /*
     * Activates the details composite
     */
    private boolean showNodeDetails(INode node) {
        // Only a PathNode gets the details panel. Any other node clears topControl, which leaves
        // the area empty and makes getStatus return null.
        if (node instanceof PathNode) {
            stackLayout.topControl = nodeDetailsComposite;
        } else {
            stackLayout.topControl = null;
        }

        AbstractNodeDetailsComposite nodeDetailsComposite = (AbstractNodeDetailsComposite) stackLayout.topControl;
        if (nodeDetailsComposite != null) {
            nodeDetailsComposite.initializeFromModel(node);
            detailsComposite.layout(); // layout before updating status message

            updateStatus();

            // True means the details were shown. The selection listener treats false as a failed
            // change and reverts the selection.
            return true;
        }

        return false;
    }

    private void applyToStatusLine(IStatus status) {
        if (status == null) {
            setErrorMessage(null);
            setMessage(null);
            return;
        }

        String errorMessage = status.getMessage();

        // For a multi-status, the message comes from the first child whose severity equals the
        // overall severity. For example, with children WARNING("w") and ERROR("e") and an overall
        // ERROR, the message is "e".
        if (status.isMultiStatus()) {
            int highestSeverity = status.getSeverity();
            MultiStatus multiStatus = (MultiStatus) status;
            IStatus[] childStatuses = multiStatus.getChildren();

            if (childStatuses != null) {
                for (IStatus childStatus : childStatuses) {
                    if (childStatus.getSeverity() == highestSeverity) {
                        errorMessage = childStatus.getMessage();
                        break;
                    }
                }
            }
        }

        // An empty message becomes null, so nothing is shown instead of a blank message.
        if (errorMessage.length() == 0) {
            errorMessage = null;
        }

        switch (status.getSeverity()) {
            case IStatus.OK:
                setErrorMessage(null);
                setMessage(null);
                break;
            case IStatus.WARNING:
                setErrorMessage(null);
                setMessage(errorMessage, DialogPage.WARNING);
                break;
            case IStatus.INFO:
                setErrorMessage(null);
                setMessage(errorMessage, DialogPage.INFORMATION);
                break;
            // Covers ERROR and any other severity not matched above, such as CANCEL; only this
            // branch sets an error message, and isCurrentPageValid checks for that message.
            default:
                setErrorMessage(errorMessage);
                setMessage(null);
                break;
        }
    }

    private void updateStatus() {
        // getStatus updates isPageComplete before updateButtons runs, so the buttons read the new
        // value.
        applyToStatusLine(getStatus());
        // enable/disable the wizard finish button appropriately
        getWizard().getContainer().updateButtons();
    }

    private void addTreeListener() {
        if (treeSelectionListener == null) {
            treeSelectionListener = new ISelectionChangedListener() {

                public void selectionChanged(SelectionChangedEvent event) {
                    final INode selection = getSingleSelection(event.getSelection());

                    if (selection != null) {
                        BusyIndicator.showWhile(RESTPathNameOverridePage.this.getShell().getDisplay(), new Runnable() {

                            public void run() {
                                // The check looks at the message already on display, so an error
                                // left by the node being left blocks the switch to the new node.
                                if (!isCurrentPageValid()) {
                                    handleError();
                                } else {
                                    // A selection that has no details panel is also treated as a
                                    // failed change.
                                    if (!showNodeDetails(selection)) {
                                        handleError();
                                    } else {
                                        lastSuccessfulNode = selection;
                                    }
                                }
                            }
                        });
                    }
                }

                private void handleError() {
                    try {
                        // Detaching the listener keeps the reselection below from triggering this
                        // listener again. The finally block reattaches it even if the dialog or
                        // the reselection throws.
                        pathTreeViewer.removePostSelectionChangedListener(this);
                        showNodeChangeAbortDialog();
                        selectSuccessfulNodeAgain();
                    } finally {
                        pathTreeViewer.addPostSelectionChangedListener(this);
                    }
                }
            };
        }

        pathTreeViewer.addPostSelectionChangedListener(treeSelectionListener);
    }

    private void removeTreeListener() {
        pathTreeViewer.removePostSelectionChangedListener(treeSelectionListener);
    }

    private void showNodeChangeAbortDialog() {
        // do not show dialog if the page is not visible
        if (getControl().isVisible()) {
            MessageDialog.open(MessageDialog.ERROR,
                    getShell(),
                    Messages.RESTPathNameOverridePage_cannotChangeSelectionTitle,
                    Messages.RESTPathNameOverridePage_pageHasInvalidValuesMsg,
                    SWT.SHEET);
        }
    }

    private void selectSuccessfulNodeAgain() {
        // If no node was ever shown successfully, nothing can be restored, and the rejected
        // selection stays in place.
        if (lastSuccessfulNode == null) {
            return;
        }

        pathTreeViewer.setSelection(new StructuredSelection(lastSuccessfulNode));
        showNodeDetails(lastSuccessfulNode);
    }
    
    private INode getSingleSelection(ISelection aSelection) {
        // Only the first element of a non-empty structured selection is considered, and only if it
        // is an INode; otherwise null is returned.
        if (!aSelection.isEmpty()) {
            IStructuredSelection sSel = (IStructuredSelection) aSelection;

            if (sSel.getFirstElement() instanceof INode) {
                return (INode) sSel.getFirstElement();
            }
        }

        return null;
    }

    private boolean isCurrentPageValid() {
        // Validity depends only on whether an error message is currently set. applyToStatusLine
        // sets one only for severities other than OK, WARNING and INFO.
        if (getErrorMessage() == null) {
            return true;
        }

        return false;
    }

    private class TreeRootDataModelListener implements IDataModelListener {
        public void propertyChanged(DataModelEvent event) {
            String propName = event.getPropertyName();

            if (propName.equals(TREE_ROOT_OBJECT)) {
                // getInput builds a new tree on every call. If it fails (null), the existing tree
                // is left untouched.
                Object input = getInput();
                Object oldInput = pathTreeViewer.getInput();

                if (input != null) {
                    if (oldInput != input) {
                        pathTreeViewer.setInput(input); // create the tree viewer input
                        ISelection selection = pathTreeViewer.getSelection();
                        // After the input is replaced, the first node is selected again if the old
                        // selection did not carry over.
                        if (selection == null || selection.isEmpty()) { // if nothing is selected, select the first node
                            setInitialSelection();
                        }
                    } else {
                        pathTreeViewer.refresh(); // same input, just refresh the viewer
                    }
                }
            }
        }
    }
    
    protected FormToolkit getFormToolkit (Display display) {
    	// Assumes the data model wizard is a RESTAPIWizard, which owns the toolkit.
    	return ((RESTAPIWizard) getDataModelWizard()).getToolKit(display);
    }

    private static class RESTPathContentProvider implements ITreeContentProvider {

        public void dispose() {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        public Object[] getElements(Object inputElement) {
            // The input acts as an invisible root, and its children become the top-level rows.
            return getChildren(inputElement);
        }

        public Object[] getChildren(Object parentElement) {
            if (parentElement instanceof INode) {
                List<? extends INode> children = ((INode) parentElement).getChildren();
                // Returns null for non-INode elements and for nodes with no child list;
                // hasChildren treats null the same as an empty array.
                return (children != null ? children.toArray() : null);
            } else {
                return null;
            }
        }

        public Object getParent(Object element) {
            return element instanceof INode ? ((INode) element).getParent() : null;
        }

        public boolean hasChildren(Object element) {
            Object[] children = getChildren(element);
            if (children != null && children.length > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    private static class RESTServiceLabelProvider implements ILabelProvider {

        public void addListener(ILabelProviderListener listener) {
        }

        public void dispose() {
        }

        public boolean isLabelProperty(Object element, String property) {
            // Returns true for every property, so any update call relabels the element.
            return true;
        }

        public void removeListener(ILabelProviderListener listener) {
        }

        public Image getImage(Object element) {
            if (element instanceof INode) {
                return ((INode) element).getImage();
            }
            return null;
        }

        public String getText(Object element) {
            if (element instanceof PathNode) {
                PathNode node = (PathNode) element;
                // PathNodes are labelled with their path string; every other element gets an empty
                // label.
                return node.getPathString();
            }

            return "";
        }
    }
}
