/*
 * A wizard page that collects the settings for generating REST client code: source folder, Java
 * package, default parameter type, whether to use a response object, whether to generate a service
 * proxy, whether to enable the MCS adapter, and whether to update the MAF classpath.
 * createTopLevelComposite builds the widgets, layoutComposite attaches them with FormData, and
 * initializeControls loads initial values from the shared GenerationModel and registers listeners.
 * Each listener writes the new value back to the GenerationModel, and sometimes to the IDataModel
 * as well, then calls setPageStatus. setPageStatus runs validate and turns the worst severity into
 * the page message and the completion state. Source folders and default parameter types are
 * computed lazily and cached in fields, so later calls reuse the first result.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.adf.mobile.runtime.MAFRuntime;
import oracle.eclipse.tools.adf.mobile.util.MafUtil;
import oracle.eclipse.tools.rest.client.directives.GeneratorUtil;
import oracle.eclipse.tools.rest.client.ide.Activator;
import oracle.eclipse.tools.rest.client.ide.ResourceUtil;
import oracle.eclipse.tools.rest.client.ide.RuntimeClasspathUtil;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;
import oracle.eclipse.tools.util.rest.api.APIUtil;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;
import org.osgi.framework.Version;

/**
 *  This wizard page is for specifying the generator settings.
 */
