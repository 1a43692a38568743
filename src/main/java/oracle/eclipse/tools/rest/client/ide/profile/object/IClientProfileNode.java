package oracle.eclipse.tools.rest.client.ide.profile.object;

import oracle.eclipse.tools.ide.rest.profile.IProfileNode;

/**
 * Base interface for all client profile nodes.
 * <p>
 * Exists as a marker so that types that are part of the client profile model
 * node hierarchy can be easily identified.
 */
public interface IClientProfileNode
  extends IProfileNode {

}
