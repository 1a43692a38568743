/*
 * The example that plays the host's part (the host IDE's REST tooling, which is not available
 * here): once the workbench window is up it puts an API file and an application file into a Java
 * project and then, chosen by -Dexample.mode, opens the "Java 1.8 POJO" generator wizard on the
 * API (wizard, the default), shows the API's Java client profile (profiles), or does nothing
 * (none). -Dexample.api / -Dexample.app name other files, -Dexample.project another project.
 * Everything it does is printed with the prefix "EXAMPLE ".
 */
package oracle.eclipse.tools.rest.client.example;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import oracle.eclipse.tools.adf.dtrt.context.typed.MobileApplication;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;
import oracle.eclipse.tools.rest.client.ide.ui.wizards.Java18POJO;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class Startup implements IStartup {

    static void log(String text) {
        System.out.println("EXAMPLE " + text); //$NON-NLS-1$
    }

    @Override
    public void earlyStartup() {
        String mode = System.getProperty("example.mode", "wizard"); //$NON-NLS-1$ //$NON-NLS-2$
        if ("none".equals(mode)) //$NON-NLS-1$
            return;
        log("earlyStartup, mode " + mode); //$NON-NLS-1$
        IWorkbench workbench = PlatformUI.getWorkbench();
        workbench.getDisplay().asyncExec(() -> runWhenWindowExists(workbench, mode, 50));
    }

    /** Waits (on the UI thread, without blocking it) until the workbench has a window. */
    private static void runWhenWindowExists(IWorkbench workbench, String mode, int triesLeft) {
        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        if (window == null && workbench.getWorkbenchWindowCount() > 0)
            window = workbench.getWorkbenchWindows()[0];
        if (window == null) {
            if (triesLeft > 0)
                Display.getCurrent().timerExec(200, () -> runWhenWindowExists(workbench, mode, triesLeft - 1));
            else
                log("no workbench window, nothing done"); //$NON-NLS-1$
            return;
        }
        try {
            run(window.getShell(), mode);
        } catch (Throwable t) {
            log("FAILED: " + t); //$NON-NLS-1$
            t.printStackTrace(System.out);
        }
    }

    private static void run(Shell shell, String mode) throws Exception {
        IProject project = createJavaProject(System.getProperty("example.project", "PetStoreClient")); //$NON-NLS-1$ //$NON-NLS-2$
        String api = System.getProperty("example.api"); //$NON-NLS-1$
        String app = System.getProperty("example.app"); //$NON-NLS-1$
        IFile apiFile = copy(api, "sample/petstore.api", project, api == null ? "petstore.api" : Paths.get(api).getFileName().toString()); //$NON-NLS-1$ //$NON-NLS-2$
        copy(app, "sample/mobile-application.properties", project, MobileApplication.FILE_NAME); //$NON-NLS-1$
        project.refreshLocal(IResource.DEPTH_INFINITE, monitor());
        RESTServiceContext context = new RESTServiceContext(apiFile);
        log("context of " + apiFile.getFullPath() + ": " + context.getAPI().getPaths().size() + " root path(s), " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + context.getAPI().getTypes().size() + " type(s)"); //$NON-NLS-1$
        context.getAPI().getPaths().forEach(p -> log("  root path " + p.getValue())); //$NON-NLS-1$

        if ("profiles".equals(mode)) { //$NON-NLS-1$
            Profiles.show(shell, context);
        } else {
            if (!"wizard".equals(mode)) //$NON-NLS-1$
                log("unknown mode " + mode + ", using wizard"); //$NON-NLS-1$ //$NON-NLS-2$
            WizardDialog dialog = new Java18POJO().generate(shell, context);
            log("wizard opened: \"" + dialog.getShell().getText() + "\", page \"" //$NON-NLS-1$ //$NON-NLS-2$
                + dialog.getCurrentPage().getTitle() + "\""); //$NON-NLS-1$
        }
    }

    /** Creates (when missing) a Java project: source folder src, JRE container, output bin. */
    private static IProject createJavaProject(String name) throws Exception {
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        IProject project = root.getProject(name);
        if (!project.exists()) {
            project.create(monitor());
            project.open(monitor());
            IProjectDescription description = project.getDescription();
            description.setNatureIds(new String[] { JavaCore.NATURE_ID });
            project.setDescription(description, monitor());
            project.getFolder("src").create(true, true, monitor()); //$NON-NLS-1$
            IJavaProject javaProject = JavaCore.create(project);
            javaProject.setRawClasspath(new IClasspathEntry[] {
                JavaCore.newSourceEntry(project.getFullPath().append("src")), //$NON-NLS-1$
                JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")) }, //$NON-NLS-1$
                project.getFullPath().append("bin"), monitor()); //$NON-NLS-1$
            log("created Java project " + name); //$NON-NLS-1$
        } else if (!project.isOpen()) {
            project.open(monitor());
        }
        // files left on disk by an IDE that was not shut down cleanly are not known to the workspace yet
        project.refreshLocal(IResource.DEPTH_INFINITE, monitor());
        return project;
    }

    /** Copies the file at path (or, when null, the bundle's entry) to the project root as target. */
    private static IFile copy(String path, String entry, IProject project, String target) throws Exception {
        byte[] bytes;
        if (path != null) {
            bytes = Files.readAllBytes(Paths.get(path));
        } else {
            Bundle bundle = FrameworkUtil.getBundle(Startup.class);
            URL url = FileLocator.find(bundle, new Path(entry), null);
            if (url == null)
                throw new IllegalStateException("missing bundle entry " + entry); //$NON-NLS-1$
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            }
        }
        IFile file = project.getFile(target);
        if (file.exists())
            file.setContents(new ByteArrayInputStream(bytes), true, false, monitor());
        else
            file.create(new ByteArrayInputStream(bytes), true, monitor());
        log("copied " + (path != null ? path : "bundle entry " + entry) + " to " + file.getFullPath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        return file;
    }

    private static IProgressMonitor monitor() {
        return new NullProgressMonitor();
    }
}
