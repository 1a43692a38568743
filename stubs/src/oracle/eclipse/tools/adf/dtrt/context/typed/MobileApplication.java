/*
 * Stand-in for the host's mobile application (not the real one): a properties file at the project
 * root with "runtime.version", optional "assembly.project" and one "connection.NAME=URL" line per
 * URL connection. Connections added here are saved back to the file.
 */
package oracle.eclipse.tools.adf.dtrt.context.typed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.util.IURLConnection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Reads the file once in the constructor and answers from those loaded properties. getProperty
 * trims values and turns blank ones into null. of gives null when the file cannot be read.
 * Connections come back sorted by key. addURLConnection rewrites the whole file and reports a
 * failure as an error status instead of throwing.
 */
public class MobileApplication {
    public static final String FILE_NAME = "mobile-application.properties";
    private static final String CONNECTION = "connection.";

    private final IFile file;
    private final Properties properties = new Properties();

    public MobileApplication(IFile file) throws CoreException {
        this.file = file;
        try (InputStream in = file.getContents(true)) {
            properties.load(in);
        } catch (IOException e) {
            throw new CoreException(Status.error(e.getMessage(), e));
        }
    }

    /** @return the application of the project, or null when it has no application file. */
    public static MobileApplication of(IProject project) {
        try {
            IFile f = project == null ? null : project.getFile(FILE_NAME);
            return f != null && f.exists() ? new MobileApplication(f) : null;
        } catch (CoreException e) {
            return null;
        }
    }

    public String getProperty(String key) {
        String value = properties.getProperty(key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    public Collection<IURLConnection> getURLConnections() {
        return new TreeMap<>(properties).entrySet().stream()
            .filter(e -> ((String) e.getKey()).startsWith(CONNECTION))
            .map(e -> IURLConnection.of(((String) e.getKey()).substring(CONNECTION.length()), ((String) e.getValue()).trim()))
            .collect(Collectors.toList());
    }

    public IStatus addURLConnection(String name, String url) {
        properties.setProperty(CONNECTION + name, url);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            properties.store(out, null);
            file.setContents(new ByteArrayInputStream(out.toByteArray()), true, true, null);
            return Status.OK_STATUS;
        } catch (IOException | CoreException e) {
            return Status.error(e.getMessage(), e);
        }
    }
}
