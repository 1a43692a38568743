/*
 * Specializes the path node for the top of a path tree: it has no parent, its own type descriptor
 * and its own URI prefix. Its children are only the child path nodes, with no request
 * pseudo-folder in front of them.
 */
package oracle.eclipse.tools.rest.client.ide.profile.object;

import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.CompoundList;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.util.RESTBundleIcon;
import oracle.eclipse.tools.rest.client.profile.RootPathClientProfileObject;

public class RootPathClientProfileNode
  extends PathClientProfileNode {

  private static final BaseDescriptor TYPE_DESCRIPTOR = new BasicDescriptor(Messages.RootPathTypeLabel,
                                                                            Messages.RootPathTypeDescription,
                                                                            RESTBundleIcon.PATH);

  public RootPathClientProfileNode(AbstractIDEProfileManager manager,
                                   RootPathClientProfileObject decoratedObject) {
    // Root paths always get a null parent, so getParent returns null for them.
    super(manager, null, decoratedObject);
  }

  @Override
  public final BaseDescriptor getTypeDescriptor() {
    return TYPE_DESCRIPTOR;
  }

  @Override
  protected String getURIPrefix() {
    return "profileRootPath://"; //$NON-NLS-1$
  }

  @Override
  public List<? extends IRESTObjectChild> getChildren() {

    // The cached list is the built-once flag here because requestFolder stays null for roots;
    // getRequestFolder therefore calls this method on every call and still returns null.
    if (children == null && !isDisposed()) {
      // The root path has no request folder, only child paths.

      List<? extends IRESTObjectChild> paths = getChildPathNodes();
      // An empty first part keeps the same compound list shape as ordinary paths, holding only the
      // child path nodes.
      children = new CompoundList(Collections.emptyList(), paths).setDynamic(true);
    }
    return children;
  }

}
