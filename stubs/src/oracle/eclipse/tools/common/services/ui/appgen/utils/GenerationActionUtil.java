/*
 * Stand-in for the host's generation framework (not the real one): runs a generator and writes
 * the files it produced, optionally after the user confirmed the list of created and changed files.
 */
package oracle.eclipse.tools.common.services.ui.appgen.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.common.services.appgen.generators.DefaultGenerator;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ListDialog;

public final class GenerationActionUtil {
    private GenerationActionUtil() {
    }

    public static IStatus run(DefaultGenerator generator, IProgressMonitor monitor) {
        Map<IFile, String> files = generate(generator);
        return files == null ? generator.getStatus() : write(generator, files, monitor);
    }

    /** Like run, after a dialog listing the files; a cancel status when the user cancels. */
    public static IStatus runWithDialog(DefaultGenerator generator, Shell shell) {
        Map<IFile, String> files = generate(generator);
        if (files == null)
            return generator.getStatus();
        ListDialog dialog = new ListDialog(shell);
        dialog.setTitle("Modified Files"); //$NON-NLS-1$
        dialog.setMessage("These files will be created or changed:"); //$NON-NLS-1$
        dialog.setContentProvider(ArrayContentProvider.getInstance());
        dialog.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                IFile file = (IFile) element;
                return file.getFullPath() + (file.exists() ? " (changed)" : " (new)"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        });
        dialog.setInput(files.keySet().toArray());
        return dialog.open() == Window.OK ? write(generator, files, null) : Status.CANCEL_STATUS;
    }

    /** @return the new or changed contents by file, or null when the generator failed. */
    private static Map<IFile, String> generate(DefaultGenerator generator) {
        List<IResult> results = generator.generateContent();
        if (!generator.getStatus().isOK())
            return null;
        List<IResult> merged = generator.mergeContent(results);
        if (!generator.getStatus().isOK())
            return null;
        Map<IFile, String> files = new LinkedHashMap<>();
        for (IResult result : merged) {
            IFile file = result.getContext().getTargetFile();
            if (!result.getContent().equals(read(file)))
                files.put(file, result.getContent());
        }
        return files;
    }

    private static String read(IFile file) {
        if (!file.exists())
            return null;
        try (InputStream in = file.getContents(true)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | CoreException e) {
            return null;
        }
    }

    private static IStatus write(DefaultGenerator generator, Map<IFile, String> files, IProgressMonitor monitor) {
        try {
            ResourcesPlugin.getWorkspace().run(m -> {
                for (Map.Entry<IFile, String> e : files.entrySet()) {
                    IFile file = e.getKey();
                    createFolders(file.getParent());
                    ByteArrayInputStream in = new ByteArrayInputStream(e.getValue().getBytes(StandardCharsets.UTF_8));
                    if (file.exists())
                        file.setContents(in, true, true, m);
                    else
                        file.create(in, true, m);
                }
            }, monitor);
        } catch (CoreException e) {
            generator.addFatalError(e.getMessage());
        }
        return generator.getStatus();
    }

    private static void createFolders(IContainer container) throws CoreException {
        if (container instanceof IFolder && !container.exists()) {
            createFolders(container.getParent());
            ((IFolder) container).create(true, true, null);
        }
    }
}
