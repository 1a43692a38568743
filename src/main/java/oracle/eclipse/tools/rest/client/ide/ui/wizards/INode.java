package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * Interface that all models used in a tree related wizard must implement.
 * 
 *
 */
public interface INode {
    String getName();

    List<? extends INode> getChildren();

    INode getParent();

    Image getImage();
}
