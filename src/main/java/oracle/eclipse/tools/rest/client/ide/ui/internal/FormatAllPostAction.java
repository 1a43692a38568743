package oracle.eclipse.tools.rest.client.ide.ui.internal;

import java.util.List;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.ui.actions.FormatAllAction;
import org.eclipse.ui.IWorkbenchSite;

/**
 * Formats the given java files.
 * 
 */
public class FormatAllPostAction extends AbstractJavaPostAction {

    /**
     * Empty constructor.
     */
    public FormatAllPostAction() {
        super();
    }

    /**
     * Constructor that takes an active {@link IWorkbenchSite}.
     * 
     * @param site
     *            - {@link IWorkbenchSite}
     */
    public FormatAllPostAction(IWorkbenchSite site) {
        super(site);
    }

    /**
     * Constructor that takes an {@link IFile} which is opened in an editor to obtain the workbench site.
     * 
     * @param resultToOpen
     *            - {@link IFile}
     */
    public FormatAllPostAction(IFile resultToOpen) {
        super(resultToOpen);
    }

    public void run(List<IFile> results) throws GenerationException {
        FormatAllAction formatAllAction = new FormatAllAction(getActionWorkbenchSite());
        ICompilationUnit[] cus = getCompilationUnitsFromIResults(results);
        formatAllAction.runOnMultiple(cus);
    }
}
