/*
 * Backs the REST API wizard's data model. It declares the fixed set of properties the pages fill
 * in and validates the source folder, project name and package properties. It also creates
 * RESTAPIOperation as the operation that runs on finish. The package helpers use the package
 * fragment root found from the target project and the chosen source folder. They report whether a
 * class can be created there and whether the chosen package already has content.
 */
package oracle.eclipse.tools.rest.client.ide.ui.wizards;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.eclipse.tools.rest.client.ide.Activator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jst.j2ee.internal.common.operations.NewJavaClassDataModelProvider;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelOperation;

@SuppressWarnings({ "restriction", "unchecked" })
public class RESTAPIDataModelProvider extends NewJavaClassDataModelProvider implements IRESTServiceConstants
{
       
    public RESTAPIDataModelProvider()
    {
        super();
    }

    @Override
    public IDataModelOperation getDefaultOperation()
    {
        return new RESTAPIOperation(getDataModel());
    }
    
    /**
     * Validates the source folder, the project name and the Java package of the data model.
     * 
     */
    @Override
    public IStatus validate(String propertyName)
    {
    	// A null or non-container value fails the instanceof test and gives an error, so later
    	// casts of this property to IContainer (a folder, or the project itself) can rely on this check.
    	if(propertyName.equals(SRC_FOLDER)) {
    		Object srcFolder = getProperty(propertyName);
    		if(!(srcFolder instanceof IContainer)){
    			return Activator.createErrorStatus(Messages.RESTServiceDataModelProvider_srcFolderMissing);
    		}
    		return Status.OK_STATUS;
    	}
    	if(propertyName.equals(PROJECT_NAME)) {
    		String projectName = getStringProperty(propertyName);
    		if(projectName == null || projectName.isEmpty()) 
    			return Activator.createErrorStatus(Messages.RESTServiceDataModelProvider_selectProject);
    		return null;
    	}
        // Validate the package name
        if (propertyName.equals("NewJavaClassDataModel.JAVA_PACKAGE")) //$NON-NLS-1$
        {
            String pkgName = getStringProperty(propertyName);
            if (pkgName == null || pkgName.length() == 0)
            {
                // An empty package is only a warning, so the user can still go on with the default
                // package.
                return Activator.createWarningStatus(Messages.RESTServiceDataModelProvider_defaultPkgWarning);
            }
        }
 

        return Status.OK_STATUS;
    }

    @Override
    protected IPackageFragmentRoot getJavaPackageFragmentRoot()
    {
        // The property is cast to IContainer without a check, so a value of another type throws
        // ClassCastException. A null value passes through to WizardUtils.getPkgFragRoot.
        return WizardUtils.getPkgFragRoot(getTargetProject(), (IContainer) getProperty(SRC_FOLDER));
    }

    @Override
    public Set<String> getPropertyNames()
    {
        // Builds a new set without calling super. The model therefore knows only these seven
        // properties, and LinkedHashSet keeps their declaration order.
        Set<String> propertyNames = new LinkedHashSet<String>();
        propertyNames.add("NewJavaClassDataModel.JAVA_PACKAGE"); //$NON-NLS-1$
        propertyNames.add(PROJECT_NAME);
        propertyNames.add(GENERATION_MODEL);
        propertyNames.add(SRC_FOLDER);
        propertyNames.add(TREE_ROOT_OBJECT);
        propertyNames.add(IS_GENERATE_SERVICE_PROXY);
        propertyNames.add(UPDATE_MAF_CLASSPATH);
        return propertyNames;
    }


    /**
     * Checks if the class can be created in the classpath of the target project.
     * 
     * @param packageName The Java package name.
     * @param className The class (i.e. Java type) name.
     * @return The validation status.
     */
    IStatus checkIfClassExists(final String packageName, final String className)
    {
        // Delegates directly to the superclass check, passing the caller's package and class name.
        return canCreateTypeInClasspath(packageName, className);
    }
    
    /**
     * Checks if the package selected already has existing Java resources or subpackages.
     * 
     * @param packageName The Java package name.
     * @return The validation status, i.e. an info status if the package already has content.
     */
    IStatus doesPackageAlreadyExist(final String packageName)
    {

        try {
			return checkPackage(packageName);
		} catch (JavaModelException e) {
			// Any Java model failure becomes an error status that carries the exception, so
			// callers always get a status.
			return Activator.createErrorStatus(Messages.RESTServiceDataModelProvider_pkgError, e);
		}     

    }

    IStatus checkPackage(String packageName) throws JavaModelException{
    	 IPackageFragmentRoot packRoot = getJavaPackageFragmentRoot(); 
         IPackageFragment pack = null;
         // When no root can be found, pack stays null and the method falls through to OK, as it
         // does for a package that does not exist yet.
         if(packRoot != null)  pack = packRoot.getPackageFragment(packageName);
         if (pack != null && pack.exists() && (pack.containsJavaResources() || pack.hasSubpackages())){
             // Info severity only tells the user that the package already holds Java resources or
             // subpackages. It does not block the package, because the result is neither a warning
             // nor an error.
             return Activator.createInfoStatus(Messages.RESTServiceDataModelProvider_pkgContainsResources);
         }
         return new Status(IStatus.OK, Activator.PLUGIN_ID, IStatus.OK, "OK", null); //$NON-NLS-1$
    }   
}
