/*
 * Shows and edits the PathNode selected in the override tree. It has a class-name text field that
 * writes to the node and a read-only field that shows the node's full path. initializeFromModel
 * binds a node and fills the fields with the listeners detached. From then on, each edit updates
 * the bound node and fires property-change events so the wizard page can validate again. validate
 * turns the current field contents into a status: a single error when the path is empty, or else a
 * MultiStatus that holds only ERROR results from the JDT naming checks.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import oracle.eclipse.tools.rest.client.ide.Activator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A details panel used when a PathNode is selected.
 */
class PathNodeDetailsComposite extends AbstractNodeDetailsComposite
{
    private Text classNameText;
    private Text rootPathText;

    // The current PathNode that the panel controls.
    private Node.PathNode pathNode = null;

    private ModifyListener rootPathTextModifyListener = new ModifyListener()
    {
        // When the root path text field is modified, we need to
        // change the corresponding PathNode and
        // compute whether the Finish button should be enabled or disabled.
        @Override
        public void modifyText(final ModifyEvent e)
        {
            if (pathNode == null)
            {
                return;
            }

            // Writes to pathString, not fullPath, even though the field shows the full path.
            pathNode.setPathString(rootPathText.getText());
            
            // Executing model validation after the root path modification
            firePropertyChangeEvent(PROP_VALIDATE, null, rootPathText.getText());
        }
    };

    private ModifyListener nameTextModifyListener = new ModifyListener()
    {
        // When the class name text field is modified, we need to
        // change the corresponding PathNode and
        // compute whether the Finish button should be enabled or disabled.
        @Override
        public void modifyText(final ModifyEvent e)
        {
            if (pathNode == null)
            {
                return;
            }

            // The node is renamed before the events fire, so listeners that read the node see the
            // new name. The first event reports the name change, and the second asks the page to
            // validate again.
            pathNode.setName(classNameText.getText());
            
            // Executing model validation after the class name modification
            firePropertyChangeEvent(PROP_NAME, null, classNameText.getText());
            firePropertyChangeEvent(PROP_VALIDATE, null, classNameText.getText());
        }
    };

    public PathNodeDetailsComposite(RESTPathNameOverridePage detailsPage, Composite parent)
    {
        // Passes the wizard's container and data model to the base class. The detailsPage must
        // already belong to a wizard, because getWizard() is dereferenced here.
        super(detailsPage.getWizard().getContainer(), detailsPage.getWizardDataModel(), parent, SWT.NONE);

        // Two columns, so each label sits to the left of its text field. A top and bottom margin
        // of 0 lets the panel sit flush inside its parent.
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 0;
        setLayout(gridLayout);

        Label classLabel = new Label(this, SWT.LEFT);
        classLabel.setText(Messages.PathNodeDetailsComposite_nameLabel);

        classNameText = new Text(this, SWT.BORDER | SWT.SINGLE);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        classNameText.setLayoutData(gridData);
        classNameText.setEnabled(true);

        Label rootPath = new Label(this, SWT.NONE);
        rootPath.setText(Messages.PathNodeDetailsComposite_rootPathLabel);

        rootPathText = new Text(this, SWT.BORDER | SWT.READ_ONLY);
        gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        rootPathText.setLayoutData(gridData);
        // The path field is both read-only and not editable, so only setText calls can change it.
        rootPathText.setEditable(false);
        
        addListeners();
    }

    @Override
    protected void initializeFromModel(INode node)
    {
        if (!(node instanceof Node.PathNode))
        {
            // Selecting a node of any other type leaves the previously bound node and its field
            // values in place.
            return;
        }

        // setText raises ModifyEvent. Without detaching first, filling the fields would write the
        // same values back into the node and fire validation events.
        removeListeners();

        pathNode = (Node.PathNode) node;

        classNameText.setText(pathNode.getName());
        rootPathText.setText(pathNode.getFullPath());
        classNameText.setEnabled(true);
       
        addListeners();
    }

    /**
     * Adds listeners to keep this class in sync with its model. This should be called
     * whenever the listeners were removed from the model, and at that point
     * in time the model changes will not cause this class to change, possibly
     * resulting in oscillations between this and the model.
     * 
     * Behaves symmetrically to removeListeners().
     */
    private void addListeners()
    {
        rootPathText.addModifyListener(rootPathTextModifyListener);
        classNameText.addModifyListener(nameTextModifyListener);
    }

    /**
     * Removes the listeners that keep this class in sync with its model. This
     * should be called whenever this class is changing model state in order to
     * prevent this class from being modified as well.
     * 
     * Behaves symmetrically to addListeners().
     */
    private void removeListeners()
    {
        rootPathText.removeModifyListener(rootPathTextModifyListener);
        classNameText.removeModifyListener(nameTextModifyListener);
    }

    /**
     * Validates the text fields of the detail panel.
     * 
     * @see
     * oracle.eclipse.tools.rest.client.ide.ui.wizards.AbstractNodeDetailsComposite#validate()
     */
    @Override
    protected IStatus validate()
    {
        MultiStatus multiStatus = new MultiStatus(Activator.PLUGIN_ID, -1, "", null); //$NON-NLS-1$

        String rootPath = rootPathText.getText();

        // Only checked when a node is bound. The early return makes an empty path the only error
        // reported, and the name checks are skipped.
        if (pathNode != null && (rootPath == null || rootPath.isEmpty()))
        {
            return Activator.createErrorStatus(Messages.PathNodeDetailsComposite_rootPathEmptyMsg);
        }
        
        // Validate Java class name
        String className = classNameText.getText();
        // Uses Java 1.8 rules as both the source and the compliance level. Only ERROR results are
        // kept, so a discouraged but legal name such as "myClass" produces only a warning and is
        // dropped.
        IStatus classNameStatus = JavaConventions.validateJavaTypeName(className, JavaCore.VERSION_1_8,
                JavaCore.VERSION_1_8);
        if (classNameStatus.getSeverity() == IStatus.ERROR)
        {
            multiStatus.add(classNameStatus);
        }
        
        // Validate package name
        IStatus pkgNameStatus = JavaConventions.validatePackageName(className, JavaCore.VERSION_1_8,
                JavaCore.VERSION_1_8);
        if (pkgNameStatus.getSeverity() == IStatus.ERROR)
        {
            multiStatus.add(pkgNameStatus);
        }

        // The severity of the returned MultiStatus is the highest among its children. With no
        // children it stays OK, so a valid name such as "Foo" passes.
        return multiStatus;
    }
}
