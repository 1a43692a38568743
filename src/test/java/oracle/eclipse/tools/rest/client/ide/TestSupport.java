package oracle.eclipse.tools.rest.client.ide;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import oracle.eclipse.tools.adf.dtrt.context.typed.MobileApplication;
import oracle.eclipse.tools.ide.rest.context.RESTServiceContext;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/** Workspace projects, REST service contexts and UI helpers for the tests. */
public final class TestSupport {
    /** Two root paths: a URL that is the PetStore connection, and a connection-style one. */
    public static final String API = String.join("\n",
        "type Pet", "  id java.lang.Long", "  name java.lang.String",
        "http://localhost:8080/petstore",
        "  pets", "    GET listPets", "    POST addPet",
        "    {petId:java.lang.Long}", "      GET getPet", "      DELETE deletePet",
        "connection://Inventory/api", "  items", "    GET listItems", "");

    public static final String CONNECTIONS = "connection.PetStore=http://localhost:8080/petstore\n"
        + "connection.Inventory=http://localhost:9090/inventory\n";

    private TestSupport() {
    }

    /** A fresh Java project with a src folder, the JRE, an application file (when runtime is set) and the API. */
    public static IProject createProject(String name, String runtimeVersion) throws CoreException {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        if (project.exists())
            project.delete(true, true, null);
        project.create(null);
        project.open(null);
        IProjectDescription description = project.getDescription();
        description.setNatureIds(new String[] { JavaCore.NATURE_ID });
        project.setDescription(description, null);
        project.getFolder("src").create(true, true, null);
        JavaCore.create(project).setRawClasspath(new IClasspathEntry[] {
            JavaCore.newSourceEntry(project.getFullPath().append("src")),
            JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")) }, project.getFullPath().append("bin"), null);
        if (runtimeVersion != null)
            write(project.getFile(MobileApplication.FILE_NAME), "runtime.version=" + runtimeVersion + "\n" + CONNECTIONS);
        write(project.getFile("petstore.api"), API);
        return project;
    }

    public static RESTServiceContext context(IProject project) throws CoreException {
        return new RESTServiceContext(project.getFile("petstore.api"));
    }

    public static void write(IFile file, String text) throws CoreException {
        ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        if (file.exists())
            file.setContents(in, true, false, null);
        else
            file.create(in, true, null);
    }

    public static Shell shell() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    }

    /** Runs the event loop until the condition holds; fails after 60 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        Display display = Display.getCurrent();
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            if (!display.readAndDispatch())
                display.timerExec(20, () -> { });
            display.sleep();
        }
    }

    /** Runs the pending events. */
    public static void drain() {
        while (Display.getCurrent().readAndDispatch()) {
        }
    }

    /** The first control below root (depth first) of the type that matches. */
    public static <T extends Control> T find(Composite root, Class<T> type, Predicate<T> matches) {
        for (Control child : root.getChildren()) {
            if (type.isInstance(child) && matches.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Composite) {
                T found = find((Composite) child, type, matches);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Runs action on the visible shell with this title as soon as it opens (schedule it before the
     * call that opens a modal dialog); gives up after 10 seconds. The shell is closed if action fails.
     */
    public static void whenOpen(String title, Consumer<Shell> action) {
        whenOpen(title, action, 200);
    }

    private static void whenOpen(String title, Consumer<Shell> action, int tries) {
        Display display = Display.getCurrent();
        display.timerExec(50, () -> {
            for (Shell shell : display.getShells()) {
                if (shell.isVisible() && title.equals(shell.getText())) {
                    try {
                        action.accept(shell);
                    } catch (RuntimeException | Error e) {
                        shell.close();
                        throw e;
                    }
                    return;
                }
            }
            if (tries > 0)
                whenOpen(title, action, tries - 1);
        });
    }
}
