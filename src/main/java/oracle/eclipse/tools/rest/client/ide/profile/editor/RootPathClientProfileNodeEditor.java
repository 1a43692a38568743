/*
 * Reuses the path node editor for root paths; the constructor only narrows the accepted node to
 * the root kind and passes everything else on.
 */
package oracle.eclipse.tools.rest.client.ide.profile.editor;

import oracle.eclipse.tools.ide.rest.context.IRESTServiceContext;
import oracle.eclipse.tools.rest.client.ide.profile.object.RootPathClientProfileNode;

/**
 * Editor for root paths.
 */
public class RootPathClientProfileNodeEditor extends PathClientProfileNodeEditor {

  public RootPathClientProfileNodeEditor(IRESTServiceContext context,
                                         RootPathClientProfileNode object) {
    super(context, object);
  }

}
