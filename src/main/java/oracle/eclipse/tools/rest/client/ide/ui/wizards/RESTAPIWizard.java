/*
 * Builds a new-item wizard that gathers REST client generation settings across five pages, all
 * sharing one GenerationModel and one data model. init finds the project from the selection,
 * creates the GenerationModel, seeds it with the project name and any selected resource path, and
 * stores it in the data model. doAddPages then hands that same model to every page. setInput fills
 * in the service context, root and complex types later, and getNextPage and canFinish both read
 * the model's isGenerateService flag to decide whether the service class page takes part.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import oracle.eclipse.tools.adf.dtrt.context.typed.IMobileApplicationContext;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.ui.util.DialogColors;
import oracle.eclipse.tools.adf.dtrt.util.DTRTApplicationUtil;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.rest.client.ide.Activator;
import oracle.eclipse.tools.rest.client.ide.ResourceUtil;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;
import oracle.eclipse.tools.type.ComplexType;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizard;

@SuppressWarnings("restriction")
class RESTAPIWizard extends DataModelWizard implements INewWizard {
	
	private IProject project;
	private IMobileApplicationContext mAppContext;
	/**
	 * Shared by reference with every page and stored under GENERATION_MODEL, so edits made on any
	 * page are what canFinish and getNextPage see.
	 */
	private GenerationModel generationModel;
	private RESTAPIDataModelProvider dataModelProvider = null;
	
	private BaseURLConnectionPage urlPage;
	private RESTPathNameOverridePage pathOverridesPage;
	private GeneratorSettingsPage genPage;
	private ServiceClassPage serviceClassPage;
	private SummaryPage summaryPage;
	
	private FormToolkit toolkit;
	
	@Override 
	public void init(IWorkbench theWorkbench, IStructuredSelection selection) {
		getDataModel();
		setWindowTitle(getTitle());
		setDefaultPageImageDescriptor(Activator.Images.REST_WIZARD_BANNER.getImageDescriptor());
		this.project = getProject(selection);
		this.generationModel = new GenerationModel();
		// project is null when the selection is empty or its first element is not an IResource,
		// and the project name is then stored as null.
		generationModel.setProjectName(this.project == null ? null : this.project.getName());
		try {
			// May return null after showing a warning dialog; urlPage receives whatever value ends
			// up here, null included.
			this.mAppContext = getMobileContext(project);
			// Check if there is a selection. If so, use that resource to populate the REST resource field
			Object object = DTRTUIUtil.getFirstElement(selection);
			// Unlike getProject, this also accepts objects that only adapt to IResource, and it
			// stores the portable project-relative name rather than the resource itself.
			if (object instanceof IAdaptable) {
				IResource resource = ((IAdaptable) object).getAdapter(IResource.class);
				if (resource != null) {
					generationModel.setSelectedResource(
							ResourceUtil.getPortableProjectRelativeName(resource));
				}
			}
		} 
		catch (CoreException e) {
			// Failures are only logged: the wizard still opens, with a null mobile context and no
			// preselected resource, because the selection step is skipped.
			LoggingService.logException(Activator.PLUGIN_ID, e);
		} 
		catch (InterruptedException e) {
			LoggingService.logException(Activator.PLUGIN_ID, e);
		}
		// init data model:
		getDataModel().setProperty(IRESTServiceConstants.GENERATION_MODEL, generationModel);
		// Set after the try block so both properties are stored even when context lookup failed.
		getDataModel().setProperty("IArtifactEditOperationDataModelProperties.PROJECT_NAME", //$NON-NLS-1$
				project == null ? null : project.getName());
	}	
	/**
	 * populates information after the wizard is built.
	 * @param restServiceContext the rest service context
	 * @param rootTLE the Top Level entities root
	 * @param complexTypes complex types
	 */
	public void setInput(IRESTServiceContext restServiceContext, 
						 Root rootTLE,
						 ComplexType...complexTypes) {
		// Requires init to have run, since generationModel is created there and cleared again by
		// dispose.
		generationModel.setContext(restServiceContext);
		generationModel.setRoot(rootTLE);
		generationModel.setComplexTypes(complexTypes);
	}
	
	@Override
	protected IDataModelProvider getDefaultProvider() {
		// Created once and reused, so repeated calls return the same provider.
		if( dataModelProvider == null) {
			dataModelProvider = new RESTAPIDataModelProvider();
		}
		return dataModelProvider;
	}
	
	@Override
	public boolean canFinish() {
		boolean canFinish = super.canFinish();
		if( canFinish == false )
			return false;
		// The service class page is ignored when service generation is off, matching getNextPage,
		// which skips it. For example, with generation off and that page incomplete, the result is
		// true as long as the other four pages are complete.
		if( urlPage.isPageComplete() && pathOverridesPage.isPageComplete() &&
				genPage.isPageComplete() && ( generationModel.isGenerateService() == false || serviceClassPage.isPageComplete()) && 
				summaryPage.isPageComplete() ) {
			return true;
		}
		return false;
	}
	
	@Override
	protected void doAddPages() {
		// Pages are added in the default flow order; mAppContext may be null here.
		urlPage = new BaseURLConnectionPage(getDataModel(), this.generationModel, this.mAppContext);
		addPage(urlPage);
		urlPage.setWizard(this);
		pathOverridesPage = new RESTPathNameOverridePage(getDataModel(), this.generationModel);
		addPage(pathOverridesPage);
		pathOverridesPage.setWizard(this);
		genPage = new GeneratorSettingsPage(getDataModel(), this.generationModel);
		addPage(genPage);
		genPage.setWizard(this);
		serviceClassPage = new ServiceClassPage(getDataModel(), this.generationModel);
		addPage(serviceClassPage);
		serviceClassPage.setWizard(this);
		summaryPage = new SummaryPage(getDataModel(), this.generationModel);
		addPage(summaryPage);
		summaryPage.setWizard(this);
	}
	
	void initDetailsPage() {
		// Package-private hook that asks the path overrides page to initialize itself from data
		// gathered earlier, passing this wizard.
		pathOverridesPage.initializeFromFirstPage(this);
	}
	
	private String getTitle() {
		return Messages.RESTAPIWizard_wizardTitle;
	}
	
	public IMobileApplicationContext getMobileContext(IProject project) throws InterruptedException, CoreException {
		IMobileApplicationContext mobileContext = (IMobileApplicationContext) 
				DTRTUtil.createContext(project, IMobileApplicationContext.class);
		// When an assembly project exists, the context is initialized against it instead of the
		// selected project.
		if (mobileContext != null) {
			// Prefer the assembly project when there is one
			IProject assemblyProject = DTRTApplicationUtil.getAssemblyProject(project);
			if (assemblyProject != null) {
				mobileContext.initialize(assemblyProject, null);
			} else {
				mobileContext.initialize(project, null);
			}
		} else {
			// A null context is reported both in the log and in a dialog, then returned to the
			// caller.
			LoggingService.logWarning(Activator.PLUGIN_ID,
					                  Messages.RESTAPIWizard_unableToCreateMobileContext);
			MessageDialog.openWarning(getShell(), 
					Messages.RESTAPIWizard_codeGeneration, 
					Messages.RESTAPIWizard_unableToCreateMobileContext);
		}
		return mobileContext;
	}
	
	/**
	 * Extracts the project associated with the wizard
	 * @param selection
	 * @return IProject
	 */
	public static IProject getProject(IStructuredSelection selection) {
		IProject project = null;
		// Only the first element is examined; a non-resource element, or a null or empty
		// selection, yields null.
		if( selection != null ) {
			Object object = selection.getFirstElement();
			if (object instanceof IResource) {
				project = ((IResource) object).getProject();
			}	
		}
		return project;
	}
	
	/**
	 * Model interface request to construct and return 
	 * an org.eclipse.ui.forms.widgets.FormToolkit
	 * @param display
	 * @return FormToolkit
	 */
	public FormToolkit getToolKit(Display display) {
		// Built once for the first display passed in and returned on every later call, whatever
		// display is given, until dispose clears it.
		if( toolkit == null ) {
			toolkit = DialogColors.createDialogToolkit( display ); 
		}
		return toolkit;
	}
	
	@Override
	public String getNextPage(String currentPageName, String expectedNextPage) {
		//Overridden implementation to have custom page flow
		if (GeneratorSettingsPage.PAGE_GENERATOR_SETTINGS.equals(currentPageName)) {
			if (this.generationModel.isGenerateService()) {
				return ServiceClassPage.PAGE_NAME;
			}
			return SummaryPage.PAGE_NAME;
		} else {
			return super.getNextPage(currentPageName, expectedNextPage);
		}
	}

	@Override
	public void dispose() {
		// References are cleared after super.dispose, so the wizard must not be used afterward;
		// setInput and canFinish depend on these fields.
		super.dispose();
		project = null;
		mAppContext = null;
		generationModel = null;
		urlPage = null;
		pathOverridesPage = null;
		genPage = null;
		serviceClassPage = null;
		summaryPage = null;
		toolkit = null;
		dataModelProvider = null;
	}

}
