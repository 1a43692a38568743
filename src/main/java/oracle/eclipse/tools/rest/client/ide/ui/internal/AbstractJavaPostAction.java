package oracle.eclipse.tools.rest.client.ide.ui.internal;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.PartInitException;

/**
 * Provides capabilities to manipulate java files.
 * 
 */
public abstract class AbstractJavaPostAction {

    private IWorkbenchSite site;
    private IFile resultToOpen;

    /**
     * Empty constructor.
     */
    public AbstractJavaPostAction() {
        site = null;
        resultToOpen = null;
    }

    /**
     * Constructor that takes an active {@link IWorkbenchSite}.
     * 
     * @param site
     *            - {@link IWorkbenchSite}
     */
    public AbstractJavaPostAction(IWorkbenchSite site) {
        this.site = site;
        resultToOpen = null;
    }

    /**
     * Constructor that takes an {@link IFile} which is opened in an editor to obtain the workbench site.
     * 
     * @param resultToOpen
     *            - {@link IFile}
     */
    public AbstractJavaPostAction(IFile resultToOpen) {
        site = null;
        this.resultToOpen = resultToOpen;
    }

    /**
     * Returns an array of {@link ICompilationUnit} from the {@link List} of {@link IFile}s.
     * 
     * @param results
     *            - {@link List} of {@link IFile}s
     * @return {@link ICompilationUnit[]}
     */
    protected ICompilationUnit[] getCompilationUnitsFromIResults(List<IFile> results) {
        List<ICompilationUnit> compUnits = new ArrayList<ICompilationUnit>();
        for (IFile result : results) {
            ICompilationUnit targetUnit = getCompilationUnitFromIFile(result);
            if (targetUnit != null) {
                compUnits.add(targetUnit);
            }
        }
        return compUnits.toArray(new ICompilationUnit[compUnits.size()]);
    }

    /**
     * Returns the {@link ICompilationUnit}, if it exists, for a given {@link IFile}
     * 
     * @param javaFile
     *            - {@link IFile}
     * @return {@link ICompilationUnit}
     */
    protected ICompilationUnit getCompilationUnitFromIFile(IFile javaFile) {

        if (javaFile != null) {
            IJavaElement javaElement = JavaCore.create(javaFile);
            if (javaElement instanceof ICompilationUnit) {
                return (ICompilationUnit) javaElement;
            }
        }
        return null;
    }

    /**
     * Returns the {@link IWorkbenchSite} that is used by the concrete implementations to run an action against.
     * 
     * @return {@link IWorkbenchSite}
     * @throws GenerationException
     *             if an error occurs
     */
    protected IWorkbenchSite getActionWorkbenchSite() throws GenerationException {
        if (site == null) {

            if (resultToOpen != null) {

                ICompilationUnit cu = getCompilationUnitFromIFile(resultToOpen);
                IEditorPart editor;
                try {
                    editor = JavaUI.openInEditor(cu);
                } catch (PartInitException | JavaModelException e) {
                    throw new GenerationException(e);
                }
                return editor.getSite();
            }

        }
        return site;
    }

}
