/*
 * Represents one request in the client profile tree, wrapping a request profile object as a leaf
 * with no children. It exposes two editable properties: a Boolean flag for whether the request is
 * included in the service, and the method name used for it in the service class. Both property
 * accessors read and write through the decorated profile object and tolerate a missing node or
 * object. The node's label is the name of the underlying Request model object.
 */
package oracle.eclipse.tools.rest.client.ide.profile.object;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.util.BaseDescriptor;
import oracle.eclipse.tools.adf.dtrt.util.BasicDescriptor;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.BaseObjectProperty;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.util.RESTBundleIcon;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.client.profile.RequestClientProfileObject;

public class RequestClientProfileNode
  extends BaseClientProfileNode<RequestClientProfileObject>
  implements IRESTObjectChild {

  /**
   * Indicates whether this request is included in the service.
   */
  public static final IObjectProperty PROPERTY_INCLUDED_IN_SERVICE = new BaseObjectProperty<RequestClientProfileNode>(Messages.requestIncludedInService) {

    @Override
    protected Object doGetValue(IOEPEContext context,
                                RequestClientProfileNode object) {
      // Boxes the flag as a Boolean, giving null when the node or its decorated object is absent.
      return object != null && object.getDecoratedObject() != null ? Boolean.valueOf(object.getDecoratedObject()
                                                                                            .isIncludedInService())
          : null;

    }

    @Override
    protected void doSetValue(IContextCommand command,
                              RequestClientProfileNode object,
                              Object value) throws Exception {
      // Values that are not Booleans, null included, are ignored, so the decorated object keeps
      // its current flag in those cases.
      if (object != null && object.getDecoratedObject() != null && value instanceof Boolean)
        object.getDecoratedObject()
              .setIncludedInService((Boolean) value);

    }

    @Override
    public Class<?> getType() {
      return Boolean.class;
    }

    @Override
    public String getLabelforWidget() {
      return Messages.includedInServiceLabel;
    }

    @Override
    protected String getToolTipText() {
      return Messages.includedInServiceTooltip;
    }

    @Override
    public Class<RequestClientProfileNode> getObjectType() {
      return RequestClientProfileNode.class;
    }

  };

  /**
   * The method name to use when the request is included in a service class.
   */
  public static final IObjectProperty PROPERTY_SERVICE_CLASS_METHOD_NAME = new BaseObjectProperty<RequestClientProfileNode>(Messages.requestServiceClassName) {

    @Override
    protected Object doGetValue(IOEPEContext context,
                                RequestClientProfileNode object) {
      return object != null && object.getDecoratedObject() != null
          ? object.getDecoratedObject()
                  .getServiceClassMethodName()
          : null;
    }

    @Override
    protected void doSetValue(IContextCommand command,
                              RequestClientProfileNode object,
                              Object value) throws Exception {
      // Unlike the flag, the method name accepts null and writes it through; a non-String value
      // fails on the cast.
      if (object != null && object.getDecoratedObject() != null)
        object.getDecoratedObject()
              .setServiceClassMethodName((String) value);
    }

    @Override
    public Class<?> getType() {
      return String.class;
    }

    @Override
    public String getLabelforWidget() {
      return Messages.serviceClassNameLabel;
    }

    @Override
    protected String getToolTipText() {
      return Messages.serviceClassNameTooltip;
    }

    @Override
    public Class<RequestClientProfileNode> getObjectType() {
      return RequestClientProfileNode.class;
    }

  };

  /**
   * Fixed order, inclusion flag first and method name second, in a read-only list shared by every
   * request node.
   */
  public static final List<? extends IObjectProperty> OBJECT_PROPERTIES = Collections.unmodifiableList(Arrays.asList(PROPERTY_INCLUDED_IN_SERVICE,
                                                                                                                     PROPERTY_SERVICE_CLASS_METHOD_NAME));

  /**
   * Uses the REQUEST icon, where the path and root path descriptors use PATH.
   */
  private static final BaseDescriptor TYPE_DESCRIPTOR = new BasicDescriptor(Messages.RequestProfileTypeLabel,
                                                                            Messages.RequestProfileTypeDesc,
                                                                            RESTBundleIcon.REQUEST);

  public RequestClientProfileNode(AbstractIDEProfileManager manager,
                                  IClientProfileNode parent,
                                  RequestClientProfileObject decoratedObject) {
    // The parent is typed as the general node interface so that a RequestFolder, which is not a
    // path node, can be the parent.
    super(manager, parent, decoratedObject);
  }

  @Override
  public List<? extends IObjectProperty> getObjectProperties() {
    return OBJECT_PROPERTIES;
  }

  @Override
  public List<? extends IRESTObjectChild> getChildren() {
    // Requests are leaves: an empty immutable list is returned on every call, before or after
    // disposal.
    return Collections.emptyList();
  }

  @Override
  protected String doGetLabel() {
    // Once disposed the inherited label is used; before that, the label is the name of the Request
    // behind the decorated object.
    return isDisposed() ? super.doGetLabel() : ((Request) getDecoratedObject().getBaseObject())
                                                                   .getName();
  }

  @Override
  public BaseDescriptor getTypeDescriptor() {
    return TYPE_DESCRIPTOR;
  }

}
