/*
 * Gives a path's request pseudo-folder an editor built on the multi-value property editor, not the
 * single-object editor used for path and request nodes, and passes the context and folder through
 * unchanged.
 */
package oracle.eclipse.tools.rest.client.ide.profile.editor;

import oracle.eclipse.tools.adf.dtrt.vcommon.object.ui.ObjectPropertyMultiValueEditor;
import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.client.ide.profile.object.PathClientProfileNode;

public class RequestFolderClientProfileNodeEditor extends ObjectPropertyMultiValueEditor {

  public RequestFolderClientProfileNodeEditor(IRESTServiceContext context,
                                              PathClientProfileNode.RequestFolder object) {
    super(context, object, false);
  }


}
