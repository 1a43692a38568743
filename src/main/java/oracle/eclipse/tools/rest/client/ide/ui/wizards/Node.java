/*
 * Builds the editable tree that the path-override UI shows, where each node has a display name, an
 * icon, a parent link and an ordered child list. Children are added only through addNode. addNode
 * asks the subclass's isValidChild whether the child is allowed, then records the back-link to the
 * parent. RootNode is a nameable top with no icon, and PathNode wraps a REST Path and holds its
 * editable path strings. Both node types accept only PathNode children, so every level below the
 * root holds paths. toString returns the name, so tree labels follow setName at once.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.client.ide.Activator;

import org.eclipse.swt.graphics.Image;

/**
 * Base class for the tree nodes, which will be used in the UI.
 */
public abstract class Node implements INode
{
    private String name = "";
    /**
     * Stays null until the first addNode call, so a leaf node costs no list.
     */
    private List<INode> children;
    private INode parent;

    // Determine if the node is suitable for being edited.
    private boolean isNameEnabled = true;

    public Node(final String name)
    {
        this.name = name;
    }

    // The toString() method is used when an item is shown in the tree
    @Override
    public String toString()
    {
        return getName();
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public List<? extends INode> getChildren()
    {
        // The unmodifiable wrapper is a live view, so later adds and removes show through it.
        // Callers must change children through addNode and removeNode, not through the returned
        // list.
        return children == null ? Collections.emptyList() : Collections.unmodifiableList(children);
    }

    @Override
    public INode getParent()
    {
        return parent;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public boolean isNameEnabled()
    {
        return isNameEnabled;
    }

    public void setNameEnabled(final boolean b)
    {
        isNameEnabled = b;
    }

    public void removeAllChildren()
    {
        // Only empties the list. The removed children keep their parent reference.
        if (children != null)
        {
            children.clear();
        }
    }

    protected void addNode(Node child) throws InvalidChildException
    {
        if (children == null)
        {
            // The list is created before the validity check, so a rejected child still leaves this
            // node with an empty, non-null list.
            children = new ArrayList<INode>();
        }

        if (isValidChild(child))
        {
            children.add(child);
            // The back-link is set only when the child is accepted. It is written directly because
            // parent has no setter, and any earlier parent's list is left unchanged.
            child.parent = this;
        }
        else
        {
            throw new InvalidChildException("Invalid child node '" + child.getName() + "' for parent '" + getName()
                    + "'");
        }
    }

    protected abstract boolean isValidChild(INode child);

    protected boolean removeNode(final INode child)
    {
        if (children == null)
        {
            // A node that never had children reports that nothing was removed. Otherwise the first
            // element equal to the child is removed, and that child's parent link is left
            // unchanged.
            return false;
        }
        return children.remove(child);
    }

    static class InvalidChildException extends Exception
    {
        private static final long serialVersionUID = 1L;

        InvalidChildException(final String msg)
        {
            super(msg);
        }
    }

    /**
     * Artificial root node.
     */
    public static class RootNode extends Node
    {
        public RootNode(final String name)
        {
            super(name);
        }

        @Override
        public Image getImage()
        {
            // Returning null means the root is drawn without an icon.
            return null;
        }

        @Override
        protected boolean isValidChild(INode child)
        {
            return child instanceof PathNode;
        }
    }

    static class PathNode extends Node
    {
        private Path path;
        private String pathString = ""; //$NON-NLS-1$
        private String fullPath = ""; //$NON-NLS-1$
        private boolean isPathEnabled = false;

        PathNode(final Path path, final String javaName)
        {
            // A null javaName throws NullPointerException before any field is set. path must also
            // be non-null, because the next lines call its methods.
            super(Objects.requireNonNull(javaName));
            this.path = path;
            setPathString(path.getValue());
            // Only the first element of the parsed address is kept, as the full path that the
            // details panel shows.
            setFullPath(path.computeParsedAddress()[0]);
        }

        public Path getPath()
        {
            return path;
        }

        public String getPathString()
        {
            return pathString;
        }

        public void setPathString(final String pathString)
        {
            this.pathString = pathString;
        }

        public String getFullPath()
        {
            return fullPath;
        }

        public void setFullPath(final String fullPath)
        {
            this.fullPath = fullPath;
        }

        public boolean isPathEnabled()
        {
            return isPathEnabled;
        }

        public void setPathEnabled(final boolean b)
        {
            isPathEnabled = b;
        }

        @Override
        public Image getImage()
        {
            return Activator.Images.PATHOVERRIDE.getImage();
        }

        @Override
        protected boolean isValidChild(INode child)
        {
            return child instanceof PathNode;
        }
    }
}
