/*
 * A wizard page where the user picks one root path of the generation model as the base URL and
 * ties it to a named connection, whose URL is shown read-only. createTopLevelComposite builds the
 * combo, the connection name field, the connection button and the URI field, and
 * initializeUIElements then seeds them from the GenerationModel. After that, manageBaseUrl reacts
 * to combo changes and manageConnection reacts to the button, and both write the connection name
 * and URI back into the GenerationModel. manageBaseUrl also stores the base path under the data
 * model's TREE_ROOT_OBJECT. Each path ends in setPageStatus, which turns the result of validate
 * into the page's error message and completion flag.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.typed.IConnectionContext;
import oracle.eclipse.tools.adf.dtrt.context.typed.IMobileApplicationContext;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.IURLConnection;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.client.ide.Activator;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;
import oracle.eclipse.tools.rest.runtime.util.ConnectionURIUtil;
import oracle.eclipse.tools.rest.runtime.util.StringUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

/**
 * Wizard page to pick baseURL and connection information in a single wizard page.
 * The baseURL combo is initialized with all root paths of the generation model.
 * User picks a specific base path and the associated connection information is used for that basePath.
 * User can select an existing connection using a {@link IConnectionContext.IConnectionWizard} dialog.
 *
 */
public class BaseURLConnectionPage extends DataModelWizardPage {
    /**
     * Page constructor.
     *
     * @param dataModel page data model {@link IDataModel}
     * @param generationModel
     * @param mAppContext
     */
    public BaseURLConnectionPage(IDataModel dataModel, GenerationModel generationModel, IMobileApplicationContext mAppContext) {
        // restContext is read from the generation model only here, so the page works against the
        // context the model held when the page was built.
        super(dataModel, PAGE_BASE_URL_CONNECTION);
        setTitle(Messages.BaseUrlConnectionPage_title);
        setDescription(Messages.BaseUrlConnectionPage_description);
        this.mAppContext = mAppContext;
        genModel = generationModel;
        restContext = genModel.getContext();
    }

    /**
     * The viewer and the button are created in createTopLevelComposite, so this must run after it
     * or these fields are still null.
     */
    protected void addListeners() {
        baseURLViewer.addSelectionChangedListener((SelectionChangedEvent e) -> manageBaseUrl(e));
        connectionBtn.addListener(SWT.Selection, (Event e) -> manageConnection());
    }

    @Override
    protected String[] getValidationPropertyNames() {
        // No data-model property names are supplied; the page status is computed from the widgets
        // by setPageStatus instead.
        return null;
    }

