/*
 * A generator entry for Java 1.8 POJOs. It supplies fixed type and display descriptors. When asked
 * for a wizard, it rejects a REST root with no paths and keeps only the complex types. It then
 * returns a RESTAPIWizard that is initialised with the workbench and a selection of the context
 * file, and then given the context, the root and those types.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.util.Collection;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.StringDescriptor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.util.RESTBundleIcon;
import oracle.eclipse.tools.ide.ui.rest.artifactgenerator.UIArtifactGeneratorImpl;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.Type;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.ui.PlatformUI;

/**
 * This class provides the generator for generating Java 1.8 POJO
 * 
 */
public final class Java18POJO extends UIArtifactGeneratorImpl {
    private static final BaseDescriptor TYPE_DESCRIPTOR = new StringDescriptor(Messages.java);
    private static final BaseDescriptor DESCRIPTOR = new BasicDescriptor(Messages.java18POJOName, Messages.java18POJODescription, RESTBundleIcon.ACTION_NEW_MOBILE_JAVA_CODE);

    @Override
    public IDescriptor getTypeDescriptor() {
        return TYPE_DESCRIPTOR;
    }

    @Override
    public IDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    protected IWizard createArtifactGeneratorWizard(IRESTServiceContext context, Root root, Collection<? extends Type> types)
        throws Exception {
        // An empty path list aborts with IllegalArgumentException before any wizard is built.
        if (root.getPaths().isEmpty()) {
          throw new IllegalArgumentException(Messages.noPaths);
        }
        // Only ComplexType instances pass: types [complex A, simple B] leave just [A], which is
        // then copied into a ComplexType array.
        Collection<Type> complexTypes = types.stream().filter(t -> t instanceof ComplexType ).collect(Collectors.toList());

        RESTAPIWizard wizard = new RESTAPIWizard();
        // init runs before setInput, with the context's file as the only selected element.
        wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(context.getFile()));
        wizard.setInput(context, root, complexTypes.toArray(new ComplexType[complexTypes.size()]));
        return wizard;
    }

}
