/*
 * Holds static helpers for the REST wizard pages. They turn source folders into JDT package
 * fragment roots, let the user pick a package from the chosen source folder, check a fully
 * qualified type name against a project, check a URI path template, and find a class name not yet
 * used in the target package. Inputs come from the wizard's IDataModel through string property
 * keys. Results are IStatus objects built by Activator: path problems are warnings and type
 * problems are errors.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.eclipse.tools.rest.client.ide.Activator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.JavaElementLabelProvider;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;

public class WizardUtils {

    /**
     * Returns the text after the last dot, so "java.util.List" gives "List". A name with no dot,
     * or one ending in a dot such as "a.b.", comes back unchanged. A null argument throws.
     */
    static String getUnqualifiedDataTypeStr(String qualifiedDataTypeName) {
        int index = qualifiedDataTypeName.lastIndexOf('.');
        if (index != -1 && qualifiedDataTypeName.length() > index + 1) {
            return qualifiedDataTypeName.substring(index + 1);
        }
        return qualifiedDataTypeName;
    }

    
    /**
     * The folder name is resolved relative to the project. The method returns null when the
     * project is null. Otherwise the result is a JDT handle, and the root it names need not exist.
     */
    static IPackageFragmentRoot getPkgFragRoot(IProject project, String srcFolderName) {

        IPackageFragmentRoot pkgFragRoot = null;

        if (project != null) {
            IJavaProject aJavaProject = JavaCore.create(project);
            if (aJavaProject != null) {
                IFolder sourceFolder = project.getFolder(srcFolderName);
                if (sourceFolder != null) {
                    pkgFragRoot = aJavaProject.getPackageFragmentRoot(sourceFolder);
                }

            }

        }
        return pkgFragRoot;

    }


    /**
     * Returns null when either the project or the folder is null. Otherwise it returns the root
     * handle for the given folder.
     */
    static IPackageFragmentRoot getPkgFragRoot(IProject project, IContainer sourcefolder) {

        IPackageFragmentRoot pkgFragRoot = null;

        if (project != null) {
            IJavaProject aJavaProject = JavaCore.create(project);
            if (aJavaProject != null && sourcefolder != null) {
                pkgFragRoot = aJavaProject.getPackageFragmentRoot(sourcefolder);
            }
        }
        return pkgFragRoot;
    }


    /**
     * Returns null when no project name is set, when the folder does not adapt to a package
     * fragment root, or when the user cancels. It returns an empty string when the source folder
     * property is unset or the folder does not exist, so callers can tell a missing folder from a
     * cancelled choice.
     */
    static String getPkgNameFromPkgDialog(Shell shell, IDataModel model) {

        String projectName = getProjectName(model);
        if ((projectName == null) || (projectName.length() == 0)) {
            return null;
        }

        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
        if (project == null) {
            return null;
        }

        IContainer folder =
            (IContainer) model.getProperty(IRESTServiceConstants.SRC_FOLDER);
        if ((folder == null) || (!folder.exists())) {
            return "";
        }

        IJavaElement javaElem = getJavaElement(folder);
        if (!(javaElem instanceof IPackageFragmentRoot)) {
            return null;
        }
        IPackageFragmentRoot packRoot = (IPackageFragmentRoot) javaElem;
        
        IJavaElement[] packages = null;
        // If listing the root's children fails, the dialog opens with an empty list and shows the
        // empty-list message.
        try {
            packages = packRoot.getChildren();
        } catch (JavaModelException e) {
        }
        if (packages == null) {
            packages = new IJavaElement[0];
        }

        ElementListSelectionDialog dialog =
            new ElementListSelectionDialog(shell, new JavaElementLabelProvider(JavaElementLabelProvider.SHOW_DEFAULT));
        dialog.setTitle(Messages.WizardUtils_packageSelectionTitle);
        dialog.setMessage(Messages.WizardUtils_chooseAPackageMsg);
        dialog.setEmptyListMessage(Messages.WizardUtils_emptyListMsg);
        dialog.setElements(packages);

        String pkgName = null;
        if (dialog.open() == IDialogConstants.OK_ID) {
            // The cast works because the dialog only offers the root's children, which are package
            // fragments.
            IPackageFragment fragment = (IPackageFragment) dialog.getFirstResult();
            if (fragment != null) {
                pkgName = fragment.getElementName();
            }
        }

        return pkgName;
    }

    /**
     * Tries the object itself first, then the object's own adapter, then the platform adapter
     * manager. Returns null if none of them yields an IJavaElement.
     */
    static IJavaElement getJavaElement(Object obj) {
        if (obj == null) {
            return null;
        }

        if (obj instanceof IJavaElement) {
            return (IJavaElement) obj;
        }

        if (obj instanceof IAdaptable) {
            return ((IAdaptable) obj).getAdapter(IJavaElement.class);
        }

        return Platform.getAdapterManager().getAdapter(obj, IJavaElement.class);
    }

    /**
     * A blank value yields an error built from errorMessageKeyMissing. A value with no dot returns
     * null at once, with no further checks. Otherwise the simple name after the last dot is
     * checked under Java 1.3 rules; a convention error is returned as it is. If the name passes,
     * the whole value must be found as a type in the project, so "a.b.Foo" is OK only if findType
     * locates a.b.Foo.
     */
    static IStatus validateTypeName(String projectName, String value, String errorMessageKeyMissing,
                             String errorMessageKeyInvalid) {
        if (value == null || value.trim().length() == 0) {
            //default message
            return Activator.createErrorStatus(errorMessageKeyMissing);
        }

        String className = value;
        int index = value.lastIndexOf(".");
        if (index != -1) {
            className = value.substring(index + 1);
        } else {
            return null;
        }

        IStatus javaStatus = JavaConventions.validateJavaTypeName(className, JavaCore.VERSION_1_3, JavaCore.VERSION_1_3);
        if (javaStatus.getSeverity() != IStatus.ERROR) {
            IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject (projectName);
            if (project == null) {
                return Activator.createErrorStatus(Messages.WizardUtils_invalidProjectMsg + projectName);
            }
            IJavaProject javaProject = JavaCore.create(project);

            IType type = null;
            // A failed lookup leaves type null and is treated like a missing type, giving the
            // invalid status.
            try{
                type = javaProject.findType(value);    
            } catch (Exception e) {
            }

            if (type == null) {
                return Activator.createErrorStatus(errorMessageKeyInvalid);
            } else {
                return Status.OK_STATUS;
            }
        }

        return javaStatus;
    }

    /**
     * Splits the path on "/" and checks each trimmed segment, returning a warning on the first
     * problem. Example: "/users/{id}/{id:\d+}" passes "users", accepts the identifier "id", then
     * reduces "{id:\d+}" to "id", finds a duplicate and warns.
     */
    static IStatus validatePath(String path, boolean checkForEmptyPath) {
        if (checkForEmptyPath && (path == null || path.trim().length() == 0)) {
            return Activator.createErrorStatus(Messages.WizardUtils_pathCannotBeEmpty, null);
        }
        IStatus javaStatus;
        StringTokenizer segments = new StringTokenizer(path, "/"); //$NON-NLS-1$
        Set<String> pathParts = new HashSet<String>();
        while (segments.hasMoreTokens()) {
            String segment = segments.nextToken();
            segment = segment.trim();

            // In "{name}" the name must be a valid Java identifier. In "{name:pattern}" only the
            // part before the colon is kept, and it is not checked as an identifier. Names must be
            // unique across the whole path.
            if (segment.startsWith("{")) {
                // Requiring length > 2 rejects "{}" and a lone "{", and a segment such as "{a"
                // with no closing brace also fails.
                if (segment.length() > 2 && segment.endsWith("}")) {
                    String pathPart = segment.substring(1, segment.length() - 1);
                    int index = pathPart.indexOf(':');
                    if (index == -1) {
                        javaStatus = JavaConventions.validateIdentifier(pathPart, JavaCore.VERSION_1_3, JavaCore.VERSION_1_3);
                        if (javaStatus.getSeverity() == IStatus.ERROR || javaStatus.getSeverity() == IStatus.WARNING) {
                            String msg = javaStatus.getMessage();
                            return Activator.createWarningStatus(msg);
                        }
                    } else {
                        pathPart = pathPart.substring(0, index);
                    }
                    if (pathParts.contains(pathPart)) {
                        return Activator.createWarningStatus(Messages.WizardUtils_invalidPath);
                    } else {
                        pathParts.add(pathPart);
                    }
                } else {
                    return Activator.createWarningStatus(Messages.WizardUtils_invalidPath);
                }
            } else if (segment.contains("{") || segment.contains("}")) {
                return Activator.createWarningStatus(Messages.WizardUtils_invalidPath);
            }

        }
        return Status.OK_STATUS;
    }

    /**
     * Tries classNameTemplate, then template+"1", template+"2" and so on up to template+"998",
     * returning the first name for which the provider reports no existing class (a null or OK
     * status). If every name is taken it returns the bare template.
     */
    static String getUniqueClassName(IDataModel dataModel, RESTAPIWizard wizard, String classNameTemplate) {
        RESTAPIDataModelProvider provider = (RESTAPIDataModelProvider)wizard.getDefaultProvider();
        String pkgName = dataModel.getStringProperty("NewJavaClassDataModel.JAVA_PACKAGE");
        String className = classNameTemplate;
        boolean dataModelNull = false;
        // The provider's own data model is never replaced. The given model is lent only when the
        // provider has none, and the finally block takes it back, even if the check throws.
        if (provider.getDataModel() == null) {
            provider.setDataModel(dataModel);
            dataModelNull = true;
        }

        try {
            for (int i = 1;i < 1000; ++i) {
                IStatus status = provider.checkIfClassExists(pkgName, className);
                if (status == null || status.isOK()) {
                    return className;
                }
                className = classNameTemplate + i;
            }
            return classNameTemplate;
        }
        finally {
            if (dataModelNull == true) {
                provider.setDataModel(null);
            }
        }

    }

    /**
     * Returns whatever the data model holds for this key, which may be null or empty;
     * getPkgNameFromPkgDialog checks for both.
     */
    static String getProjectName(IDataModel model) {
        return model.getStringProperty("IArtifactEditOperationDataModelProperties.PROJECT_NAME");
    }
}
