/*
 * Builds an editor panel for a service class name and a set of REST Requests, each mapped to a
 * customized method name or to a default from a supplied provider. The viewer keeps the class name
 * and an identity map from Request to customized name; setInput fills them, createControl builds
 * the widgets and refresh shows the state. Each edit revalidates, updates status decorations and
 * notifies change listeners, which can read getStatus. Requests are picked in the nested
 * RequestDialog, a filtered tree over the REST service context.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;
import oracle.eclipse.tools.adf.dtrt.ui.util.BaseDialog;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.util.DialogColors;
import oracle.eclipse.tools.adf.dtrt.ui.util.StatusControlDecorator;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer.IViewerAction;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer.ViewerAction;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.DTRTViewer.ViewerAdapter;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.MultiValueViewer.MultiValueViewerCreationOptions;
import oracle.eclipse.tools.adf.dtrt.ui.viewer.TableViewerComparator;
import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.dtrt.util.StructuredTypeChildIterator;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.util.RESTBundleIcon;
import oracle.eclipse.tools.ide.ui.rest.providers.RESTAPIContentProvider;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.client.ide.Activator;
import oracle.eclipse.tools.rest.runtime.address.AddressUtil;
import oracle.eclipse.tools.rest.runtime.util.StringUtil;
import oracle.eclipse.tools.util.OEPEUtil;
import oracle.eclipse.tools.util.rest.api.APIUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Viewer for a service class wrapping zero, one or more Requests.
 */
