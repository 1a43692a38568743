/*
 * Stand-in for the host's REST service context (not the real one). It reads the API from a plain
 * indented text file:
 *   # comment
 *   type Pet                      a complex type, its fields indented below as "name type"
 *     id java.lang.Long
 *   http://localhost:8080/store   a root path (full address), unindented
 *     GET listAll                 a request of the path above: METHOD name
 *     pets                        a sub-path segment, indented below its parent
 *       {petId:java.lang.Long}    a path variable with its type ({petId} is a String)
 *     @KEY VALUE                  an annotation of the path above (e.g. stored generator settings)
 * save() writes the API back in this format, without the comments.
 * Connections are resolved through the URL connections of the project's application file (of its
 * assembly project when it names one).
 */
package oracle.eclipse.tools.ide.rest.context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.eclipse.tools.adf.dtrt.context.typed.IMobileApplicationContext;
import oracle.eclipse.tools.adf.dtrt.context.typed.MobileApplication;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.DTRTApplicationUtil;
import oracle.eclipse.tools.adf.dtrt.util.IDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.IURLConnection;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.util.RESTBundleIcon;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.Type;
import oracle.eclipse.tools.util.rest.api.APIUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RESTServiceContext implements IRESTServiceContext {
    private static final List<String> METHODS = Arrays.asList("GET", "POST", "PUT", "DELETE", "PATCH", "HEAD", "OPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

    private final IFile file;
    private final Root api = new Root();
    private final APIObject root = new APIObject(null, api);
    private boolean dirty;

    public RESTServiceContext(IFile file) throws CoreException {
        this.file = file;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(file.getContents(true), StandardCharsets.UTF_8))) {
            parse(in);
            dirty = false;
        } catch (IOException e) {
            throw new CoreException(Status.error(e.getMessage(), e));
        }
    }

    private void parse(BufferedReader in) throws IOException {
        Map<String, ComplexType> types = new LinkedHashMap<>();
        Map<ComplexType, Map<String, String>> fields = new LinkedHashMap<>();
        Deque<Object[]> paths = new ArrayDeque<>(); // {indent, Path}
        ComplexType type = null;
        for (String line; (line = in.readLine()) != null;) {
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("#")) //$NON-NLS-1$
                continue;
            int indent = line.indexOf(text.charAt(0));
            String[] words = text.split("\\s+"); //$NON-NLS-1$
            if (indent == 0) {
                paths.clear();
                type = null;
                if (words[0].equals("type") && words.length == 2) { //$NON-NLS-1$
                    type = types.computeIfAbsent(words[1], ComplexType::new);
                    fields.put(type, new LinkedHashMap<>());
                } else {
                    Path path = track(new Path(text));
                    api.getPaths().add(path);
                    paths.push(new Object[] { 0, path });
                }
            } else if (type != null) {
                fields.get(type).put(words[0], words.length > 1 ? words[1] : "java.lang.String"); //$NON-NLS-1$
            } else {
                while (!paths.isEmpty() && (Integer) paths.peek()[0] >= indent)
                    paths.pop();
                if (paths.isEmpty())
                    throw new IOException("Indented line without a path above it: " + text); //$NON-NLS-1$
                Path parent = (Path) paths.peek()[1];
                if (text.startsWith("@")) { //$NON-NLS-1$
                    String[] annotation = text.substring(1).split("\\s+", 2); //$NON-NLS-1$
                    parent.setAnnotation(annotation[0], annotation.length > 1 ? annotation[1] : ""); //$NON-NLS-1$
                } else if (words.length == 2 && METHODS.contains(words[0])) {
                    parent.getRequests().add(track(new Request(words[0], words[1])));
                } else {
                    Path path = track(new Path(text));
                    parent.getPaths().add(path);
                    paths.push(new Object[] { indent, path });
                }
            }
        }
        fields.forEach((t, f) -> f.forEach((name, typeName) -> t.getFields().put(name, types.containsKey(typeName) ? types.get(typeName) : new Type(typeName))));
        api.getTypes().addAll(types.values());
        track(api);
    }

    /** Any change of an API object makes the context need saving. */
    private <T extends BaseObject> T track(T object) {
        object.eAdapters().add(new AdapterImpl() {
            @Override
            public void notifyChanged(Notification msg) {
                dirty = true;
            }
        });
        return object;
    }

    @Override
    public IFile getFile() {
        return file;
    }

    @Override
    public Root getAPI() {
        return api;
    }

    @Override
    public IRESTObject getRoot() {
        return root;
    }

    @Override
    public BaseObject findBaseObject(IRESTObject object) {
        return object instanceof APIObject && ((APIObject) object).getContext() == this ? ((APIObject) object).base : null;
    }

    @Override
    public boolean needsSaving() {
        return dirty;
    }

    @Override
    public void save() throws CoreException {
        StringBuilder out = new StringBuilder();
        for (Type type : api.getTypes()) {
            out.append("type ").append(type.getName()).append('\n'); //$NON-NLS-1$
            if (type instanceof ComplexType)
                ((ComplexType) type).getFields().forEach((name, t) -> out.append("  ").append(name).append(' ').append(t.getName()).append('\n')); //$NON-NLS-1$
        }
        api.getPaths().forEach(path -> write(path, "", out)); //$NON-NLS-1$
        file.setContents(new ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8)), true, true, null);
        dirty = false;
    }

    private static void write(Path path, String indent, StringBuilder out) {
        out.append(indent).append(path.getValue()).append('\n');
        String inner = indent + "  "; //$NON-NLS-1$
        path.getAnnotations().forEach((key, value) -> out.append(inner).append('@').append(key).append(' ').append(value).append('\n'));
        path.getRequests().forEach(r -> out.append(inner).append(r.getMethod()).append(' ').append(r.getName()).append('\n'));
        path.getPaths().forEach(p -> write(p, inner, out));
    }

    private MobileApplication application() {
        IProject project = file.getProject();
        IProject assembly = DTRTApplicationUtil.getAssemblyProject(project);
        return MobileApplication.of(assembly != null ? assembly : project);
    }

    @Override
    public IConnectionHelper getConnectionHelper() {
        return name -> {
            MobileApplication app = application();
            return app == null ? null : app.getURLConnections().stream().filter(c -> c.getName().equals(name)).map(IURLConnection::getURL).findFirst().orElse(null);
        };
    }

    @Override
    public IConnectionWizard createConnectionWizard(Shell shell, IMobileApplicationContext applicationContext) {
        MobileApplication app = applicationContext != null ? applicationContext.getMobileApplication() : application();
        return app == null ? null : new ConnectionWizard(shell, app);
    }

    /** Picks one of the application's URL connections, or defines a new one saved to the application. */
    private static final class ConnectionWizard implements IConnectionWizard {
        private final Shell shell;
        private final MobileApplication application;
        private String connectionName;
        private String address;

        ConnectionWizard(Shell shell, MobileApplication application) {
            this.shell = shell;
            this.application = application;
        }

        private String urlOf(String name) {
            return application.getURLConnections().stream().filter(c -> c.getName().equals(name)).map(IURLConnection::getURL).findFirst().orElse(null);
        }

        @Override
        public boolean open() {
            return new Dialog(shell) {
                private Combo nameCombo;
                private Text urlText;

                @Override
                protected void configureShell(Shell newShell) {
                    super.configureShell(newShell);
                    newShell.setText("Connection"); //$NON-NLS-1$
                }

                @Override
                protected Control createDialogArea(Composite parent) {
                    Composite area = (Composite) super.createDialogArea(parent);
                    GridLayoutFactory.swtDefaults().numColumns(2).applyTo(area);
                    new Label(area, SWT.NONE).setText("Name:"); //$NON-NLS-1$
                    nameCombo = new Combo(area, SWT.BORDER);
                    application.getURLConnections().forEach(c -> nameCombo.add(c.getName()));
                    new Label(area, SWT.NONE).setText("URL:"); //$NON-NLS-1$
                    urlText = new Text(area, SWT.BORDER);
                    GridDataFactory.fillDefaults().grab(true, false).hint(350, SWT.DEFAULT).applyTo(urlText);
                    GridDataFactory.fillDefaults().grab(true, false).applyTo(nameCombo);
                    nameCombo.addListener(SWT.Modify, e -> {
                        String url = urlOf(nameCombo.getText());
                        if (url != null)
                            urlText.setText(url);
                    });
                    nameCombo.setText(Objects.toString(connectionName, "")); //$NON-NLS-1$
                    if (urlOf(nameCombo.getText()) == null)
                        urlText.setText(Objects.toString(address, "")); //$NON-NLS-1$
                    return area;
                }

                @Override
                protected void okPressed() {
                    String name = nameCombo.getText().trim();
                    String url = urlText.getText().trim();
                    if (name.isEmpty() || url.isEmpty() || !url.equals(urlOf(name)) && !application.addURLConnection(name, url).isOK())
                        return;
                    connectionName = name;
                    super.okPressed();
                }
            }.open() == IDialogConstants.OK_ID;
        }

        @Override
        public void setConnectionName(String name) {
            connectionName = name;
        }

        @Override
        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public String getConnectionName() {
            return connectionName;
        }
    }

    /** The IDE object of an API object; equal to any other one of the same API object. */
    private final class APIObject implements IRESTObjectChild {
        private final APIObject parent;
        private final BaseObject base;

        APIObject(APIObject parent, BaseObject base) {
            this.parent = parent;
            this.base = base;
        }

        @Override
        public List<? extends IRESTObjectChild> getChildren() {
            List<APIObject> children = new ArrayList<>();
            if (base instanceof Root)
                ((Root) base).getPaths().forEach(p -> children.add(new APIObject(this, p)));
            if (base instanceof Path) {
                ((Path) base).getPaths().forEach(p -> children.add(new APIObject(this, p)));
                ((Path) base).getRequests().forEach(r -> children.add(new APIObject(this, r)));
            }
            return children;
        }

        @Override
        public String getLabel() {
            return base instanceof Path ? ((Path) base).getValue() : base instanceof Request ? APIUtil.getLabel((Request) base) : file.getName();
        }

        @Override
        public IDescriptor getTypeDescriptor() {
            return base instanceof Request ? new BasicDescriptor("Request", null, RESTBundleIcon.REQUEST) //$NON-NLS-1$
                : new BasicDescriptor(base instanceof Path ? "Path" : "API", null, RESTBundleIcon.PATH); //$NON-NLS-1$ //$NON-NLS-2$
        }

        @Override
        public String getId() {
            return parent == null ? file.getFullPath().toString() : parent.getId() + '/' + getLabel();
        }

        @Override
        public RESTServiceContext getContext() {
            return RESTServiceContext.this;
        }

        @Override
        public IRESTObject getParent() {
            return parent;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof APIObject && ((APIObject) o).base == base;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(base);
        }
    }
}
