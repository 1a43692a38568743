/*
 * Stand-in for the host's object editor (not the real one): a field for each property of the
 * node (a check box for Boolean ones, a text otherwise); edits are written back through the
 * property.
 */
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.ui.context.IUIObjectEditor;
import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.adf.dtrt.vcommon.object.IObjectProperty;
import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ObjectPropertiesEditor implements IUIObjectEditor {
    protected final IOEPEContext context;
    protected final IRESTObject object;
    protected final boolean readOnly;

    public ObjectPropertiesEditor(IOEPEContext context, IRESTObject object, boolean readOnly) {
        this.context = context;
        this.object = object;
        this.readOnly = readOnly;
    }

    @Override
    public Control createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayoutFactory.swtDefaults().numColumns(2).applyTo(composite);
        for (IObjectProperty property : object.getObjectProperties()) {
            new Label(composite, SWT.NONE).setText(property.getLabelforWidget());
            Object value = property.getValue(context, object);
            if (property.getType() == Boolean.class) {
                Button check = new Button(composite, SWT.CHECK);
                check.setSelection(Boolean.TRUE.equals(value));
                check.addListener(SWT.Selection, e -> write(property, check.getSelection()));
                setUp(check, property);
            } else {
                Text text = new Text(composite, SWT.BORDER);
                text.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
                text.addListener(SWT.Modify, e -> write(property, text.getText()));
                setUp(text, property);
            }
        }
        return composite;
    }

    private void setUp(Control control, IObjectProperty property) {
        DTRTUIUtil.applyGrabHorizontallyGridData(control);
        control.setToolTipText(property.getToolTip());
        control.setEnabled(!readOnly);
        control.setData(property.getId());
    }

    private void write(IObjectProperty property, Object value) {
        try {
            property.setValue(null, object, value);
        } catch (Exception e) {
            LoggingService.logException("oracle.eclipse.tools.stubs", e); //$NON-NLS-1$
        }
    }
}
