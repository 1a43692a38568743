/*
 * Gives path nodes a property editor by passing the service context and the node straight to the
 * generic object-properties editor, adding no behaviour of its own.
 */
package oracle.eclipse.tools.rest.client.ide.profile.editor;

import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertiesEditor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.client.ide.profile.object.PathClientProfileNode;

public class PathClientProfileNodeEditor extends ObjectPropertiesEditor {

  public PathClientProfileNodeEditor(IRESTServiceContext context,
                                     PathClientProfileNode object) {
    super(context, object, false);
  }

}
