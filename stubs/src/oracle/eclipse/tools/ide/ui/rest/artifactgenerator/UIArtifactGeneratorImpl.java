/*
 * Stand-in for the host's artifact generator framework (not the real one): a generator offered on
 * a REST API; generate is the call the host makes to open the generator's wizard.
 */
package oracle.eclipse.tools.ide.ui.rest.artifactgenerator;

import java.util.Collection;

import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.type.Type;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public abstract class UIArtifactGeneratorImpl {

    public abstract IDescriptor getTypeDescriptor();

    public abstract IDescriptor getDescriptor();

    protected abstract IWizard createArtifactGeneratorWizard(IRESTServiceContext context, Root root, Collection<? extends Type> types)
        throws Exception;

    /** Opens the generator's wizard on the context's API, without blocking; returns its dialog. */
    public WizardDialog generate(Shell shell, IRESTServiceContext context) throws Exception {
        Root api = context.getAPI();
        WizardDialog dialog = new WizardDialog(shell, createArtifactGeneratorWizard(context, api, api.getTypes()));
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }
}
