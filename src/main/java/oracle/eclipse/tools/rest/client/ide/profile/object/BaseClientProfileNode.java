/*
 * Common base for client profile tree nodes: each one wraps a client profile object as a decorator
 * and records the profile manager and its parent node. Identity, kind and context all come from
 * those two references and the decorated object. Disposal clears both references, so getContext
 * and getManager-based calls must not be made on a disposed node.
 */
package oracle.eclipse.tools.rest.client.ide.profile.object;

import oracle.eclipse.tools.adf.dtrt.object.IStructuredTypeChild;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectDecorator;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.rest.client.profile.BaseClientProfileObject;

public abstract class BaseClientProfileNode<T extends BaseClientProfileObject<?>>
  extends BaseObjectDecorator<T>
  implements IClientProfileNode {

  public BaseClientProfileNode(AbstractIDEProfileManager manager,
                               IClientProfileNode parent,
                               T decoratedObject) {
    super(decoratedObject);

    // Only the manager is required; the parent may be null, as it is for root paths.
    assert (manager != null);

    this.manager = manager;
    this.parent = parent;

  }

  @Override
  protected void doDispose() {
    parent = null;
    manager = null;
  }



  @Override
  public final AbstractIDEProfileManager getManager() {
    return manager;
  }

  public final IRESTServiceContext getContext() {
    return manager.getContext();
  }

  @Override
  public IClientProfileNode getParent() {
    return parent;
  }

  @Override
  public final String getId() {
    // The id is the decorated object's hashCode as text, so two nodes wrapping the same object
    // share an id.
    return String.valueOf(getDecoratedObject().hashCode());
  }

  @Override
  public final boolean mayHaveRepeatedDescendants() {
    return false;
  }

  @Override
  public final IStructuredTypeChild.StructuredTypeChildKind getKind() {
    return IStructuredTypeChild.StructuredTypeChildKind.INTRINSIC;
  }

  /**
   * Get the nearest enclosing {@link ProfileNode} for this node.
   */
  @Override
  public IProfileNode getProfile() {

    // Walks up the parent chain from this node itself and returns the first ProfileNode it meets;
    // if it reaches a null parent first, the exception below is thrown.
    for (IProfileNode pnode = this; pnode != null; pnode = (IProfileNode) pnode.getParent()) {
      if (pnode instanceof ProfileNode) {
        return pnode;
      }
    }

    throw new IllegalStateException("Unknown profile");
  }


  private IClientProfileNode parent;

  private AbstractIDEProfileManager manager;
}