/* package */ final class ServiceClassViewer {

   /**
    * Allows to set up the viewer.
    */
   public static final class ServiceClassViewerInput {

      /**
       * Holds a class name and a Request-to-method-name map as a fluent setup object; nothing here
       * validates either value.
       */
      private String className;
      private Map<Request, String> requestMethodNameMap;

      /**
       * Constructs an instance.
       */
      public ServiceClassViewerInput() {
         super();
      }

      /**
       * @param className - The class name.
       * @return 'this' instance.
       */
      public ServiceClassViewerInput setClassName(String className) {
         this.className = className;
         return this;
      }

      /**
       * @return The class name.
       */
      public String getClassName() {
         return className;
      }

      /**
       * Creates the map lazily on first call, so the result is never null; callers fill the
       * returned map directly since there is no setter for it.
       */
      public Map<Request, String> getRequestMethodNameMap() {
         if (requestMethodNameMap == null) {
            requestMethodNameMap = new HashMap<>();
         }
         return requestMethodNameMap;
      }
   }

   /**
    * Renders Requests with their API label, the request icon, their path address as tooltip and a
    * validation status from the supplied function; any other element falls back to the superclass
    * behavior.
    */
   private static class RequestLabelProvider extends DescribableLabelProvider {

      private Function<Request, IStatus> requestValidator;

      public RequestLabelProvider(Function<Request, IStatus> requestValidator) {
         super();
         this.requestValidator = requestValidator;
      }

      /**
       * Returns null unless the element is a Request whose container is a Path with a non-empty
       * parsed address; a null element fails the instanceof check and also yields null. The
       * tooltip and the address text field both use this value.
       */
      public static String getPathAddress(Object element) {
         String address = null;
         if (element instanceof Request) {
            EObject container = ((Request) element).eContainer();
            if (container instanceof Path) {
               String[] parsedAddress = ((Path) container).computeParsedAddress();
               if (parsedAddress.length > 0) {
                  address = AddressUtil.toAddress(parsedAddress);
               }
            }
         }
         return address;
      }

      @Override
      public String getText(Object element) {
         return element instanceof Request ? APIUtil.getLabel((Request) element) : super.getText(element);
      }

      @Override
      protected String doGetToolTipText(Object element) {
         String text = getPathAddress(element);
         // Requests outside a Path, and non-Requests, get the superclass tooltip.
         return text != null ? text : super.doGetToolTipText(element);
      }

      @Override
      protected Image doGetImage(Object element) {
         return element instanceof Request ? DTRTUIUtil.getImage(RESTBundleIcon.REQUEST) : super.doGetImage(element);
      }

      @Override
      protected IStatus getValidationStatus(Object element) {
         // Without a validator, or for non-Request elements, the superclass status is used.
         return requestValidator != null && element instanceof Request ? requestValidator.apply((Request) element)
               : super.getValidationStatus(element);
      }

   }

   /**
    * Request dialog to allow to choose one or multiple requests.
    */
   static class RequestDialog extends BaseDialog {

      /**
       * Ids of the two extra toolbar actions; handleAction matches them by id, while the
       * double-click and selection actions are matched by identity.
       */
      private static final String ACTION_SELECT_ALL_ID = "RequestDialog::selectAll";//$NON-NLS-1$
      private static final String ACTION_REMOVE_ALL = "RequestDialog::removeAll";//$NON-NLS-1$
      /**
       * Left package-private so the nested RequestFilter can read it; nulled on dispose.
       */
      IRESTServiceContext context;
      /**
       * Null whenever the latest action left no valid selection; the OK button is enabled exactly
       * when it is non-null.
       */
      private Collection<Request> requests;
      /**
       * When null no filter is installed and select-all takes every Request.
       */
      Predicate<BaseObject> showRequestFilter;

      /**
       * Constructs the instance.
       * 
       * @param parent            - The parent shell of the dialog.
       * @param context           - The REST service context as data input.
       * @param showRequestFilter - Optional predicate for the request filter.
       */
      public RequestDialog(Shell parent, IRESTServiceContext context, Predicate<BaseObject> showRequestFilter) {
         super(parent, Messages.ServiceClassViewer_DialogTitle, Messages.ServiceClassViewer_DialogMessage);
         this.context = Objects.requireNonNull(context);
         this.showRequestFilter = showRequestFilter;
      }

      /*
       * (non-Javadoc)
       * @see oracle.eclipse.tools.adf.dtrt.ui.util.BaseDialog#dispose()
       */
      @Override
      protected void dispose() {
         // Only the context is released; the chosen requests remain readable through getRequests
         // after the dialog closes.
         context = null;
         super.dispose();
      }

      /**
       * @return The requests after the dialog has been closed with {@link RequestDialog#OK}.
       */
      public Collection<Request> getRequests() {
         // Never null: an empty list stands for no valid choice.
         return requests != null ? requests : Collections.emptyList();
      }

      /**
       * Builds a multi-selection tree over the context, fully expanded and searchable through a
       * PatternFilter, with double-click, selection, select-all and remove-all actions routed to
       * handleAction by ViewerActionHandler.
       */
      protected void addControls(FormToolkit toolkit, Composite parent) {
         MultiValueViewerCreationOptions options = MultiValueViewerCreationOptions.createDefaultTreeViewerCreationOptions(false);
         options.setContentProvider(new RESTAPIContentProvider());
         options.setPatternFilter(new PatternFilter());
         options.setMultiSelection(true);
         options.setAutoExpansionLevel(AbstractTreeViewer.ALL_LEVELS);
         options.setActions(new IViewerAction[] {
               MultiValueViewer.ACTION_DOUBLE_CLICK, MultiValueViewer.ACTION_SELECTION,
               new ViewerAction(ACTION_SELECT_ALL_ID, Messages.ServiceClassViewer_DialogSelectAll,
                     DTRTBundleIcon.ACTION_CHECK),
               new ViewerAction(ACTION_REMOVE_ALL, Messages.ServiceClassViewer_DialogRemoveAll,
                     DTRTBundleIcon.ACTION_CLEAR) });
         MultiValueViewer viewer = new MultiValueViewer();
         viewer.setInput(context);
         viewer.addListener(new ViewerActionHandler(this));
         DTRTUIUtil.applyGrabAllGridData(viewer.createControl(toolkit, parent, options));
         // The request filter is installed only when a predicate was given, since RequestFilter
         // calls it without a null check.
         if (showRequestFilter != null) {
            ViewerFilter viewerFilter = new RequestFilter(this);
            viewer.getViewer().setFilters(new ViewerFilter[] { viewerFilter });
         }
      }

      protected void handleAction(MultiValueViewer viewer, IViewerAction action) {
         // Reset first, so any action that does not end in a valid set of Requests leaves OK
         // disabled at the end.
         requests = null;
         List<?> selection = DTRTUIUtil.getElements(viewer.getSelection());
         // Double-click and selection need a non-empty selection; the two toolbar actions run even
         // when nothing is selected.
         if (!selection.isEmpty() || ACTION_SELECT_ALL_ID.equals(action.getId()) || ACTION_REMOVE_ALL.equals(action.getId())) {
            if (action == MultiValueViewer.ACTION_DOUBLE_CLICK) {
               // A double-click on a single Request accepts it and closes the dialog at once; the
               // return skips the final OK update after closing. A double-click on anything else,
               // such as a Path, falls through with requests still null.
               if (selection.size() == 1) {
                  BaseObject baseObject = context.findBaseObject((IRESTObject) selection.get(0));
                  if (baseObject instanceof Request) {
                     requests = Collections.singleton((Request) baseObject);
                     setOKButtonEnabled(true);
                     okPressed();
                     return;
                  }
               }
            } else if (action == MultiValueViewer.ACTION_SELECTION) {
               // Every selected element must resolve to a Request; one non-Request, for example a
               // Path selected together with two Requests, discards the whole list so OK stays
               // disabled.
               List<Request> list = new ArrayList<>(selection.size());
               for (Object object : selection) {
                  BaseObject baseObject = context.findBaseObject((IRESTObject) object);
                  if (baseObject instanceof Request) {
                     list.add((Request) baseObject);
                  } else {
                     list = null;
                     break;
                  }
               }
               if (list != null) {
                  // Stored unmodifiable so callers of getRequests cannot alter the dialog's
                  // result.
                  requests = Collections.unmodifiableList(list);
               }
            } else if (ACTION_SELECT_ALL_ID.equals(action.getId())) {
               // Walks the children of the context root and keeps those that resolve to Requests
               // accepted by the optional filter, then selects them with reveal; this branch
               // itself leaves requests null and only changes the viewer's selection.
               Iterable<IRESTObjectChild> iterable = () -> new StructuredTypeChildIterator(context.getRoot());
               List<IRESTObjectChild> requestObjects = StreamSupport.stream(iterable.spliterator(), false)
                     .filter(child -> {
                        BaseObject baseObject = context.findBaseObject(child);
                        if (baseObject instanceof Request && (showRequestFilter == null || showRequestFilter.test(baseObject))) {
                           return true;
                        }
                        return false;
                     })
                     .collect(Collectors.toList());
               if (requestObjects.isEmpty()) {
                  viewer.setSelection(StructuredSelection.EMPTY);
               } else {
                  viewer.setSelection(new StructuredSelection(requestObjects), true);
               }
            } else if (ACTION_REMOVE_ALL.equals(action.getId())) {
               // Clears the selection and then selects the first element, leaving requests null in
               // this branch.
               viewer.setSelection(StructuredSelection.EMPTY);
               viewer.selectFirstElement();
            }
         }
         setOKButtonEnabled(requests != null);
      }

      protected void handleContentsCreation() {
         // No selection exists when the contents appear, so OK starts disabled.
         setOKButtonEnabled(false);
      }

      /**
       * Hands the viewer's actions to the dialog.
       */
      private static class ViewerActionHandler extends DTRTViewer.ViewerAdapter {

         final ServiceClassViewer.RequestDialog requestDialog;

         ViewerActionHandler(ServiceClassViewer.RequestDialog requestDialog) {
            super();
            this.requestDialog = requestDialog;
         }

         @Override
         public void handleAction(DTRTViewer viewer, DTRTViewer.IViewerAction action) {
            // Forwards each viewer action to the owning dialog, casting the viewer to the
            // MultiValueViewer the dialog created.
            requestDialog.handleAction((MultiValueViewer) viewer, action);
         }

      }

      /**
       * Shows only the objects that the dialog's request filter accepts.
       */
      private static class RequestFilter extends ViewerFilter {

         final ServiceClassViewer.RequestDialog requestDialog;

         RequestFilter(ServiceClassViewer.RequestDialog requestDialog) {
            super();
            this.requestDialog = requestDialog;
         }

         @Override
         public boolean select(Viewer viewer, Object parentElement, Object element) {
            // Each tree element is assumed to be an IRESTObject; it is mapped to its BaseObject
            // and the dialog's predicate decides. The predicate from addRequests accepts objects
            // that are neither Path nor Request, so such objects stay visible.
            BaseObject baseObject = requestDialog.context.findBaseObject((IRESTObject) element);
            return requestDialog.showRequestFilter.test(baseObject);
         }

      }

   }

   /**
    * The three functions are required at construction and released on disposal.
    */
   private Function<Request, String> defaultMethodNameProvider;
   private Function<String, IStatus> classNameValidator;
   private Function<String, IStatus> methodNameValidator;
   /**
    * Source of requests for the add dialog; required by setInput.
    */
   private IRESTServiceContext context;
   /**
    * When set, the add dialog only shows Paths equal to or below it.
    */
   private Path rootPath;
   /**
    * Null means no class name, which handleClassNameChange turns into an error status.
    */
   private String className;
   /**
    * Keyed by object identity; each key is a chosen Request and its value the customized method
    * name, or null when the default from defaultMethodNameProvider applies. Its keySet is the live
    * input of the request table.
    */
   private final Map<Request, String> requestMap = new IdentityHashMap<>();
   /**
    * Null while the class name is acceptable; otherwise the failing status shown on the class name
    * field.
    */
   private IStatus classNameStatus;
   /**
    * Either null or non-empty, holding only Requests with problems; validateRequests rebuilds it
    * and getStatus asserts this rule.
    */
   private Map<Request, IStatus> requestStatusMap;
   /**
    * Created on first add and set back to null when the last listener leaves.
    */
   private List<Consumer<ServiceClassViewer>> changeListeners;
   private StatusControlDecorator classNameStatusDecorator;
   /**
    * Widget fields are null before createControl and after disposal; refresh uses classNameText as
    * the sign that widgets exist.
    */
   private Text classNameText;
   private MultiValueViewer requestViewer;
   private Text addressText;
   private StatusControlDecorator methodNameStatusDecorator;
   private Text methodNameText;

   /**
    * @param defaultMethodNameProvider - A default method name provider based on {@link Request}.
    * @param classNameValidator        - A checker for class names, can return info, warning or error states with
    *                                  according message.
    * @param methodNameValidator       - A checker for method names, can return info, warning or error states with
    *                                  according message.
    */
   public ServiceClassViewer(Function<Request, String> defaultMethodNameProvider, Function<String, IStatus> classNameValidator,
         Function<String, IStatus> methodNameValidator) {
      super();
      // None of the functions may be null.
      this.defaultMethodNameProvider = Objects.requireNonNull(defaultMethodNameProvider);
      this.classNameValidator = Objects.requireNonNull(classNameValidator);
      this.methodNameValidator = Objects.requireNonNull(methodNameValidator);
   }

   /**
    * Runs as the dispose listener of the root composite. The class name and request map are kept,
    * so getClassName and getRequestMap still answer after the widgets are gone.
    */
   private void dispose(DisposeEvent event) {
      if (changeListeners != null) {
         changeListeners.clear();
         changeListeners = null;
      }
      context = null;
      rootPath = null;
      defaultMethodNameProvider = null;
      classNameValidator = null;
      methodNameValidator = null;
      classNameStatusDecorator = null;
      classNameText = null;
      requestViewer = null;
      addressText = null;
      methodNameStatusDecorator = null;
      methodNameText = null;
   }

   /**
    * @param listener - A change listener, ignored if {@code null}.
    */
   public void addChangeListener(Consumer<ServiceClassViewer> listener) {
      // Null is ignored, and a listener already present by equals is not added twice.
      if (listener != null) {
         if (changeListeners == null) {
            changeListeners = new LinkedList<>();
         }
         if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
         }
      }
   }

   /**
    * @param listener - A change listener.
    */
   public void removeChangeListener(Consumer<ServiceClassViewer> listener) {
      if (changeListeners != null) {
         changeListeners.remove(listener);
         // Dropping the empty list makes notification a no-op.
         if (changeListeners.isEmpty()) {
            changeListeners = null;
         }
      }
   }

   private void notifyChangeListeners() {
      if (changeListeners != null) {
         // Listeners run in registration order and receive this viewer, so they can query
         // getStatus, getClassName or getRequestMap.
         changeListeners.forEach(c -> c.accept(this));
      }
   }

   /**
    * @return The class name.
    */
   public String getClassName() {
      return className;
   }

   /**
    * @return The request method name map.
    */
   public Map<Request, String> getRequestMap() {
      // Returns the live internal map, not a copy; null values mean the default name.
      return requestMap;
   }

   /**
    * @return The current status.
    */
   public IStatus getStatus() {
      IStatus status;
      // With request problems, all non-OK statuses are grouped into one MultiStatus whose severity
      // is the highest of its children. Example: no class name plus two Requests sharing a name
      // gives a MultiStatus with the class-name error and two repeated-name errors; with only the
      // class-name error, that status is returned by itself.
      if (requestStatusMap != null) {
         assert !requestStatusMap.isEmpty();
         MultiStatus multiStatus = new MultiStatus(Activator.PLUGIN_ID, 0,
               Messages.ServiceClassViewer_StatusTitle, null);
         if (classNameStatus != null) {
            assert classNameStatus.isOK() == false;
            multiStatus.add(classNameStatus);
         }
         requestStatusMap.values().stream().forEach(s -> {
            assert s.isOK() == false;
            multiStatus.add(s);
         });
         status = multiStatus;
      } else {
         status = classNameStatus;
      }
      // No recorded problem maps to Status.OK_STATUS.
      return status != null ? status : Status.OK_STATUS;
   }

   /**
    * Creates the viewer.
    * 
    * @param parent - The parent composite.
    * @return The root control of the viewer.
    */
   public Control createControl(Composite parent) {
      // Lays out three stacked areas: a class name row, the request table and a detail area with
      // the read-only address and the method name of the selected Request.
      FormToolkit toolkit = DialogColors.createDialogToolkit(parent.getDisplay());
      Composite composite = new Composite(parent, SWT.NONE);
      GridLayoutFactory.swtDefaults().applyTo(composite);
      // Releases references when the composite goes away.
      composite.addDisposeListener(this::dispose);
      Composite textComposite = new Composite(composite, SWT.NONE);
      GridLayoutFactory.fillDefaults()
            .numColumns(2)
            .applyTo(textComposite);
      DTRTUIUtil.applyGrabHorizontallyGridData(textComposite);
      Label nameLabel = new Label(textComposite, SWT.NONE);
      nameLabel.setText(Messages.ServiceClassViewer_ClassLabel);
      nameLabel.setToolTipText(Messages.ServiceClassViewer_ClassToolTipText);
      classNameText = new Text(textComposite, SWT.BORDER);
      // A tiny width hint keeps long text from widening the layout while the field still grabs
      // free space.
      DTRTUIUtil.applyGrabHorizontallyGridData(classNameText).widthHint = 5;
      classNameStatusDecorator = new StatusControlDecorator();
      // The status decoration is created with the outer composite as its host.
      classNameStatusDecorator.createStatusDecoration(toolkit, classNameText, classNameText.getParent().getParent());
      classNameText.addModifyListener(new ModifyListener() {

         @Override
         public void modifyText(ModifyEvent e) {
            // Each keystroke revalidates the class name.
            handleClassNameChange();
         }
      });
      Composite requestComposite = new Composite(composite, SWT.NONE);
      GridLayoutFactory.fillDefaults()
            .applyTo(requestComposite);
      DTRTUIUtil.applyGrabAllGridData(requestComposite).verticalIndent = 5;
      MultiValueViewerCreationOptions options = MultiValueViewerCreationOptions.createDefaultTableViewerCreationOptions(true);
      // Both the viewer's own label provider and the request column ask getValidationStatus, so
      // validateRequests must refresh the viewer after changing requestStatusMap.
      options.setLabelProvider(new RequestLabelProvider(this::getValidationStatus));
      options.setViewerComparator(new TableViewerComparator());
      options.setActions(new IViewerAction[] {
            MultiValueViewer.ACTION_ADD, MultiValueViewer.ACTION_DELETE, MultiValueViewer.ACTION_SELECTION,
            MultiValueViewer.ACTION_DOUBLE_CLICK });
      requestViewer = new MultiValueViewer();
      requestViewer.addListener(new ViewerAdapter() {

         @Override
         public void handleAction(DTRTViewer viewer, IViewerAction action) {
            handleRequestViewerAction(action);
         }
      });
      DTRTUIUtil.applyGrabAllGridData(requestViewer.createControl(toolkit, requestComposite, options));
      // The cast holds because the creation options ask for a table viewer.
      TableViewer tableViewer = (TableViewer) requestViewer.getViewer();
      tableViewer.getTable().setLinesVisible(false);
      tableViewer.getTable().setHeaderVisible(true);
      TableViewerColumn requestColumn = new TableViewerColumn(tableViewer, SWT.NONE);
      requestColumn.getColumn().setText(Messages.ServiceClassViewer_RequestColumn);
      requestColumn.setLabelProvider(new RequestLabelProvider(this::getValidationStatus));
      TableViewerColumn methodNameColumn = new TableViewerColumn(tableViewer, SWT.NONE);
      methodNameColumn.getColumn().setText(Messages.ServiceClassViewer_MethodNameColumn);
      methodNameColumn.setLabelProvider(new ColumnLabelProvider() {

         @Override
         public String getText(Object element) {
            // Shows the customized name if any, otherwise the provider's default.
            return element instanceof Request ? getMethodName((Request) element, false) : "";//$NON-NLS-1$
         }
      });
      Composite tableComposite = tableViewer.getTable().getParent();		
	  // Both columns get equal weight with a minimum width of 5, so they split the table width
	  // evenly and stay resizable.
	  TableColumnLayout tableLayout = new TableColumnLayout();
	  tableComposite.setLayout(tableLayout);
	  tableLayout.setColumnData(requestColumn.getColumn(), new ColumnWeightData(5, 5, true));
	  tableLayout.setColumnData(methodNameColumn.getColumn(), new ColumnWeightData(5, 5, true));

      Composite detailComposite = new Composite(composite, SWT.NONE);
      GridLayoutFactory.fillDefaults()
            .numColumns(2)
            .applyTo(detailComposite);
      DTRTUIUtil.applyGrabHorizontallyGridData(detailComposite);
      Label addressLabel = new Label(detailComposite, SWT.NONE);
      addressLabel.setText(Messages.ServiceClassViewer_AddressLabel);
      addressText = new Text(detailComposite, SWT.BORDER);
      DTRTUIUtil.applyGrabHorizontallyGridData(addressText).widthHint = 5;
      // Shows the selected Request's path address only.
      addressText.setEditable(false);
      Label methodLabel = new Label(detailComposite, SWT.NONE);
      methodLabel.setText(Messages.ServiceClassViewer_MethodNameLabel);
      methodLabel.setToolTipText(Messages.ServiceClassViewer_MethodNameToolTipText);
      methodNameText = new Text(detailComposite, SWT.BORDER);
      DTRTUIUtil.applyGrabHorizontallyGridData(methodNameText).widthHint = 5;
      // Stays read-only until a Request is selected; the selection branch of
      // handleRequestViewerAction switches this.
      methodNameText.setEditable(false);
      methodNameStatusDecorator = new StatusControlDecorator();
      methodNameStatusDecorator.createStatusDecoration(toolkit, methodNameText, methodNameText.getParent().getParent());
      methodNameText.addModifyListener(new ModifyListener() {

         @Override
         public void modifyText(ModifyEvent e) {
            handleMethodNameChange();
         }
      });
      toolkit.dispose();
      // Pushes any input given to setInput before the widgets existed.
      refresh();
      return composite;
   }

   /**
    * Sets up the viewer.
    * 
    * @param context    - The REST service context as data input.
    * @param rootPath   - Optional request root path.
    * @param className  - The class name or null for default.
    * @param requestMap - Map of Request and customized method name; allowed to be {@code null} or empty.
    */
   public void setInput(IRESTServiceContext context, Path rootPath, String className, Map<Request, String> requestMap) {
      // The context is mandatory; the other values may be null. Entries are copied into the
      // identity map, replacing earlier ones.
      this.context = Objects.requireNonNull(context);
      this.rootPath = rootPath;
      this.className = className;
      this.requestMap.clear();
      if (requestMap != null) {
         this.requestMap.putAll(requestMap);
      }
      if (requestViewer != null) {
         // Clearing the input makes refresh install the new key set and select the first Request.
         requestViewer.setInput(null);
      }
      refresh();
   }

   /**
    * Refresher for the viewer.
    */
   public void refresh() {
      // Does nothing before createControl. The first call after a new input sets the live key set
      // of requestMap as input and selects the first Request if any; later calls just refresh,
      // which picks up entries added to or removed from the map.
      if (classNameText != null) {
         DTRTUIUtil.setText(classNameText, className);
         if (requestViewer.getInput() == null) {
            requestViewer.setInput(requestMap.keySet());
            if (!requestMap.isEmpty()) {
               requestViewer.selectFirstElement();
            }
         } else {
            requestViewer.refresh();
         }
      }
   }

   /**
    * Returns null if the widgets are gone or the first selected element is not a Request.
    */
   private Request getSelectedRequest() {
      if (requestViewer != null) {
         Object element = DTRTUIUtil.getFirstElement(requestViewer.getSelection());
         if (element instanceof Request) {
            return (Request) element;
         }
      }
      return null;
   }

   /**
    * With defaultName false a non-null customized entry wins; otherwise, or with defaultName true,
    * the provider's default is returned. A null request, or a provider released by dispose, gives
    * null.
    */
   private String getMethodName(Request request, boolean defaultName) {
      if (request == null) {
         return null;
      }
      if (!defaultName) {
         String name = requestMap.get(request);
         if (name != null) {
            return name;
         }
      }
      if (defaultMethodNameProvider != null) {
         return defaultMethodNameProvider.apply(request);
      }
      return null;
   }

   protected void handleClassNameChange() {
      // Only a real change is processed. A null name gets the no-class-name error; otherwise the
      // validator's status is kept only when OEPEUtil.canPerformOperation rejects it, so
      // acceptable results leave classNameStatus null.
      String name = StringUtil.toNotEmptyString(classNameText.getText());
      if (!Objects.equals(name, className)) {
         classNameStatus = null;
         className = name;
         if (className == null) {
            classNameStatus = OEPEUtil.createErrorStatus(Messages.ServiceClassViewer_ErrorNoClassName);
         } else {
            IStatus status = classNameValidator.apply(className);
            if (!OEPEUtil.canPerformOperation(status)) {
               classNameStatus = status;
            }
         }
         // Decorator and listeners are updated after the status is final, so listeners see it
         // through getStatus.
         classNameStatusDecorator.setStatus(classNameStatus);
         notifyChangeListeners();
      }
   }

   protected void handleRequestViewerAction(IViewerAction action) {
      // Added Requests start with a null value, meaning the default method name; the first added
      // one is selected and then the whole set is revalidated, since a new default can clash with
      // an existing name.
      if (action == MultiValueViewer.ACTION_ADD) {
         Collection<Request> requests = addRequests();
         if (!requests.isEmpty()) {
            requests.forEach(r -> requestMap.put(r, null));
            requestViewer.refresh();
            requestViewer.setSelection(new StructuredSelection(DTRTUtil.getFirstElement(requests)));
            validateRequests();
            Request request = getSelectedRequest();
            methodNameStatusDecorator.setStatus(requestStatusMap != null ? requestStatusMap.get(request) : null);
            notifyChangeListeners();
         }
      } else if (action == MultiValueViewer.ACTION_DELETE) {
         // Only Request elements of the selection are removed.
         List<?> requests = DTRTUIUtil.getElements(requestViewer.getSelection())
               .stream()
               .filter(o -> o instanceof Request)
               .collect(Collectors.toList());
         if (!requests.isEmpty()) {
            // The index is read before removal so the neighbouring row can be selected afterwards.
            int index = requestViewer.getSelectionIndex();
            requests.forEach(o -> requestMap.remove(o));
            // Detaches the removed Request from the method name field, so a text update caused by
            // the next selection cannot write a name back into requestMap for it.
            methodNameText.setData("request", null);
            requestViewer.refresh();
            // Selects the row that moved into the old index, else the one before, else the first.
            // Example: with three rows, deleting the one at index 2 fails at 2 and selects index
            // 1.
            if (!requestViewer.setSelection(index)) {
               if (!requestViewer.setSelection(index - 1)) {
                  requestViewer.selectFirstElement();
               }
            }
            validateRequests();
            Request request = getSelectedRequest();
            methodNameStatusDecorator.setStatus(requestStatusMap != null ? requestStatusMap.get(request) : null);
            notifyChangeListeners();
         }
      } else if (action == MultiValueViewer.ACTION_SELECTION) {
         Request request = getSelectedRequest();
         // The Request is stored on the text widget before setText, so any modify event that
         // setText triggers is checked against the new Request and finds no change; the reverse
         // order would give the new name to the previous Request.
         methodNameText.setData("request", request);
         methodNameText.setEditable(request != null);
         DTRTUIUtil.setText(methodNameText, getMethodName(request, false));
         DTRTUIUtil.setText(addressText, RequestLabelProvider.getPathAddress(request));
         methodNameStatusDecorator.setStatus(requestStatusMap != null ? requestStatusMap.get(request) : null);
      } else if (action == MultiValueViewer.ACTION_DOUBLE_CLICK) {
         // Double-click moves focus to the method name with its text selected for overwriting.
         methodNameText.selectAll();
         methodNameText.setFocus();
      }
   }

   private Collection<Request> addRequests() {
      // Only requests not yet added are offered, and with a root path only paths inside it
      RequestDialog dialog = new RequestDialog(requestViewer.getShell(), context,
            r -> r instanceof Path ? rootPath == null || rootPath == r || EcoreUtil.isAncestor(rootPath, r)
                  : r instanceof Request ? !requestMap.containsKey(r) : true);
      // A cancelled dialog adds nothing.
      return dialog.open() == IDialogConstants.OK_ID ? dialog.getRequests() : Collections.emptyList();
   }

   protected void handleMethodNameChange() {
      // The Request comes from widget data set by the selection branch; null means no Request is
      // selected.
      Request request = (Request) methodNameText.getData("request");
      if (request != null) {
         String name = StringUtil.toNotNullString(methodNameText.getText());
         String defaultName = defaultMethodNameProvider.apply(request);
         String customizedName = requestMap.get(request);
         // Typing the default name restores the null entry instead of storing a copy of the
         // default. Example: with default getUsers and custom listUsers, typing getUsers resets
         // the value to null; typing fetchUsers stores it as the custom name.
         if (name.equals(defaultName)) {
            if (customizedName != null) {
               requestMap.put(request, null);
               validateRequests();
               methodNameStatusDecorator.setStatus(requestStatusMap != null ? requestStatusMap.get(request) : null);
               notifyChangeListeners();
            }
         } else if (!name.equals(customizedName)) {
            requestMap.put(request, name);
            validateRequests();
            methodNameStatusDecorator.setStatus(requestStatusMap != null ? requestStatusMap.get(request) : null);
            notifyChangeListeners();
         }
      } else {
         // No selected Request, so no method name status is shown.
         methodNameStatusDecorator.setStatus(null);
      }
   }

   /**
    * Recomputes all request statuses from scratch, because one rename can create or resolve a
    * clash with any other Request.
    */
   private void validateRequests() {
      if (requestStatusMap != null) {
         requestStatusMap.clear();
         requestStatusMap = null;
      }
      // Resolves each Request's effective name, customized or default.
      Map<Request, String> map = requestMap.keySet()
            .stream()
            .collect(Collectors.toMap(Function.identity(), r -> getMethodName(r, false)));
      Map<Request, IStatus> validationMap = new HashMap<>(map.size());
      map.forEach((r, n) -> {
         IStatus status = methodNameValidator.apply(n);
         // As with class names, only statuses that OEPEUtil.canPerformOperation rejects are kept.
         if (!OEPEUtil.canPerformOperation(status)) {
            validationMap.put(r, status);
         }
      });
      // Groups Requests by effective name and collects every member of a group larger than one.
      // Example: A and B both named get and C named post gives groups get=[A,B] and post=[C], so A
      // and B are flagged.
      Set<Request> repeatedNameRequests = map.entrySet()
            .stream()
            .collect(Collectors.groupingByConcurrent(e -> e.getValue(), Collectors.mapping(e -> e.getKey(), Collectors.toList())))
            .values()
            .stream()
            .filter(l -> l.size() > 1)
            .flatMap(l -> l.stream())
            .collect(Collectors.toSet());
      if (!repeatedNameRequests.isEmpty()) {
         repeatedNameRequests.forEach(r -> {
            // A Request that already has a validator status gets both combined under one
            // MultiStatus about an invalid method name; otherwise the repeated-name error is
            // stored alone.
            validationMap
                  .merge(r, OEPEUtil.createErrorStatus(Messages.ServiceClassViewer_ErrorRepeatedName),
                        (s1, s2) -> new MultiStatus(Activator.PLUGIN_ID, 0, new IStatus[] {
                              s1, s2
                        }, Messages.ServiceClassViewer_ErrorInvalidMethodName, null));
         });
      }
      // Only a non-empty map is kept, preserving the null-or-non-empty rule that getStatus
      // asserts.
      if (!validationMap.isEmpty()) {
         requestStatusMap = validationMap;
      }
      // The refresh redraws the label providers' status decorations.
      requestViewer.refresh();
   }

   private IStatus getValidationStatus(Request request) {
      // Requests without a recorded problem, and all Requests when there are none, report OK.
      return requestStatusMap != null ? requestStatusMap.getOrDefault(request, Status.OK_STATUS) : Status.OK_STATUS;
   }
}