public class GeneratorSettingsPage extends DataModelWizardPage
                                   implements IRESTServiceConstants
{
  /**
   * Page name passed to the superclass constructor, used to identify this page within the wizard.
   */
  static final String PAGE_GENERATOR_SETTINGS = "GeneratorSettings";

  /**
   * Shared state for the generation run; it is read to set initial widget values and updated by
   * every listener on this page.
   */
  private GenerationModel generationModel; 
  
  /**
   * Lazy cache filled by getSrcPaths; once set, even to an empty list, it is never recomputed for
   * the life of the page.
   */
  private List<IContainer> srcPaths;
  /**
   * Lazy cache filled by getDefaultParameterTypes from the base path's variable types; an empty
   * immutable list is stored when there is no base path.
   */
  private List<String> defaultParams;
  
  private Composite topControl;
  
  private Label srcLabel;
  private Label packageLabel;
  private Label parameterDefaultLabel;
  private Text packageField;
  /**
   * Information marker on the package field, hidden by default and shown by validate only when the
   * provider reports the package at INFO severity.
   */
  private ControlDecoration packageDecoration;
  private Button packageBtn;
  private Button serviceClassBtn;
  private Button updateClassPathBtn;
  private Button responseObjectBtn;

  private Composite buttonContainer;
  private Button enableMcsAdapterBtn;
  
  private ComboViewer srcFolderViewer;
  private ComboViewer paramVarDefaultViewer;
  
  /**
   * Holds the classpath-update controls; layoutComposite hides it, and initializeControls shows it
   * only when the MAF classpath check fails.
   */
  private Group classpathDetailsGroup;
  
  /**
   * Created in the constructor and used only by validateMAFClasspath; dispose clears it.
   */
  private RuntimeClasspathUtil runtimeClasspathUtil;
 
  public GeneratorSettingsPage(IDataModel dataModel, GenerationModel generationModel)
  {
    super(dataModel, PAGE_GENERATOR_SETTINGS);
    setTitle(Messages.GeneratorSettingsPage_title);
    setDescription(Messages.GeneratorSettingsPage_description);
    this.generationModel = generationModel;
    // The helper is created here because validateMAFClasspath can run during initializeControls,
    // before any user action.
    this.runtimeClasspathUtil = new RuntimeClasspathUtil();
  }

  @Override
  protected Composite createTopLevelComposite(Composite parent)
  {
    // Anonymous composite whose preferred size is its current client area, so the page does not
    // ask for more room than it has already been given.
    topControl = new Composite(parent, SWT.NONE)
    {
      @Override
      public Point computeSize(int wHint, int hHint, boolean changed)
      {
        // Any width and height hints are ignored; the size comes only from the composite's present
        // bounds.
        return new Point(this.getClientArea().width, this.getClientArea().height);
      }
    };
    
    FormLayout layout = new FormLayout();
    topControl.setLayout(layout);

    this.srcLabel = new Label(topControl, SWT.NONE);
    this.srcLabel.setText(Messages.GeneratorSettingsPage_srcLabel);
    // This GridData is temporary, because layoutComposite replaces it with FormData that the
    // parent's FormLayout actually uses.
    this.srcLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.CENTER, false, false));
    this.srcFolderViewer = new ComboViewer(topControl);
    this.srcFolderViewer.setContentProvider(new ArrayContentProvider());
    this.srcFolderViewer.setLabelProvider(new LabelProvider()
    {
      @Override
      public String getText(Object element)
      {
        IContainer srcContainer = (IContainer) element;
        return srcContainer.getName();
      }
    });
    // getSrcPaths must run before this.srcPaths is read on the next line, because it fills the
    // cache; with no project or no source entries the combo stays empty and SRC_FOLDER is not set.
    if (!getSrcPaths().isEmpty())
    {
      this.srcFolderViewer.setInput(this.srcPaths);
      // Defaults to the first source container; for example, with [src, gen] and no saved folder
      // in the model, src is selected.
      IContainer element = (IContainer)srcFolderViewer.getElementAt(0);
      if (this.generationModel.getSrcFolder() != null)
      {
        // model has value persist across resource refresh - portable name
        IFolder srcFolder = 
          ResourceUtil.getFolderForPortableProjectRelativeName(this.generationModel.getProjectName(), 
                                                                this.generationModel.getSrcFolder());
        // A saved folder is used only if it is still one of the project's source containers; a
        // stale name quietly falls back to the first entry.
        if (this.srcPaths.contains(srcFolder))
        {
          element =  srcFolder;
        }
      }
      this.srcFolderViewer.setSelection(new StructuredSelection(element));      
      // The model stores a portable project-relative name, while the data model receives the
      // IContainer object itself.
      this.generationModel.setSrcFolder(ResourceUtil.getPortableProjectRelativeName(element));
      getDataModel().setProperty(SRC_FOLDER, element);
    }
    
    this.packageLabel = new Label(topControl, SWT.NONE);
    this.packageLabel.setText(Messages.GeneratorSettingsPage_packageLabel);
    this.packageLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.CENTER, false, false));
    this.packageField = new Text(topControl, SWT.BORDER);
    this.packageField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
   
    // The decoration is created hidden, so it appears only after validate finds the package
    // already exists.
    this.packageDecoration = addPackageFieldInfo(packageField);
    this.packageDecoration.hide();
    
    this.packageBtn = new Button(topControl, SWT.PUSH);
    this.packageBtn.setText(Messages.GeneratorSettingsPage_browseBtn);
    // When the package dialog returns null the field is left unchanged; a non-null result triggers
    // the field's Modify listener, which updates the model.
    this.packageBtn.addListener(SWT.Selection, se -> 
      {
        String pkg = WizardUtils.getPkgNameFromPkgDialog(getShell(), getDataModel());
        if (pkg != null)
        {
          packageField.setText(pkg);
        }
      });
  

    // parameters default
    this.parameterDefaultLabel = new Label(topControl, SWT.NONE);
    this.parameterDefaultLabel.setText(Messages.GeneratorSettingsPage_defaultParameterType);
    this.parameterDefaultLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.CENTER, false, false));
    this.paramVarDefaultViewer = new ComboViewer(topControl);
    this.paramVarDefaultViewer.setContentProvider(new ArrayContentProvider());
    this.paramVarDefaultViewer.setLabelProvider(new LabelProvider()
    {
      @Override
      public String getText(Object element)
      {
        // The parameter-type combo holds plain String type names, so the label is the element
        // itself.
        return (String)element;
      }
    });

    //Use ResponseObject
    this.responseObjectBtn = new Button(topControl, SWT.CHECK);
    DTRTUIUtil.applyGrabHorizontallyGridData(this.responseObjectBtn);
    this.responseObjectBtn.setText(Messages.GeneratorSettingsPage_responseObjectLabel);
    this.responseObjectBtn.setToolTipText(Messages.GeneratorSettingsPage_responseObjectToolTip);
    DTRTUIUtil.adjustCheckButtonForFocus(this.responseObjectBtn);
    
    //Generate service proxy
    this.serviceClassBtn = new Button(topControl, SWT.CHECK );
    this.serviceClassBtn.setText(Messages.GeneratorSettingsPage_serviceClassBtn);
    this.serviceClassBtn.setLayoutData(new GridData(SWT.DEFAULT, SWT.CENTER, false, false));
  
    // Nested container with its own FormLayout so the MCS check box can be placed at its top-left
    // and its parent composite can carry a tooltip.
    this.buttonContainer = new Composite(topControl,SWT.NONE);
    this.buttonContainer.setLayout(new FormLayout());
    
    //Enable Mcs Adapter button
    this.enableMcsAdapterBtn = new Button(this.buttonContainer,SWT.CHECK);
    this.enableMcsAdapterBtn.setText(Messages.GeneratorSettingsPage_enableMcsAdapterBtn);
    this.enableMcsAdapterBtn.setToolTipText(Messages.GeneratorSettingsPage_enableMcsBtn_tooltip);
    
    this.classpathDetailsGroup = new Group(topControl, SWT.SHADOW_IN);
    this.classpathDetailsGroup.setLayout(new FormLayout());
    this.classpathDetailsGroup.setText(Messages.GeneratorSettingsPage_classpathLabel);
    // The classpath controls are built inside the group before layoutComposite positions the group
    // itself.
    createClasspathComposite(classpathDetailsGroup);
    
    layoutComposite();

    // Listeners are registered only after layout, so the programmatic setText and setSelection
    // calls made here start from laid-out widgets.
    initializeControls();

    // initialize page state
    setPageComplete(true);

    return topControl;
  }
  
  private Composite createClasspathComposite(Composite topLevelComp)
  {
    // Two-column grid: the check box is in the first column and the read-only description text
    // spans three rows in the second.
    Composite classpathComposite = new Composite(topLevelComp, SWT.NONE);
    classpathComposite.setLayout(new GridLayout(2,false));
    
    FormData patternTypeCompData = new FormData();
    patternTypeCompData.top = new FormAttachment(0, 5);
    patternTypeCompData.left = new FormAttachment(0, 5);
    patternTypeCompData.right = new FormAttachment(100, -5);
    classpathComposite.setLayoutData(patternTypeCompData);
    
    updateClassPathBtn = new Button(classpathComposite, SWT.CHECK);
    updateClassPathBtn.setText(Messages.GeneratorSettingsPage_updateClasspathBtn);
    // Binds the check box to the UPDATE_MAF_CLASSPATH data-model property through the page's synch
    // helper.
    synchHelper.synchRadio(updateClassPathBtn, UPDATE_MAF_CLASSPATH, null);
    
    Text descriptionText = new Text(classpathComposite,  SWT.WRAP | SWT.MULTI |SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL);
    GridData descTextData = new GridData();
    descTextData.verticalSpan = 3; 
    descTextData.verticalAlignment = SWT.FILL;
    descTextData.horizontalAlignment = SWT.FILL;
    descTextData.grabExcessHorizontalSpace = true;
    descTextData.widthHint = 200;
    descriptionText.setLayoutData(descTextData);
    
    this.updateClassPathBtn.setSelection(false);
    descriptionText.setText(Messages.GeneratorSettingsPage_updateClasspathDesc);
    // Starts unchecked and false; initializeControls switches both to true when the classpath
    // check fails.
    getDataModel().setBooleanProperty(UPDATE_MAF_CLASSPATH, false);
    return classpathComposite;
  }
  
  private void layoutComposite()
  {
       
    // srcLabel - srcCombo
    this.srcLabel.setVisible(true);
    FormData data = new FormData();
    data.left = new FormAttachment(0, 5);
    // The label is centred vertically on the combo, and the combo has no top attachment, so
    // together they sit at the top edge of the page.
    data.top = new FormAttachment(srcFolderViewer.getCombo(), 0, SWT.CENTER);
    this.srcLabel.setLayoutData(data);

    this.srcFolderViewer.getCombo().setVisible(true);
    data = new FormData();
    // Each input control's left edge is attached 10 pixels to the right of the parameter-default
    // label, and its right edge 10 pixels left of the Browse button, so the inputs share one
    // column.
    data.left = new FormAttachment(this.parameterDefaultLabel, 10);
    data.right = new FormAttachment(this.packageBtn, -10);
    this.srcFolderViewer.getCombo().setLayoutData(data);
    
    FormData formData = new FormData();
    formData.left = new FormAttachment(srcLabel, 0, SWT.LEFT);
    formData.top = new FormAttachment(packageField, 0, SWT.CENTER);
    this.packageLabel.setLayoutData(formData);
    
    formData = new FormData();
    formData.left = new FormAttachment(this.parameterDefaultLabel, 10);
    // Each row attaches its top to the bottom of the row above with a 10-pixel gap: source combo,
    // then package field, then parameter combo, then the three check-box rows.
    formData.top = new FormAttachment(this.srcFolderViewer.getCombo(), 10);   
    formData.right = new FormAttachment(this.packageBtn, -10);
    this.packageField.setLayoutData(formData);

    formData = new FormData();
    // The Browse button is pinned 5 pixels from the right edge; every right attachment on the page
    // refers back to it.
    formData.right = new FormAttachment(100, -5);
    formData.top = new FormAttachment(packageLabel, 0, SWT.CENTER);
    this.packageBtn.setLayoutData(formData);
    
    formData = new FormData();
    formData.left = new FormAttachment(srcLabel, 0, SWT.LEFT);
    formData.top = new FormAttachment(this.paramVarDefaultViewer.getCombo(), 0, SWT.CENTER);
    this.parameterDefaultLabel.setLayoutData(formData);

    this.paramVarDefaultViewer.getCombo().setVisible(true);
    data = new FormData();
    data.left = new FormAttachment(this.parameterDefaultLabel, 10);
    data.right = new FormAttachment(this.packageBtn, -10);
    data.top =  new FormAttachment(this.packageField, 10);
    this.paramVarDefaultViewer.getCombo().setLayoutData(data);
    
    formData = new FormData();
    formData.left = new FormAttachment(srcLabel, 0, SWT.LEFT);
    formData.top = new FormAttachment(this.paramVarDefaultViewer.getControl(), 10);
    // The check-box rows span from the label column to the Browse button's right edge.
    formData.right = new FormAttachment(this.packageBtn, 0, SWT.RIGHT);
    this.responseObjectBtn.setLayoutData(formData);
    
    formData = new FormData();
    formData.left = new FormAttachment(srcLabel, 0, SWT.LEFT);
    formData.top = new FormAttachment(this.responseObjectBtn, 10); 
    formData.right = new FormAttachment(this.packageBtn, 0, SWT.RIGHT);
    this.serviceClassBtn.setLayoutData(formData);
     

    formData = new FormData();
    formData.left = new FormAttachment(srcLabel, 0, SWT.LEFT);
    formData.top = new FormAttachment(this.serviceClassBtn, 10); 
    formData.right = new FormAttachment(this.packageBtn, 0, SWT.RIGHT);
    this.buttonContainer.setLayoutData(formData);
    
    FormData enableMcsBtnData = new FormData();    
    // Places the MCS check box at the top-left of buttonContainer; its position on the page comes
    // from the container's FormData.
    enableMcsBtnData.top = new FormAttachment(0, 0);
    enableMcsBtnData.left = new FormAttachment(0, 0);
    this.enableMcsAdapterBtn.setLayoutData(enableMcsBtnData);
    
    formData = new FormData();
    formData.left = new FormAttachment(serviceClassBtn, 0, SWT.LEFT);
    formData.top = new FormAttachment(this.buttonContainer, 10);    
    formData.right = new FormAttachment(this.packageBtn, 0, SWT.RIGHT);
    this.classpathDetailsGroup.setLayoutData(formData);
    
    // Hidden by default; initializeControls makes it visible only when validateMAFClasspath
    // reports a problem.
    this.classpathDetailsGroup.setVisible(false);
  }

  private void initializeControls() 
  {
    // Selecting a source folder writes the portable name to the model and the container to
    // SRC_FOLDER, then revalidates.
    this.srcFolderViewer.addSelectionChangedListener(new ISelectionChangedListener()
    {
      @Override
      public void selectionChanged(SelectionChangedEvent event)
      {
        IStructuredSelection selection = (IStructuredSelection)event.getSelection();
        Object element = selection.getFirstElement();
        // persist across resource refresh - use portable name
        generationModel.setSrcFolder(ResourceUtil.getPortableProjectRelativeName((IContainer)element));
        getDataModel().setProperty(SRC_FOLDER, element);
        setPageStatus();
      }
    });
    
    if (this.generationModel.getPackageName() != null)
    {
      this.packageField.setText(this.generationModel.getPackageName());
    }
    
    // The package is mirrored into the data model under this string key even when it is null, so
    // the property always reflects the model.
    getDataModel().setProperty("NewJavaClassDataModel.JAVA_PACKAGE", this.generationModel.getPackageName());

    // Leading and trailing blanks are trimmed before the package is stored, so "  com.acme " is
    // saved as "com.acme" in both the model and the data model.
    this.packageField.addListener(SWT.Modify, me -> 
      {
        String packageName = ((Text)me.widget).getText();
        if(packageName != null)
        {
          this.generationModel.setPackageName(packageName.trim());
          getDataModel().setProperty("NewJavaClassDataModel.JAVA_PACKAGE", packageName.trim());
          setPageStatus();
        }
      });
    
    
    this.responseObjectBtn.addListener(SWT.Selection, se -> 
    {
      boolean isResponseObject = ((Button)se.widget).getSelection();
      this.generationModel.setUseResponseObject(isResponseObject);
      setPageStatus();             
    });
    
    // Deselected if the generator annotation is present without the use-response-object annotation
    if (GeneratorUtil.hasGeneratorAnnotation(this.generationModel.getBasePath()) &&
        !GeneratorUtil.hasUseResponseObjectAnnotation(this.generationModel.getBasePath()))
    {
      this.generationModel.setUseResponseObject(false);
      this.responseObjectBtn.setSelection(false);
    }
    else
    {
      // Without that annotation combination, the check box shows whatever the model already holds.
      this.responseObjectBtn.setSelection(this.generationModel.isUseResponseObject());
    }

    this.serviceClassBtn.setSelection(this.generationModel.isGenerateService());
    // The data model is seeded from the model so IS_GENERATE_SERVICE_PROXY is set even if the user
    // never toggles the box.
    getDataModel().setProperty(IS_GENERATE_SERVICE_PROXY, this.generationModel.isGenerateService());    
    this.serviceClassBtn.addListener(SWT.Selection, se -> 
    {
      boolean isGenerateService = ((Button)se.widget).getSelection();
      this.generationModel.setGenerateService(isGenerateService);
      getDataModel().setProperty(IS_GENERATE_SERVICE_PROXY, isGenerateService);    
      setPageStatus();             
    });
    
    // enable MCS button
    this.enableMcsAdapterBtn.setSelection(this.generationModel.isEnableMcsAdapter());
    this.enableMcsAdapterBtn.addListener(SWT.Selection, se -> 
    {
      boolean isEnableMcsAdapter = ((Button)se.widget).getSelection();
      this.generationModel.setEnableMcsAdapter(isEnableMcsAdapter);
      setPageStatus();             
    });
    // parameters default value viewer
    paramVarDefaultViewer.addSelectionChangedListener(new ISelectionChangedListener() 
    {
			public void selectionChanged(SelectionChangedEvent event) 
      {
        IStructuredSelection selection = 
          (IStructuredSelection)event.getSelection();
        Object element = selection.getFirstElement();
        generationModel.setParameterDefaultType((String)element);
        setPageStatus();
			}
		});

    if (!getDefaultParameterTypes().isEmpty()) 
    {
      paramVarDefaultViewer.setInput(getDefaultParameterTypes());
      // default to first item in the list
      String element = (String)paramVarDefaultViewer.getElementAt(0);
      // A saved type wins only if it is still among the available types; otherwise the default
      // depends on the generator annotation, for example [java.lang.Integer, java.lang.String]
      // with no annotation selects java.lang.String.
      if (this.generationModel.getParameterDefaultType() != null &&
          getDefaultParameterTypes().contains(this.generationModel.getParameterDefaultType()))
      {
        element = this.generationModel.getParameterDefaultType();
      }
      else
      {
        if (GeneratorUtil.hasGeneratorAnnotation(this.generationModel.getBasePath()))
        {
          // with the generator annotation use java.lang.Object as default
          if (getDefaultParameterTypes().contains("java.lang.Object"))
          {
            element = "java.lang.Object";
          }
        }
        else
        {
          if (getDefaultParameterTypes().contains("java.lang.String"))
          {
            element = "java.lang.String";
            // Only this branch writes the chosen default back to the model explicitly.
            this.generationModel.setParameterDefaultType(element);
          }
        }
      }
      paramVarDefaultViewer.setSelection(new StructuredSelection(element));
    }
    
    // When the project's MAF runtime is older than 2.3.0, the MCS option is forced off in both the
    // UI and the model, and the explanatory tooltip is placed on the containing composite.
    if (!isMcsAdapterRuntime()) 
    {
    	this.enableMcsAdapterBtn.setEnabled(false); 
    	this.enableMcsAdapterBtn.setSelection(false); 
    	this.enableMcsAdapterBtn.getParent().setToolTipText(Messages.GeneratorSettingsPage_disableMcsBtn_tooltip); 
    	this.generationModel.setEnableMcsAdapter(false); 
    }
    
    // A failing classpath check shows the group with the update box pre-checked; the listener that
    // revalidates on toggle is added only in this case.
    if(!(validateMAFClasspath().isOK()))
    {
      classpathDetailsGroup.setVisible(true);
      updateClassPathBtn.setSelection(true);
      updateClassPathBtn.addListener(SWT.Selection, se ->{setPageStatus();});
      getDataModel().setBooleanProperty(UPDATE_MAF_CLASSPATH, true);
    }
    
    // Computes the first message and completion state once every control holds its initial value.
    setPageStatus();
 
  }

  @Override
  protected void validatePage(boolean showMessage) 
  {
    // The showMessage flag is not consulted; every validation request goes through setPageStatus.
    setPageStatus();
  }
  
  protected void setPageStatus() 
  {
    IStatus currentStatus = validate();
    // The message text comes from DTRTUtil.getLeafStatus applied to the result, while the severity
    // is read from the result itself.
    String message = 
      DTRTUtil.getLeafStatus(currentStatus).getMessage();
    
    switch (currentStatus.getSeverity()) 
    {
      case IStatus.OK:
      {
        setErrorMessage(null);
        setMessage(null);
        setPageComplete(true);
        break;
      }
      case IStatus.INFO:
      {
        setErrorMessage(null);
        setMessage(message, IMessageProvider.INFORMATION);
        setPageComplete(true);
        break;
      }
      case IStatus.WARNING:
      {
        setErrorMessage(null);
        setMessage(message, IMessageProvider.WARNING);
        setPageComplete(true);
        break;
      }
      // The default branch covers ERROR and any other severity, and is the only case that marks
      // the page incomplete.
      default:
      {
        setErrorMessage(message);
        setMessage(null);
        setPageComplete(false);
        break;
      }
    }
  }
  
  private IStatus validate() 
  {
    // Cleared first so a decoration from an earlier check disappears when the package no longer
    // exists.
    this.packageDecoration.hide();
    
    String javaPkg = this.packageField.getText();   
    
    // Assumes the page is hosted in a RESTAPIWizard whose default provider is a
    // RESTAPIDataModelProvider; any other host makes these casts fail.
    RESTAPIDataModelProvider provider = 
      (RESTAPIDataModelProvider)
        ((RESTAPIWizard)getDataModelWizard()).getDefaultProvider();
    IStatus jStatus = provider.doesPackageAlreadyExist(javaPkg);
    // INFO from the provider is shown at once as the decoration, but is returned as the page
    // status only when no higher-priority check produces a status.
    if (jStatus != null && jStatus.getSeverity() == IStatus.INFO) 
    {
      this.packageDecoration.setDescriptionText(jStatus.getMessage());
      this.packageDecoration.show();
      topControl.layout();
    }
    
    IStatus javaPkgStatus = null;
    // An empty package means the default package, which is reported as a warning rather than an
    // error.
    if(javaPkg.equals(""))//$NON-NLS-1$
    {
      javaPkgStatus  = new Status(Status.WARNING, 
                            Activator.PLUGIN_ID, 
                            Status.OK, 
                            Messages.GeneratorSettingsPage_defaultPkgWarning,
                            null);
    }
    else
    {
      // Names are checked against Java 1.4 source and compliance rules; for example "com.acme" is
      // OK, while "1com" gives ERROR.
      javaPkgStatus  = 
        JavaConventions.validatePackageName(
          javaPkg, 
          JavaCore.VERSION_1_4, 
          JavaCore.VERSION_1_4);
    }
    
    // errors pass through
    if (javaPkgStatus != null && 
        javaPkgStatus.getSeverity() == IStatus.ERROR)
    {
      return javaPkgStatus;
    }

    // warnings pass through
    if (javaPkgStatus != null && 
        javaPkgStatus.getSeverity() == IStatus.WARNING)
    {
      return javaPkgStatus;
    }
    
    // The classpath warning is skipped while the update box is checked, because the classpath will
    // then be updated.
    if (!(updateClassPathBtn.getSelection())) 
    {
      IStatus status = validateMAFClasspath();
      if (status != null && !status.isOK())
      {
        String msg = status.getMessage();
        // A period and a space are added only if missing, so "Missing library" becomes "Missing
        // library. " before the fixed project message is appended; a message already ending in "."
        // gets no space.
        if (!msg.endsWith(".")) 
        { //$NON-NLS-1$
          msg += ". ";//$NON-NLS-1$
          
        }
        msg += Messages.RESTServiceDataModelProvider_notAJAXRSEnabledProject;
              
        if (!status.isOK())
        {
          return Activator.createWarningStatus(msg);
        }
      }
    }
   
    
    // an existing package is reported as info
    if (jStatus != null && jStatus.getSeverity() == IStatus.INFO)
    {
      return jStatus;
    }
       
    return Status.OK_STATUS;
  }
  
  private Collection<IContainer> getSrcPaths()
  {
    // Only the first call with a project name does the lookup; a null project name leaves the
    // cache empty for good.
    if (this.srcPaths == null && this.generationModel.getProjectName() != null)
    {
      IJavaProject javaProject = 
        JavaCore.create(ResourceUtil.getProject(this.generationModel.getProjectName()));    
      if (javaProject != null)
      {
        this.srcPaths = getJavaSourceContainers(javaProject);
      }
    
    }
    if (this.srcPaths == null)
    {
      // Stores an immutable empty list so later calls return immediately and callers always get a
      // non-null collection.
      this.srcPaths = Collections.emptyList();
    }
    
    return this.srcPaths;
  }
  
  private List<String> getDefaultParameterTypes()
  {
    if (this.defaultParams == null && this.generationModel.getBasePath() != null)
    {
      this.defaultParams = new ArrayList<String>();
      // Keeps only type names containing "java.lang"; for example java.lang.String is kept and
      // com.acme.Order is dropped.
      APIUtil.getVariableTypes(this.generationModel.getBasePath())
             .stream().filter(t -> t.getName().contains("java.lang"))
             .forEach(i -> this.defaultParams.add(i.getName()));
    }
    if (this.defaultParams == null)
    {
      this.defaultParams = Collections.emptyList();
    }
    return this.defaultParams;
  }

  private IStatus validateMAFClasspath()
  {
    // With no project name, or when JavaCore.create returns null, the classpath is treated as
    // valid.
    if(this.generationModel.getProjectName() != null)
    {
      IJavaProject javaProject = JavaCore.create(ResourceUtil.getProject(this.generationModel.getProjectName()));
      if(javaProject != null)
      {
        return this.runtimeClasspathUtil.validateMAFRestProjectClassPath(javaProject);
      }
    }
    return Status.OK_STATUS;
  }
  
  private boolean isMcsAdapterRuntime() 
  {
    // Returns false only when a MAF runtime is found for the project's version and that runtime is
    // below 2.3.0; no project, or an unknown runtime, yields true.
    if(this.generationModel.getProjectName() != null)
    {
      IProject iProject = ResourceUtil.getProject(this.generationModel.getProjectName());
      if(iProject != null)
      {      
        Version version = MafUtil.getMafApplicationVersion(iProject);
        Optional<MAFRuntime> mafRuntime = MAFRuntime.getRuntime(version);
        if( mafRuntime.isPresent())
        {
          MAFRuntime rt = mafRuntime.get();         
          // For example runtime 2.2.1 compares below 2.3.0 and gives false, while 2.3.0 or 2.4.0
          // gives true.
          if(rt.getVersion().compareTo(new Version("2.3.0")) >= 0)
          {
            return true;
          }
          return false;
        }
        else
        {
          return true;
        }
      }
    }  
    return true;
  }

  /**
   * For retrieving only those java source containers whose kind is set as CPE_SOURCE.
   * @param javaProject
   * @return List<IContainer>
   */
  public static final List<IContainer> getJavaSourceContainers(IJavaProject javaProject) 
  {
    // Reads the raw classpath as stored in the project, so container and variable entries are not
    // expanded and only literal source entries are seen.
    IClasspathEntry[] entries = javaProject.readRawClasspath();

    List<IContainer> containers = new ArrayList<IContainer>();

    for (IClasspathEntry entry : entries) 
    {
      // Source entries with an empty path are skipped, so segment(0) below is always defined.
      if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE && entry.getPath().segmentCount() > 0) 
      {
        IContainer container = null;
        // A one-segment path such as /MyProj means the project itself is the source root, while
        // /MyProj/src resolves to a folder under the workspace root.
        if (entry.getPath().segmentCount() == 1) 
        {
          container = ResourcesPlugin.getWorkspace().getRoot().getProject(entry.getPath().segment(0));
        } 
        else 
        {
          container = ResourcesPlugin.getWorkspace().getRoot().getFolder(entry.getPath());
        }
        // Duplicate entries are removed with a linear contains check, and first-seen order is
        // preserved.
        if (!containers.contains(container)) 
        {
          containers.add(container);
        }
      }
    }

    return containers;
  }
  
  private ControlDecoration addPackageFieldInfo(Text text) 
  {
    // The decoration sits at the top-left of the text field and uses the registry's standard
    // information image.
    ControlDecoration decoration = new ControlDecoration(text, 
                                                         SWT.TOP | SWT.LEFT);
    FieldDecoration proposalIndicator = 
      FieldDecorationRegistry.getDefault().getFieldDecoration(
        FieldDecorationRegistry.DEC_INFORMATION);
    decoration.setImage(proposalIndicator.getImage());
    return decoration;
  }
  
  static Button createCheckButton(Composite parent, 
                                  String label, 
                                  String description,
                                  Supplier<Boolean> supplier, 
                                  Consumer<Boolean> consumer,
                                  Runnable validator)
  {
    Label labelWidget = new Label(parent, SWT.NONE);
    labelWidget.setText(label);

    Button button = new Button(parent, SWT.CHECK);
    DTRTUIUtil.applyGrabHorizontallyGridData(button);
    button.setToolTipText(description);
    // Boolean.TRUE.equals treats a null from the supplier as unchecked.
    button.setSelection(Boolean.TRUE.equals(supplier.get()));
    DTRTUIUtil.adjustCheckButtonForFocus(button);
    return button;
  }
  
 
  @Override
  protected String[] getValidationPropertyNames() 
  {
    // No property names are supplied; this page validates through setPageStatus instead.
    return null;
  }
    
  @Override
  public void dispose() {
    // Widget and model references are cleared before the superclass dispose, so the page no longer
    // holds the shared GenerationModel or the cached source folders.
    this.generationModel = null;
    this.srcPaths = null;
    this.srcLabel = null;
    this.packageLabel = null;
    this.packageField = null;
    this.packageBtn = null;     
    this.serviceClassBtn = null;
    this.buttonContainer = null;
    this.enableMcsAdapterBtn = null;
    this.updateClassPathBtn = null;
    this.srcFolderViewer = null;
    this.parameterDefaultLabel = null;
    this.paramVarDefaultViewer = null;
    this.classpathDetailsGroup = null;
    this.runtimeClasspathUtil = null;
    
    super.dispose();
  }
}
