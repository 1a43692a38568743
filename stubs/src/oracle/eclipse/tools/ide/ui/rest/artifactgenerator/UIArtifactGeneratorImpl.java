/*
 * Stand-in for the host's artifact generator framework (not the real one): a generator offered on
 * a REST API; generate is the call the host makes to open the generator's wizard.
 */
package oracle.eclipse.tools.ide.ui.rest.artifactgenerator;

import java.util.Collection;

import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.rest.client.profile.StandaloneGenerationModel;
import oracle.eclipse.tools.type.Type;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizard;

@SuppressWarnings("restriction")
public abstract class UIArtifactGeneratorImpl {

    public abstract IDescriptor getTypeDescriptor();

    public abstract IDescriptor getDescriptor();

    protected abstract IWizard createArtifactGeneratorWizard(IRESTServiceContext context, Root root, Collection<? extends Type> types)
        throws Exception;

    /**
     * Opens the generator's wizard on the context's API, without blocking; returns its dialog. When
     * the wizard finishes with "save settings on finish" chosen and the API changed, asks whether to
     * save the API file.
     */
    public WizardDialog generate(Shell shell, IRESTServiceContext context) throws Exception {
        Root api = context.getAPI();
        IWizard wizard = createArtifactGeneratorWizard(context, api, api.getTypes());
        WizardDialog dialog = new WizardDialog(shell, wizard) {
            @Override
            protected void finishPressed() {
                Object model = wizard instanceof DataModelWizard ? ((DataModelWizard) wizard).getDataModel().getProperty("GenerationModel") : null; //$NON-NLS-1$
                boolean askToSave = model instanceof StandaloneGenerationModel && ((StandaloneGenerationModel) model).isShowSaveSettingsOnFinish();
                super.finishPressed();
                if (askToSave && getShell() == null && context.needsSaving() && MessageDialog.openQuestion(shell, "Save Settings", //$NON-NLS-1$
                    "Save the generator settings into " + context.getFile().getFullPath() + "?")) { //$NON-NLS-1$ //$NON-NLS-2$
                    try {
                        context.save();
                    } catch (CoreException e) {
                        ErrorDialog.openError(shell, "Save Settings", null, e.getStatus()); //$NON-NLS-1$
                    }
                }
            }
        };
        // the pages ask for no size of their own, and one laid out while hidden keeps stale sizes:
        // room for the largest page, and each page laid out again when shown
        dialog.setMinimumPageSize(600, 320);
        dialog.addPageChangedListener(e -> ((Composite) ((IWizardPage) e.getSelectedPage()).getControl()).layout(true, true));
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }
}