    @Override
    protected Composite createTopLevelComposite(Composite parent) {
        // computeSize reports the current client area rather than the preferred size of the
        // children, so layout sizes this composite from the space it has already been given.
        Composite composite = new Composite(parent, SWT.NONE) {
            @Override
            public Point computeSize(int wHint, int hHint, boolean changed) {
                return new Point(getClientArea().width, getClientArea().height);
            }
        };
        
        // Two columns, with labels on the left and controls on the right; each row below adds one
        // label and one control.
        GridLayoutFactory.fillDefaults().numColumns(2).margins(5, 5).applyTo(composite);
        
        /*
         * base url container
         */
        DTRTUIUtil.applyGrabAllGridData(composite); 
        
        /*
         * base path combo
         */
        Label baseUrlLabel = new Label(composite, SWT.NONE);
        baseUrlLabel.setText(Messages.BaseUrlConnectionPage_labelBasePath);
        baseUrlLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.CENTER, false, false));
        
        baseURLViewer = new ComboViewer(composite);
        DTRTUIUtil.applyGrabHorizontallyGridData(baseURLViewer.getControl());
        baseURLViewer.setContentProvider(new ArrayContentProvider());
        // Combo entries are Path objects from the root: each label is the path's value string, and
        // every entry shows the same URI segment icon.
        baseURLViewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                // The cast holds because the input set in initializeUIElements is the root path
                // collection; any other element type would throw ClassCastException.
                Path rootPathSegement = (Path)element;
                return rootPathSegement.getValue();
            }

            @Override
            public Image getImage(Object element) {
                return DTRTUIUtil.getImage(DTRTBundleIcon.URI_SEGMENT);
            }
        });

        /*
         * connection name row.
         */
        Label connectionLabel = new Label(composite, SWT.NONE);
        connectionLabel.setText(Messages.BaseUrlConnectionPage_connectionLabel);
        connectionLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.CENTER, false, false));

        // A nested two-column composite puts the read-only connection name and the connection
        // button into one cell of the outer grid.
        Composite connectionComposite = new Composite(composite, SWT.NONE);
        DTRTUIUtil.applyGrabHorizontallyGridData(connectionComposite); 
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(connectionComposite);

        // Read-only, so the name changes only through the code in this page, never by typing.
        connectionName = new Text(connectionComposite, SWT.BORDER | SWT.READ_ONLY);
        connectionName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        connectionBtn = new Button(connectionComposite, SWT.PUSH);
        connectionBtn.setImage(DTRTUIUtil.getImage(DTRTBundleIcon.CONNECTIONS));
        connectionBtn.setToolTipText(Messages.BaseUrlConnectionPage_connectionBtnToolTip);

        /*
         * connection URI row.
         */
        Label labelSource = new Label(composite, SWT.NONE);
        labelSource.setText(Messages.BaseUrlConnectionPage_labelBaseURI);
        
        // Starts empty; initializeUIElements fills it once a connection URL is known.
        sourceURI = new Text(composite, SWT.READ_ONLY);
        sourceURI.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        sourceURI.setText("");

        // Initialization must follow widget creation because it writes into connectionName,
        // sourceURI and connectionBtn, and the status check after it reads those filled values.
        initializeUIElements();
        setPageStatus();
        
        return composite;
    }

    protected void initializeUIElements() {
        // With no root paths the combo gets no input and no base path is chosen here.
        if (!getRootPaths().isEmpty()) {
            baseURLViewer.setInput(getRootPaths());//initialize the combo.
            
            // A base path already in the model is reselected only if it is one of the root paths.
            // Otherwise, if the combo has no selection, the first root path in iteration order
            // becomes the base path and is written to both the generation model and the data
            // model.
            if (genModel.getBasePath() != null && getRootPaths().contains(genModel.getBasePath())) {
                baseURLViewer.setSelection(new StructuredSelection(genModel.getBasePath()));
            } else {
                ISelection selection = baseURLViewer.getSelection();
                if (selection == null || selection.isEmpty()) {
                    Optional<Path> currentPath = getRootPaths().stream().findFirst();
                    if (currentPath.isPresent()) {
                        //select the first root path.
                        baseURLViewer.setSelection(new StructuredSelection(currentPath.get()));
                        genModel.setBasePath(currentPath.get());
                        getDataModel().setProperty(IRESTServiceConstants.TREE_ROOT_OBJECT, genModel.getBasePath());
                    }
                }
            }
        }
        
        //populate the URI and connection name details.
        if (genModel.getBasePath() != null) {
            // When a connection name is already known, its URL is looked up and, if it resolves,
            // replaces the model's URI.
            if (genModel.getConnectionName() != null) {
                String urlForConnectionNameReturn = restContext.getConnectionHelper().getURL(genModel.getConnectionName());

                if (urlForConnectionNameReturn != null) {
                    genModel.setConnectionUri(urlForConnectionNameReturn);
                    sourceURI.setText(urlForConnectionNameReturn);
                }
            } else {

                // Without a connection name, the base path value is parsed as a connection URI. A
                // non-empty result means the path itself names its connection in the first
                // element: if the parse returns ["x"], the name becomes "x", the button is
                // disabled and the URL of "x" is looked up.
                String address = StringUtil.toNotNullString(genModel.getBasePath().getValue());

                String[] parsed = ConnectionURIUtil.parseConnectionURI(address);

                if (parsed.length > 0) {
                    genModel.setConnectionName(parsed[0]);
                    connectionBtn.setEnabled(false);
                    String urlForConnectionNameReturn = restContext.getConnectionHelper().getURL(genModel.getConnectionName());

                    if (urlForConnectionNameReturn != null) {
                        genModel.setConnectionUri(urlForConnectionNameReturn);
                    }

                } else {
                    // check whether an existing connection wiht the given URL exists.
                    Optional<IURLConnection> iurlConnection = getURLConnections().stream().filter(c -> address.equals(c.getURL())).findFirst();
                    // Otherwise, an application URL connection whose URL equals the path value
                    // exactly supplies the name, and the path value itself becomes the URI.
                    if (iurlConnection.isPresent()) {
                        genModel.setConnectionName(iurlConnection.get().getName());
                        genModel.setConnectionUri(address);
                    }

                }
            }

            // The fields are refreshed from the model last, so both branches above end with the
            // same display of name and URI.
            connectionName.setText(StringUtil.toNotNullString(genModel.getConnectionName()));
            sourceURI.setText(StringUtil.toNotNullString(genModel.getConnectionUri()));
        }
    }

    @Override
    protected void validatePage(boolean showMessage) {
        // showMessage is ignored; the message is always set from the current status.
        setPageStatus();
    }

    protected void setPageStatus() {
        // The message is cleared first so that a page which is now valid drops an old error. For a
        // non-OK status the leaf status message is shown, and the page counts as complete only
        // when the status is OK.
        IStatus currentStatus = validate();
        setErrorMessage(null);
        if (!currentStatus.isOK()) {
            setErrorMessage(DTRTUtil.getLeafStatus(currentStatus).getMessage());
        }
        setPageComplete(currentStatus.isOK());
    }

    /**
     * The checks run in order and the first failure wins: an empty connection name gives a
     * warning, a name whose URL does not resolve gives a warning, an empty URI gives a warning,
     * and a URI that java.net.URI cannot parse gives an error. A warning also makes isOK false, so
     * any of these keeps the page incomplete.
     */
    private IStatus validate() {
        String connName = connectionName.getText();
        if (connName != null && !connName.equals("")) {
            //ensure that the connection is valid.
            String connectionURI = restContext.getConnectionHelper().getURL(connName);
            if (connectionURI == null || connectionURI.isEmpty()) {
                return Activator.createWarningStatus(Messages.BaseUrlConnectionPage_connectionNameCantResolve);
            }
        } else {
            return new Status(Status.WARNING, Activator.PLUGIN_ID, 0,
                    Messages.BaseUrlConnectionPage_connectionNameMustBeSpecified, null);
        }

        String uriValue = sourceURI.getText();
        if (uriValue != null && !uriValue.equals("")) {
            try {
                new URI(uriValue);
            } catch (URISyntaxException e) {
                return Activator.createErrorStatus(Messages.bind(Messages.BaseUrlConnectionPage_connectionURLMustBeValid, e.getLocalizedMessage()));
            }
        } else {
            return new Status(Status.WARNING, Activator.PLUGIN_ID, 0,
                    Messages.BaseUrlConnectionPage_connectionURLMustBeSpecified, null);
        }
        return Status.OK_STATUS;
    }

    private IMobileApplicationContext mAppContext;
    private IRESTServiceContext restContext;
    /**
     * Filled on first use by getRootPaths and reset to null by dispose.
     */
    private Collection<Path> rootPaths;
    private GenerationModel genModel;
    private ComboViewer baseURLViewer;
    private Text sourceURI;
    private Text connectionName;
    private Button connectionBtn;

    private Collection<Path> getRootPaths() {
        // Computed once from the model's root, and a null root gives an empty set instead of null;
        // later changes to the root are not picked up.
        if (rootPaths == null) {
            if (genModel.getRoot() != null) {
                rootPaths = genModel.getRoot().getPaths();
            } else {
                rootPaths = Collections.emptySet();
            }
        }
        return rootPaths;
    }

    /**
     * Change listener for basePath combo viewer.
     * @param event
     */
    protected void manageBaseUrl(SelectionChangedEvent event) {
        // The cast relies on ComboViewer reporting an IStructuredSelection.
        IStructuredSelection selection = (IStructuredSelection)event.getSelection();
        //clear the connection details
        connectionName.setText("");
        sourceURI.setText("");
        genModel.setConnectionName(null);
        genModel.setConnectionUri(null);

        Object element = selection.getFirstElement();
        // A non-Path or empty selection leaves everything cleared and skips the status update.
        if (element instanceof Path) {
            Path basePath = (Path)element;
            genModel.setBasePath(basePath); //update the basePath.

            String address = StringUtil.toNotNullString(basePath.getValue());

            String[] parsed = ConnectionURIUtil.parseConnectionURI(address);

            // The path names its connection: the name is shown and the button is disabled, and a
            // URL that does not resolve is stored as empty text.
            if (parsed.length > 0) {
                genModel.setConnectionName(parsed[0]);

                connectionName.setText(parsed[0]);
                
                String urlForConnectionNameReturn = StringUtil.toNotNullString(restContext.getConnectionHelper().getURL(parsed[0]));

                genModel.setConnectionUri(urlForConnectionNameReturn);
                sourceURI.setText(StringUtil.toNotNullString(urlForConnectionNameReturn));
                connectionBtn.setEnabled(false);

            } else {
                // For a plain URL path the button is enabled so the user can pick a connection. An
                // application connection whose URL equals the address exactly fills in the name
                // and the URI.
                connectionBtn.setEnabled(true);
                // check whether an existing connection wiht the given URL exists.
                if (address != null && !address.isEmpty()) {
                    Optional<IURLConnection> iurlConnection = getURLConnections().stream().filter(c -> address.equals(c.getURL())).findFirst();

                    if (iurlConnection.isPresent()) {

                        connectionName.setText(StringUtil.toNotNullString(iurlConnection.get().getName()));
                        genModel.setConnectionName(iurlConnection.get().getName());
                        genModel.setConnectionUri(address);
                        sourceURI.setText(address);
                    }
                }
            }
            // The data model receives the new base path before validation, so the tree root
            // property tracks the combo.
            getDataModel().setProperty(IRESTServiceConstants.TREE_ROOT_OBJECT, genModel.getBasePath());
            setPageStatus();
        }
    }

	protected void manageConnection() {
        // A null wizard means nothing happens, not even a status update. The code relies on the
        // model holding a base path, and the wizard is prefilled with the connection name parsed
        // from that path or, if there is none, with the path as its address.
        IConnectionContext.IConnectionWizard wizard = restContext.createConnectionWizard(getShell(), null);
        if (wizard != null) {
            String address = StringUtil.toNotNullString(genModel.getBasePath().getValue());
            String[] parsed = ConnectionURIUtil.parseConnectionURI(address);

            if (parsed.length > 0) {
                wizard.setConnectionName(parsed[0]);
            } else {
                wizard.setAddress(address);
            }
            // If the path names a connection, a different returned name replaces the model's name
            // but the URI is not looked up again. For a plain URL path, both the name and its URL
            // come from the returned connection. After a cancel the model is unchanged, yet the
            // fields below are still refreshed.
            if (wizard.open()) {
                String connectionNameReturn = wizard.getConnectionName();
                if (connectionNameReturn != null) {
                    if (parsed.length > 0) {
                        if (!connectionNameReturn.equals(parsed[0])) {
                            genModel.setConnectionName(connectionNameReturn);
                        }
                    } else {
                        String urlForConnectionNameReturn = restContext.getConnectionHelper().getURL(connectionNameReturn);

                        genModel.setConnectionName(connectionNameReturn);
                        genModel.setConnectionUri(urlForConnectionNameReturn);
                    }
                    connectionName.setText(StringUtil.toNotNullString(connectionNameReturn));
                }
            }
            // redraw and update make the two text fields repaint at once, before the status is
            // recomputed.
            sourceURI.setText(StringUtil.toNotNullString(genModel.getConnectionUri()));
            sourceURI.redraw();
            connectionName.redraw();
            sourceURI.update();
            connectionName.update();
            setPageStatus();
        }
	}
    private Collection<IURLConnection> getURLConnections() {
        // Without a mobile application the collection is empty; otherwise only connections whose
        // names pass DTRTUtil.isValidId are offered for URL matching.
        Collection<IURLConnection> urlConnections = Collections.emptySet();
        if (mAppContext != null && mAppContext.getMobileApplication() != null) {
            urlConnections = mAppContext.getMobileApplication().getURLConnections().stream().filter(c -> DTRTUtil.isValidId(c.getName(), false).isOK())
                .collect(Collectors.toList());
        }
        return urlConnections;
    }


    @Override
    public void dispose() {
        // References to models and widgets are dropped before the superclass disposes the page;
        // restContext is not cleared.
        mAppContext = null;
        rootPaths = null;
        genModel = null;
        baseURLViewer = null;
        sourceURI = null;
        connectionName = null;
        connectionBtn = null;
        super.dispose();
    }

    /**
     * The page name passed to the superclass constructor.
     */
    static final String PAGE_BASE_URL_CONNECTION = "BaseUrlConnectionPage";
}
