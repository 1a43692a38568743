/*
 * Checks the page that follows the generator settings page when no service class is chosen. The
 * test fills in a package prefix, sets the timestamp option on the model, presses Next and
 * compares the read-only summary text line by line with the bound message templates. It then sets
 * the page's three check boxes and checks that each change reaches the GenerationModel the pages
 * share.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.eclipse.tools.rest.client.ide.TestSupport;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class SummaryPageTest {

    @Test
    public void summarizesTheSettingsAndWritesItsOptions() throws Exception {
        WizardDialog dialog = GeneratorSettingsPageTest.open(TestSupport.createProject("summary", "2.3.0"));
        try {
            Composite settings = (Composite) dialog.getCurrentPage().getControl();
            // The only Text without READ_ONLY on the settings page is the package prefix field, as
            // the summary line below confirms.
            TestSupport.find(settings, Text.class, t -> (t.getStyle() & SWT.READ_ONLY) == 0).setText("com.acme");
            GenerationModel model = BaseURLConnectionPageTest.model(dialog.getCurrentPage());
            // Set directly on the model, so the summary page's check box must start out selected
            // from it.
            model.setPrintTimestamp(true);
            GeneratorSettingsPageTest.press(dialog, IDialogConstants.NEXT_LABEL);
            SummaryPage page = (SummaryPage) dialog.getCurrentPage();
            Composite composite = (Composite) page.getControl();
            String summary = TestSupport.find(composite, Text.class, t -> true).getText();
            // The summary holds one setting per line in this order, split on newlines; the service
            // class is undefined because its box was not ticked.
            assertArrayEquals(new String[] {
                NLS.bind(Messages.SummaryPage_Project, "summary"),
                NLS.bind(Messages.SummaryPage_Source, "src"),
                NLS.bind(Messages.SummaryPage_PackagePrefix, "com.acme"),
                NLS.bind(Messages.SummaryPage_OverrideJavaClasses, "true"),
                NLS.bind(Messages.SummaryPage_ServiceClass, Messages.SummaryPage_Undefined),
                NLS.bind(Messages.SummaryPage_ParameterDefaultType, "java.lang.Long"),
                NLS.bind(Messages.SummaryPage_UpdateClassPath, "true") }, summary.split("\n"));

            // The timestamp box is read from the summary page after the model change made before
            // Next.
            Button timestamp = button(composite, Messages.SummaryPage_PrintModTimeLabel);
            assertTrue(timestamp.getSelection());
            GeneratorSettingsPageTest.click(timestamp, false);
            GeneratorSettingsPageTest.click(button(composite, Messages.SummaryPage_ShowModifiedFilesLabel), true);
            GeneratorSettingsPageTest.click(button(composite, Messages.SummaryPage_ShowSaveSettingsLabel), true);
            // Each check reads back the model, which shows that the check boxes write to it and do
            // not only change widget state.
            assertFalse(model.isPrintTimestamp());
            assertTrue(model.isShowModifiedFiles());
            assertTrue(model.isShowSaveSettingsOnFinish());
        } finally {
            dialog.close();
        }
    }

    private static Button button(Composite composite, String text) {
        return TestSupport.find(composite, Button.class, b -> text.equals(b.getText()));
    }
}
