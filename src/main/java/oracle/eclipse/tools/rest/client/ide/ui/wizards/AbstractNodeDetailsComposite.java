/*
 * A base SWT composite for editing one tree node's details inside a wizard. Subclasses build their
 * controls, fill them from an INode through initializeFromModel and report problems through
 * validate. Listeners registered with the add and remove methods hear every change that
 * firePropertyChangeEvent broadcasts, under names such as PROP_VALIDATE or PROP_NAME.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

/**
 *  An abstract composite class for node details composites.
 *
 */
abstract class AbstractNodeDetailsComposite extends Composite {
    /**
     * RESTServiceDetail Page validation property event.
     */
    static final String PROP_VALIDATE = "ValidateRestServiceDetailsPage";
    /**
     * The REST node name property.
     */
    static final String PROP_NAME = "RESTServiceNodeName";

    /**
     * Listeners receive this composite as the event source, and PropertyChangeSupport does not
     * fire when the old and new values are equal and non-null.
     */
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    protected IWizardContainer container; 
    protected IDataModel dataModel;

    /**
     * The container and data model are kept for subclasses to use.
     */
    AbstractNodeDetailsComposite(IWizardContainer container, IDataModel dataModel, Composite parent, int style) {
        super(parent, style);
        this.container = container;
        this.dataModel = dataModel;
    }

    void addRESTValidationEventListener(PropertyChangeListener propertyChangeListener) {
        propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    void removeRESTValidationEventListener(PropertyChangeListener propertyChangeListener) {
        propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    abstract protected IStatus validate();
    abstract protected void initializeFromModel(INode model);
    
    protected void firePropertyChangeEvent(String propertyName, Object oldValue, Object newValue){
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
