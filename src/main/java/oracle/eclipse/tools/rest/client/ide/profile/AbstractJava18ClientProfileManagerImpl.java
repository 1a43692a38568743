/*
 * Bridges a standalone client profile manager into the IDE profile framework and owns it until
 * disposal. It builds the IDE node tree from the profile model: each model root becomes a
 * RootPathClientProfileNode, and each child becomes a path or request node depending on its
 * parent's type. It also picks the editor for each node kind. Creating, deleting and generating
 * nodes are turned off here, validation always succeeds, and subclasses supply the standalone
 * manager and any initialization.
 */
package oracle.eclipse.tools.rest.client.ide.profile;

import java.net.URI;
import java.util.List;
import java.util.stream.Collectors;

import oracle.eclipse.tools.adf.dtrt.context.command.IContextCommand;
import oracle.eclipse.tools.adf.dtrt.ui.context.IUIObjectEditor;
import oracle.eclipse.tools.adf.dtrt.util.DTRTUtil;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObjectChild;
import oracle.eclipse.tools.ide.rest.profile.AbstractIDEProfileManager;
import oracle.eclipse.tools.ide.rest.profile.IProfileNode;
import oracle.eclipse.tools.ide.rest.profile.ProfileNode;
import oracle.eclipse.tools.rest.client.ide.profile.editor.PathClientProfileNodeEditor;
import oracle.eclipse.tools.rest.client.ide.profile.editor.RequestClientProfileNodeEditor;
import oracle.eclipse.tools.rest.client.ide.profile.editor.RequestFolderClientProfileNodeEditor;
import oracle.eclipse.tools.rest.client.ide.profile.editor.RootPathClientProfileNodeEditor;
import oracle.eclipse.tools.rest.client.ide.profile.object.IClientProfileNode;
import oracle.eclipse.tools.rest.client.ide.profile.object.PathClientProfileNode;
import oracle.eclipse.tools.rest.client.ide.profile.object.RequestClientProfileNode;
import oracle.eclipse.tools.rest.client.ide.profile.object.RootPathClientProfileNode;
import oracle.eclipse.tools.rest.client.profile.AbstractClientProfileManager;
import oracle.eclipse.tools.rest.client.profile.PathClientProfileObject;
import oracle.eclipse.tools.rest.client.profile.RequestClientProfileObject;
import oracle.eclipse.tools.rest.client.profile.RootPathClientProfileObject;
import oracle.eclipse.tools.rest.profile.IRESTProfile;
import oracle.eclipse.tools.rest.profile.ProfileChildObject;
import oracle.eclipse.tools.rest.profile.ProfileObject;
import oracle.eclipse.tools.rest.profile.ProfileRoot;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * IDE REST Profile manager implementation.
 * <p>
 * Concrete instances of this class represent specific versions of the Java Client 18 profile object model.
 */
public abstract class AbstractJava18ClientProfileManagerImpl extends AbstractIDEProfileManager {
	/**
	 * Standalone profile manager instance.
	 */
	private AbstractClientProfileManager manager;

	/**
	 * Constructor.
	 * 
	 * @param manager
	 *            The standalone profile manager
	 */
	public AbstractJava18ClientProfileManagerImpl(final AbstractClientProfileManager manager) {
		// The wrapped manager is owned by this object and disposed with it, so the field may be
		// null after doDispose.
		this.manager = manager;
	}

	@Override
	protected final void doDispose() {
		// Because the field is cleared after the first dispose, this check makes a second dispose
		// do nothing.
		if (this.manager != null) {
			this.manager.dispose();
			this.manager = null;
		}
	}

	/**
	 * No validity checking is done; always returns false.
	 * <p>
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public final boolean isValid() {
		return false;
	}

	@Override
	public final AbstractClientProfileManager getStandaloneProfileManager() {
		// Returns null once this manager has been disposed.
		return this.manager;
	}

	@Override
	public boolean canCreateProfile() {
		// Subclasses that allow profile creation override this.
		return false;
	}

	@Override
	public IRESTObjectChild createNode(final IContextCommand command, final URI parentURI, final IProgressMonitor monitor) {
		// Null tells the caller that no node was created, since this manager does not create nodes
		// from commands.
		return null;
	}

	@Override
	public IStatus deleteNode(final IContextCommand command, final IProfileNode node, final IProgressMonitor monitor) {
		// A cancel status, not an error, reports that nodes are never deleted here.
		return Status.CANCEL_STATUS;
	}

	@Override
	public final List<? extends IRESTObjectChild> createProfileRootNodes(ProfileNode profileNode) {
		// Both casts require the node to decorate an IRESTProfile whose model is a ProfileRoot;
		// any other type throws ClassCastException.
		final ProfileRoot profileModelRoot = (ProfileRoot) ((IRESTProfile) profileNode.getDecoratedObject()).getProfileModel();
		// Each root is cast to RootPathClientProfileObject and wrapped in a node that points back
		// to this manager, and the list keeps the order of getRoots().
		return profileModelRoot.getRoots().stream().map((final ProfileObject rootObject) -> {
			return (RootPathClientProfileObject) rootObject; // every root is a root path client object
		}).map((final RootPathClientProfileObject rootClientObject) -> {
			return new RootPathClientProfileNode(this, rootClientObject);

		}).collect(Collectors.toList());

	}

	@Override
	public IRESTObjectChild createNode(final IRESTObject parent, final ProfileChildObject child) {
		// A path node parent yields a nested path node, and a request folder parent yields a
		// request node; any other parent yields null, so root nodes come only from
		// createProfileRootNodes. The child is cast to the matching object type without a check.
		return (parent instanceof PathClientProfileNode)
				? new PathClientProfileNode(this, (PathClientProfileNode) parent, (PathClientProfileObject) child)
				: (parent instanceof PathClientProfileNode.RequestFolder)
						? new RequestClientProfileNode(this, (IClientProfileNode) parent, (RequestClientProfileObject) child)
						: null;
	}

	@Override
	public IUIObjectEditor getProfileObjectEditor(final IProfileNode object) {
		// Each node kind gets its own editor bound to this manager's context, and any other kind
		// gets null, meaning no editor.
		return (object instanceof RootPathClientProfileNode)
				? new RootPathClientProfileNodeEditor(this.getContext(), (RootPathClientProfileNode) object)
				: (object instanceof PathClientProfileNode) ? new PathClientProfileNodeEditor(this.getContext(), (PathClientProfileNode) object)
						: (object instanceof RequestClientProfileNode) ? new RequestClientProfileNodeEditor(this.getContext(), (RequestClientProfileNode) object)
								: (object instanceof PathClientProfileNode.RequestFolder)
										? new RequestFolderClientProfileNodeEditor(this.getContext(), (PathClientProfileNode.RequestFolder) object) : null;
	}

	@Override
	public IStatus generate(final IProfileNode profileNode, final IProgressMonitor monitor) {
		// Returns an error status instead of throwing, which matches canGenerate returning false.
		return DTRTUtil.createErrorStatus("Not currently supported."); //$NON-NLS-1$
	}

	@Override
	public boolean canGenerate(final IProfileNode profileNode) {
		return false;
	}

	@Override
	public IStatus validate(final IProfileNode profileNode, final IProgressMonitor monitor) {
		// Any node counts as valid, because no check is made.
		return Status.OK_STATUS;
	}
}
