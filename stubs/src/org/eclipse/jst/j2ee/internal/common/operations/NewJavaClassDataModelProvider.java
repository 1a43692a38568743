/*
 * Stand-in for WTP's new-Java-class data model provider (not the real one; no registry serves it):
 * the target project and the check that a class does not exist yet on its classpath.
 */
package org.eclipse.jst.j2ee.internal.common.operations;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.wst.common.frameworks.datamodel.AbstractDataModelProvider;

public abstract class NewJavaClassDataModelProvider extends AbstractDataModelProvider {
    public static final String PROJECT_NAME = "IArtifactEditOperationDataModelProperties.PROJECT_NAME"; //$NON-NLS-1$

    /** @return the project named by the PROJECT_NAME property, or null. */
    protected IProject getTargetProject() {
        String name = getStringProperty(PROJECT_NAME);
        return name == null || name.isEmpty() ? null : ResourcesPlugin.getWorkspace().getRoot().getProject(name);
    }

    /** @return the package fragment root new classes go to; subclasses give it. */
    protected IPackageFragmentRoot getJavaPackageFragmentRoot() {
        return null;
    }

    /** @return an error when the type already exists on the target project's classpath. */
    protected IStatus canCreateTypeInClasspath(String packageName, String className) {
        IProject project = getTargetProject();
        if (project == null || !project.exists())
            return Status.OK_STATUS;
        String name = packageName == null || packageName.isEmpty() ? className : packageName + '.' + className;
        try {
            IJavaProject javaProject = JavaCore.create(project);
            return javaProject.findType(name) != null ? Status.error("The type " + name + " already exists.") : Status.OK_STATUS; //$NON-NLS-1$ //$NON-NLS-2$
        } catch (JavaModelException e) {
            return e.getStatus();
        }
    }
}
