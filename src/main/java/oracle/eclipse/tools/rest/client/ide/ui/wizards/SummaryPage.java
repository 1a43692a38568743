/*
 * Builds the wizard page that shows a read-only text summary of the generation settings, plus
 * three check boxes whose choices go straight into the shared GenerationModel.
 * createTopLevelComposite creates the widgets and marks the page complete. Each time the page is
 * shown, setVisible calls aboutToBecomeVisible, which rebuilds the summary from the model and sets
 * the check boxes from it, so changes made on earlier pages appear here. The model passed to the
 * constructor is shared with the caller, and dispose drops it along with the widget fields.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import oracle.eclipse.tools.adf.dtrt.ui.util.DTRTUIUtil;
import oracle.eclipse.tools.rest.client.ide.ui.controller.GenerationModel;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

class SummaryPage extends DataModelWizardPage {

  public static final String PAGE_NAME = SummaryPage.class.getSimpleName();

  private GenerationModel generationModel;
  /**
   * True until the page has been shown once; setVisible passes it to aboutToBecomeVisible and then
   * clears it.
   */
  private boolean firstTime = true;

  private Text summaryText;
  private Button printModTimeButton;
  private Button showModifiedFilesButton;
  private Button showSaveSettingsButton;

  public SummaryPage(IDataModel model, GenerationModel generationModel) {
      super(model, PAGE_NAME);
      setMessage(Messages.SummaryPage_Message);
      setTitle(Messages.SummaryPage_Title);
      this.generationModel = generationModel;
  }

  @Override
  public void dispose() {
      // Clearing these fields means the page no longer refers to the shared model or to widgets
      // that the superclass disposes.
      this.generationModel = null;
      this.summaryText = null;
      this.showModifiedFilesButton = null;
      this.showSaveSettingsButton = null;
      this.printModTimeButton = null;
      super.dispose();
  }

  @Override
  protected Composite createTopLevelComposite(Composite parent) {
      // The page only reports settings, so it is always complete; getValidationPropertyNames
      // returns null, which leaves nothing to validate here.
      setPageComplete(true);
      Composite composite = new Composite(parent, SWT.NONE);
      setControl(composite);
      GridLayoutFactory.fillDefaults().margins(5,5).applyTo(composite);

      summaryText = new Text(composite, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
      DTRTUIUtil.applyGrabAllGridData(summaryText);
      summaryText.setEditable(false);

      printModTimeButton = new Button(composite, SWT.CHECK);
      DTRTUIUtil.applyGrabHorizontallyGridData(printModTimeButton);
      printModTimeButton.setText(Messages.SummaryPage_PrintModTimeLabel);
      // Each check box writes its state into the model as soon as it changes, so Finish reads the
      // current choice without a separate save step. widgetDefaultSelected delegates so that both
      // kinds of event behave the same.
      printModTimeButton.addSelectionListener(new SelectionListener() {
          @Override
          public void widgetSelected(SelectionEvent e) {
              generationModel.setPrintTimestamp(((Button) e.widget).getSelection());
          }

          @Override
          public void widgetDefaultSelected(SelectionEvent e) {
              widgetSelected(e);
          }
      });

      showModifiedFilesButton = new Button(composite, SWT.CHECK);
      DTRTUIUtil.applyGrabHorizontallyGridData(showModifiedFilesButton);
      showModifiedFilesButton.setText(Messages.SummaryPage_ShowModifiedFilesLabel);
      showModifiedFilesButton.addSelectionListener(new SelectionListener() {
          @Override
          public void widgetSelected(SelectionEvent e) {
              generationModel.setShowModifiedFiles(((Button) e.widget).getSelection());
          }
          @Override
          public void widgetDefaultSelected(SelectionEvent e) {
              widgetSelected(e);
          }
      });        

      showSaveSettingsButton = new Button(composite, SWT.CHECK);
      DTRTUIUtil.applyGrabHorizontallyGridData(showSaveSettingsButton);
      showSaveSettingsButton.setText(Messages.SummaryPage_ShowSaveSettingsLabel);
      showSaveSettingsButton.addSelectionListener(new SelectionListener() {
          @Override
          public void widgetSelected(SelectionEvent e) {
              generationModel.setShowSaveSettingsOnFinish(((Button) e.widget).getSelection());
          }
          @Override
          public void widgetDefaultSelected(SelectionEvent e) {
              widgetSelected(e);
          }
      });        

      return composite;
  }

  /**
   * This method is final, so subclasses hook aboutToBecomeVisible instead. A failure while
   * refreshing is reported in the shell and does not stop the page from appearing, and firstTime
   * is cleared even when the refresh failed.
   */
  @Override
  public final void setVisible(boolean visible) {
      if(visible) {
          try {
              aboutToBecomeVisible(firstTime);
          } catch (Exception e) {
              DTRTUIUtil.handleError(getShell(), e);
          }
          firstTime = false;
      }
      super.setVisible(visible);
  }

  /**
   * Runs on every showing, not only the first. The model is the source of truth: the boxes are set
   * from its current values, which undoes any state left from before. The null check skips the
   * boxes when they have not been created.
   */
  protected void aboutToBecomeVisible(boolean firstTime) {
      summaryText.setText(computeSummary());
      if(showSaveSettingsButton != null) {
          showModifiedFilesButton.setSelection(generationModel.isShowModifiedFiles());
          showSaveSettingsButton.setSelection(generationModel.isShowSaveSettingsOnFinish());
          printModTimeButton.setSelection(generationModel.isPrintTimestamp());
      }
  }

  /**
   * Writes one line per setting, joined by '\n', each made by binding a single value into its
   * message. Booleans appear as "true" or "false". The classpath flag is read from the wizard data
   * model property "UpdateMafClasspath", not from GenerationModel.
   */
  private String computeSummary() {
      StringBuilder sb = new StringBuilder();
      sb.append(NLS.bind(Messages.SummaryPage_Project,
                         toSummaryString(generationModel.getProjectName())));
      sb.append('\n').append(NLS.bind(Messages.SummaryPage_Source,
                         toSummaryString(generationModel.getSrcFolder())));
      sb.append('\n').append(NLS.bind(Messages.SummaryPage_PackagePrefix,
                         toSummaryString(generationModel.getPackageName())));
      sb.append('\n').append(NLS.bind(Messages.SummaryPage_OverrideJavaClasses,
                         toSummaryString(Boolean.toString(generationModel.isOverwriteDataObjectClasses()))));
      sb.append('\n').append(NLS.bind(Messages.SummaryPage_ServiceClass,
                         toSummaryString(generationModel.getServiceClassName())));
      sb.append('\n').append(NLS.bind(Messages.SummaryPage_ParameterDefaultType,
                         toSummaryString(generationModel.getParameterDefaultType())));
      sb.append('\n').append(NLS.bind(Messages.SummaryPage_UpdateClassPath,
                         toSummaryString(Boolean.toString(getDataModel().getBooleanProperty(
                         IRESTServiceConstants.UPDATE_MAF_CLASSPATH)))));
      return sb.toString();
  }

  /**
   * Only null becomes the Undefined message; an empty string passes through unchanged and shows as
   * a blank value.
   */
  private String toSummaryString(String string) {
     return string == null ? Messages.SummaryPage_Undefined : string;
  }

  @Override
  protected String[] getValidationPropertyNames() {
      return null;
  }
}
