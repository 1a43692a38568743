/*
 * Lets the user set the name of the generated service class and a method name for each request,
 * using a ServiceClassViewer whose names are checked against JDT Java naming conventions at level
 * 1.8. Every viewer change passes through handleChange, which copies the class name and request
 * map into the shared GenerationModel only when the viewer's status allows the operation, and sets
 * page completeness to match. When the data model's TREE_ROOT_OBJECT changes, the viewer is
 * reloaded from the generation model. Before any UI exists, completeness depends only on whether
 * the model's request map is empty.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.util.Objects;

import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.client.directives.GeneratorUtil;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;
import oracle.eclipse.tools.rest.runtime.util.StringUtil;
import oracle.eclipse.tools.util.OEPEUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

/**
 * Service Class page
 */
class ServiceClassPage extends DataModelWizardPage {
    
    public static final String PAGE_NAME = "ServiceClassPage";
    
    private GenerationModel generationModel;
    
    public ServiceClassPage(IDataModel model, GenerationModel generationModel) {
        super(model, PAGE_NAME);
        // A null model fails at construction with a NullPointerException rather than later inside
        // a callback.
        this.generationModel = Objects.requireNonNull(generationModel);
        setTitle(Messages.ServiceClassPage_Title);
        setMessage(Messages.ServiceClassPage_Message);
        // Computed before any control exists, so it depends only on whether the model already has
        // requests.
        setPageComplete(OEPEUtil.canPerformOperation(validate()));
    }

    @Override
    public void dispose() {
        generationModel = null;
        super.dispose();
    }

    private String getDefaultMethodName(Request request) {
        return GeneratorUtil.makeMethodName(request.getName());
    }
    
    private IStatus validateJavaName(String name, boolean methodName) {
        // An empty name is rejected before JDT is consulted, so that case always reports this
        // page's own message.
        if (StringUtil.isEmpty(name)) {
            return OEPEUtil.createErrorStatus(Messages.ServiceClassPage_ErrorEmptyName);
        }
        // Both the source level and the compliance level are 1.8, so names are judged by Java 8
        // rules.
        return methodName 
                ? JavaConventions.validateMethodName(name, "1.8", "1.8") 
                : JavaConventions.validateJavaTypeName(name, "1.8", "1.8");
    }
    
    @Override
    protected Composite createTopLevelComposite(Composite parent) {
        ServiceClassViewer viewer = new ServiceClassViewer(
                this::getDefaultMethodName,
                n -> validateJavaName(n, false), 
                n -> validateJavaName(n, true));
        viewer.addChangeListener(this::handleChange);
        viewer.setInput(
                generationModel.getContext(), 
                generationModel.getBasePath(), 
                generationModel.getServiceClassName(), 
                generationModel.getServiceRequestMap());
        Control control = viewer.createControl(parent);
        setControl(control);
        // Runs once before any user edit, so the model and the page's completeness match the
        // initial input.
        handleChange(viewer);
        getDataModel().addListener(e -> {
            String propName = e.getPropertyName();
            if (propName.equals(IRESTServiceConstants.TREE_ROOT_OBJECT)) {
                viewer.setInput(
                        generationModel.getContext(), 
                        generationModel.getBasePath(), 
                        generationModel.getServiceClassName(), 
                        generationModel.getServiceRequestMap());
            }
        });
        return (Composite) control;
    }

    private void handleChange(ServiceClassViewer viewer) {
        // With no requests, the page is incomplete and the model is left as it was.
        if (viewer.getRequestMap().isEmpty()) {
            setPageComplete(false);
            setErrorMessage(Messages.ServiceClassPage_ErrorNoRequest);
        }
        else {
            setErrorMessage(null);
            if (OEPEUtil.canPerformOperation(viewer.getStatus())) {
                generationModel.setServiceClassName(viewer.getClassName());
                // Clearing and then refilling the map in place drops requests that the viewer no
                // longer holds, while keeping the model's own map object.
                generationModel.getServiceRequestMap().clear();
                generationModel.getServiceRequestMap().putAll(viewer.getRequestMap());
                setPageComplete(true);
            }
            else {
                // Invalid names leave the model at its last valid values. No error message is set
                // here, so the viewer must report the problem itself.
                setPageComplete(false);
            }
        }
    }

    private IStatus validate() {
        return generationModel.getServiceRequestMap().isEmpty() 
                ? OEPEUtil.createErrorStatus(Messages.ServiceClassPage_ErrorNoRequest)
                : Status.OK_STATUS;
    }
    
    @Override
    protected String[] getValidationPropertyNames() {
        return null;
    }

    @Override
    protected void validatePage(boolean showMessage) {
    }

}
