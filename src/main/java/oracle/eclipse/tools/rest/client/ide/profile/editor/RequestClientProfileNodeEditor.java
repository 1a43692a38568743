/*
 * Gives request nodes a property editor by handing the service context and the node unchanged to
 * the generic object-properties editor, adding no behaviour of its own.
 */
package oracle.eclipse.tools.rest.client.ide.profile.editor;

import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertiesEditor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.client.ide.profile.object.RequestClientProfileNode;

public class RequestClientProfileNodeEditor extends ObjectPropertiesEditor {

  public RequestClientProfileNodeEditor(IRESTServiceContext context,
                                        RequestClientProfileNode object) {
    super(context, object, false);
  }

}
