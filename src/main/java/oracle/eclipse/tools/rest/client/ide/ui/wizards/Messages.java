/*
 * Supplies the translated user-visible strings for the REST client wizard pages, viewers and
 * validators in this package. Eclipse's NLS loads a properties bundle named after this class and
 * copies each key's text into the public static field of the same name. Other classes here read
 * the fields directly, such as Messages.PathNodeDetailsComposite_nameLabel. The fields stay null
 * until this class is initialized, and the first access to any field triggers that initialization.
 * Renaming a field therefore also needs the matching key renamed in the bundle.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import org.eclipse.osgi.util.NLS;

class Messages extends NLS {

    static {
        // Runs once, when the class is initialized and before any field can be read. Passing the
        // fully qualified class name makes NLS look for the bundle beside this class. NLS assigns
        // each field by reflection, which is why the fields are public, static and not final. If a
        // key is missing, NLS gives its field a placeholder text that names the missing key, so
        // the field does not stay null.
        NLS.initializeMessages(Messages.class.getName(), Messages.class);
    }

    /**
     * A private constructor means the class is only a holder for static fields and is never
     * instantiated.
     */
    private Messages() {
    }
    
    /**
     * Field names must match bundle keys exactly, including case. Most names follow the pattern
     * ConsumerClass_key, so a key can be traced to the page or validator that shows it.
     */
    public static String java;    
    public static String java18POJOName;
    public static String java18POJODescription;
    public static String noPaths;
    public static String noComplexTypes;
    public static String PathNodeDetailsComposite_rootPathEmptyMsg;
    public static String PathNodeDetailsComposite_rootPathLabel;
    public static String PathNodeDetailsComposite_nameLabel;
    public static String RESTPathNameOverridePage_cannotChangeSelectionTitle;
    public static String RESTPathNameOverridePage_pageDescription;
    public static String RESTPathNameOverridePage_pageHasInvalidValuesMsg;
    public static String RESTPathNameOverridePage_pageTitle;
    public static String RESTPathNameOverridePage_pathSegmentTitle;    
    public static String RESTPathNameOverridePage_collapseAll;
    public static String RESTPathNameOverridePage_expandAll;
    public static String RESTAPIWizard_wizardTitle;
    public static String RESTAPIWizard_unableToCreateMobileContext;
    public static String RESTAPIWizard_codeGeneration;
    /**
     * These texts are the messages of statuses built during data-model validation.
     * RESTAPIDataModelProvider uses srcFolderMissing, selectProject, defaultPkgWarning, pkgError
     * and pkgContainsResources.
     */
    public static String RESTServiceDataModelProvider_classNameAlreadyExists;
    public static String RESTServiceDataModelProvider_resourceClassNameEmpty;
    public static String RESTServiceDataModelProvider_defaultPkgWarning;
    public static String RESTServiceDataModelProvider_pkgError;
    public static String RESTServiceDataModelProvider_pkgContainsResources;    
    public static String RESTServiceDataModelProvider_notAJAXRSEnabledProject;
    public static String RESTServiceDataModelProvider_selectProject;
    public static String RESTServiceDataModelProvider_srcFolderMissing;
    public static String WizardUtils_invalidPath;
    public static String WizardUtils_invalidProjectMsg;
    public static String WizardUtils_pathCannotBeEmpty;
    public static String WizardUtils_packageSelectionTitle;
    public static String WizardUtils_chooseAPackageMsg;
    public static String WizardUtils_emptyListMsg;
    
    // Base Url Connection
    public static String BaseUrlConnectionPage_title;
    /**
     * The connection-name and URL texts are validation messages, while the others label widgets on
     * the base URL page.
     */
    public static String BaseUrlConnectionPage_description;
    public static String BaseUrlConnectionPage_connectionLabel;
    public static String BaseUrlConnectionPage_connectionBtnToolTip;
    public static String BaseUrlConnectionPage_labelBasePath;    
    public static String BaseUrlConnectionPage_labelBaseURI;
    public static String BaseUrlConnectionPage_connectionExists;
    public static String BaseUrlConnectionPage_connectionConfigurationError;    
    public static String BaseUrlConnectionPage_connectionNameMustBeSpecified;
    public static String BaseUrlConnectionPage_connectionNameCantResolve;    
    public static String BaseUrlConnectionPage_connectionURLMustBeSpecified;
    public static String BaseUrlConnectionPage_connectionURLMustBeValid;

    // GeneratorSettingsPage    
    public static String GeneratorSettingsPage_title;
    /**
     * The tooltip fields come in enable and disable pairs, so the text can change with the
     * button's state.
     */
    public static String GeneratorSettingsPage_description;
    public static String GeneratorSettingsPage_packageLabel;
    public static String GeneratorSettingsPage_defaultPkgWarning;
    public static String GeneratorSettingsPage_srcLabel;
    public static String GeneratorSettingsPage_serviceClassBtn;
    public static String GeneratorSettingsPage_enableMcsAdapterBtn;
    public static String GeneratorSettingsPage_enableMcsBtn_tooltip; 
    public static String GeneratorSettingsPage_disableMcsBtn_tooltip; 
    public static String GeneratorSettingsPage_classpathLabel;
    public static String GeneratorSettingsPage_updateClasspathBtn;
    public static String GeneratorSettingsPage_updateClasspathDesc;    
    public static String GeneratorSettingsPage_browseBtn;
    public static String GeneratorSettingsPage_defaultParameterType;
    public static String GeneratorSettingsPage_responseObjectLabel;
    public static String GeneratorSettingsPage_responseObjectToolTip;

    
    //SummaryPage
    public static String SummaryPage_Title;
    /**
     * SummaryPage_Undefined is presumably shown in place of a setting that has no value.
     */
    public static String SummaryPage_Message;
    public static String SummaryPage_PrintModTimeLabel;
	public static String SummaryPage_ShowModifiedFilesLabel;
    public static String SummaryPage_Project;
    public static String SummaryPage_PackagePrefix;
    public static String SummaryPage_Source;    
    public static String SummaryPage_ServiceClass;    
    public static String SummaryPage_OverrideJavaClasses;
    public static String SummaryPage_UpdateClassPath;
    public static String SummaryPage_ParameterDefaultType;
    public static String SummaryPage_Undefined;  
    public static String SummaryPage_ShowSaveSettingsLabel;
    public static String SummaryPage_StoreToolTip;
    
    //ServiceClassPage
    public static String ServiceClassPage_ErrorEmptyName;
    /**
     * These are error texts that the service-class page reports when a class name is empty or no
     * request is chosen.
     */
    public static String ServiceClassPage_ErrorNoRequest;
    public static String ServiceClassPage_Message;
    public static String ServiceClassPage_Title;

    //ServiceClassViewer
    public static String ServiceClassViewer_AddressLabel;
    /**
     * The Dialog texts label a selection dialog, and the Error texts report invalid, missing or
     * repeated names in the viewer.
     */
    public static String ServiceClassViewer_ClassLabel;
    public static String ServiceClassViewer_ClassToolTipText;
    public static String ServiceClassViewer_DialogMessage;
    public static String ServiceClassViewer_DialogSelectAll;
    public static String ServiceClassViewer_DialogRemoveAll;
    public static String ServiceClassViewer_DialogTitle;
    public static String ServiceClassViewer_ErrorInvalidMethodName;
    public static String ServiceClassViewer_ErrorNoClassName; 
    public static String ServiceClassViewer_ErrorRepeatedName;
    public static String ServiceClassViewer_MethodNameColumn;
    public static String ServiceClassViewer_MethodNameLabel;
    public static String ServiceClassViewer_MethodNameToolTipText;
    public static String ServiceClassViewer_RequestColumn;
    public static String ServiceClassViewer_StatusTitle;
}
