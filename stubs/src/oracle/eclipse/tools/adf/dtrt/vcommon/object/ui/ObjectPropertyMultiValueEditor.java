/* Stand-in for the host's object editor (not the real one): lists the children of a node. */
package oracle.eclipse.tools.adf.dtrt.vcommon.object.ui;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.ui.provider.DescribableLabelProvider;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ObjectPropertyMultiValueEditor extends ObjectPropertiesEditor {

    public ObjectPropertyMultiValueEditor(IOEPEContext context, IRESTObject object, boolean readOnly) {
        super(context, object, readOnly);
    }

    @Override
    public Control createControl(Composite parent) {
        TableViewer viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new DescribableLabelProvider());
        viewer.setInput(object.getChildren());
        return viewer.getControl();
    }
}
