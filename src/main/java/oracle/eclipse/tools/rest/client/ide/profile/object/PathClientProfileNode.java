/*
 * Represents a REST path in the client profile tree, wrapping a path profile object and exposing
 * one editable property, its Java class name. Children are built lazily on the first getChildren
 * call: a request pseudo-folder first, then a node for each child path, created through the
 * profile manager. The nested folder builds nodes for the path's request profile objects and asks
 * the owning path for context, manager and profile. Disposal releases the folder and the cached
 * child list.
 */
package oracle.eclipse.tools.rest.client.ide.profile.object;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.CompoundList;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.ide.rest.util.RESTBundleIcon;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.client.profile.PathClientProfileObject;
import oracle.eclipse.tools.vbundle.rest.object.RESTObjectFolder;

public class PathClientProfileNode
  extends BaseClientProfileNode<PathClientProfileObject>
  implements IRESTObjectChild {

  private static final BasicDescriptor TYPE_DESCRIPTOR = new BasicDescriptor(Messages.PathProfileTypeLabel,
                                                                             Messages.PathTypeDescription,
                                                                             RESTBundleIcon.PATH);

  public static final IObjectProperty PROPERTY_JAVA_CLASS_NAME = new BaseObjectProperty<PathClientProfileNode>(Messages.pathJavaClassName) {

    @Override
    protected Object doGetValue(IOEPEContext context,
                                PathClientProfileNode object) {
      // Yields null when either the node or its wrapped object is absent, instead of dereferencing
      // it.
      return object != null && object.getDecoratedObject() != null ? object.getDecoratedObject().getJavaClassName() : null;
    }

    @Override
    protected void doSetValue(IContextCommand command,
                              PathClientProfileNode object,
                              Object value) throws Exception {
      // Writes are dropped in the same absent cases; the value is cast to String, so a value of
      // another type throws ClassCastException.
      if (object != null && object.getDecoratedObject() != null)
        object.getDecoratedObject()
              .setJavaClassName((String) value);
    }

    @Override
    public Class<?> getType() {
      return String.class;
    }

    @Override
    public String getLabelforWidget() {
      return Messages.javaClassNameLabel;
    }

    @Override
    protected String getToolTipText() {
      return Messages.javaClassNameTooltip;
    }

    @Override
    public Class<PathClientProfileNode> getObjectType() {
      return PathClientProfileNode.class;
    }

  };

  /**
   * A read-only list with one entry, returned by getObjectProperties and shared by every path
   * node, root paths included.
   */
  public static final List<? extends IObjectProperty> OBJECT_PROPERTIES = Collections.unmodifiableList(Arrays.asList(PROPERTY_JAVA_CLASS_NAME));

  public PathClientProfileNode(AbstractIDEProfileManager manager,
                               PathClientProfileNode parent,
                               PathClientProfileObject decoratedObject) {
    super(manager, parent, decoratedObject);
  }

  @Override
  protected void doDispose() {
    // After the folder is disposed and both fields are cleared, getChildren finds no folder but
    // sees the node as disposed, so it returns null instead of rebuilding.
    if (requestFolder != null) {
      requestFolder.dispose();
      requestFolder = null;
    }

    children = null;

    super.doDispose();
  }

  @Override
  public PathClientProfileNode getParent() {
    return (PathClientProfileNode) super.getParent();
  }

  @Override
  public List<? extends IObjectProperty> getObjectProperties() {
    return OBJECT_PROPERTIES;
  }


  @Override
  public BaseDescriptor getTypeDescriptor() {
    return TYPE_DESCRIPTOR;
  }

  @Override
  protected String doGetLabel() {

    // A disposed node falls back to the inherited label; otherwise the label is the value of the
    // Path model object behind the decorated object.
    return isDisposed() ? super.doGetLabel() : ((Path) getDecoratedObject().getBaseObject()).getValue();
  }

  /**
   * Get the child node that represents the request folder
   * for this path.
   */
  public RequestFolder getRequestFolder() {
    // The folder is only created as part of building the children, so calling getChildren
    // initialises it; on a disposed node this still returns null.
    if (requestFolder == null)
      getChildren();

    return requestFolder;
  }

  @Override
  public List<? extends IRESTObjectChild> getChildren() {

    // The folder reference serves as the built-once flag: the child list is created only together
    // with it, and never for a disposed node.
    if (requestFolder == null && !isDisposed()) {
      // Keep a reference to the request folder directly.

      requestFolder = new RequestFolder(this);

      List<? extends IRESTObjectChild> paths = getChildPathNodes();
      // The folder always comes first, followed by the child path nodes, in one compound list
      // marked dynamic.
      children = new CompoundList(Collections.singletonList(requestFolder), paths).setDynamic(true);
    }
    return children;
  }

  protected List<? extends IRESTObjectChild> getChildPathNodes() {

    // Creates one node per child path object through the manager, with this node as parent,
    // collected into a new list.
    return getDecoratedObject().getChildPathObjects()
                               .stream()
                               .map(p -> getManager().createNode(this, p))
                               .collect(Collectors.toList());

  }

  /**
   * Protected so RootPathClientProfileNode can fill it in its own getChildren; null until first
   * built and again after disposal.
   */
  protected List<IRESTObjectChild> children;

  /**
   * Set only in getChildren and cleared only in doDispose.
   */
  private RequestFolder requestFolder;

  /**
   * A pseudo-folder object used to visually separate child folders and requests
   * for this path.
   * <p>
   * This object is not represented by a specific business model object.
   *
   * @see RESTObjectFolder
   */
  public class RequestFolder
    extends RESTObjectFolder
    implements IClientProfileNode {

    public RequestFolder(PathClientProfileNode parent) {
      // Passes the owning path as parent with the REQUESTS folder type; getParentNode casts that
      // parent back to PathClientProfileNode.
      super(parent, FolderType.REQUESTS);
    }

    @Override
    public IRESTServiceContext getContext() {
      return getParentNode().getContext();
    }

    @Override
    protected List<IRESTObjectChild> createChildrenList() {

      // Builds one node per request profile object of the owning path, with this folder rather
      // than the path as each node's parent.
      return getParentNode().getDecoratedObject()
                            .getRequestProfileObjects()
                            .stream()
                            .map(r -> getParentNode().getManager().createNode(this, r))
                            .collect(Collectors.toList());

    }

    @Override
    public AbstractIDEProfileManager getManager() {
      return getParentNode().getManager();
    }

    @Override
    protected int getCompareCategory() {
      return 100;
    }

    public PathClientProfileNode getParentNode() {
      return (PathClientProfileNode) getParent();
    }

    @Override
    public IProfileNode getProfile() {
      // Profile lookup goes through the owning path, so the folder resolves to the same
      // ProfileNode as that path.
      return getParentNode().getProfile();
    }
  }

}
