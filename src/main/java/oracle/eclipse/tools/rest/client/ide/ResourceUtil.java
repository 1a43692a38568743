/*
 * Converts between workspace resources and strings made of a project name plus a project-relative
 * path. A folder can be stored as two portable strings and later turned back into an IFolder
 * handle. Each method returns null when its key input is null instead of failing.
 */
package oracle.eclipse.tools.rest.client.ide;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Utilities for dealing with Eclipse IResources
 */
public final class ResourceUtil
{
    private ResourceUtil()
    {
        // Throwing here means even reflective instantiation fails for this class, which has only
        // static members.
        throw new UnsupportedOperationException("Should not be instantiated");
    }

    public static IProject getProject(String projectName)
    {
        // The workspace hands back a project handle whether or not the project exists, so callers
        // must check exists() before using it.
        return (projectName == null)
            ? null
            : ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
    }

    /**
     * Get the portable, project-relative name for a file or folder inside a project.
     * Ex:  A project named 'MyMobileApp' and a folder named 'MyFolder' inside that project.
     *      For the given resource, the following String would be returned: 'MyFolder'
     *      (NOTE: No leading forward slash is returned, even though this is a project relative path.)
     *
     * @param resource the resource, may be null
     * @return the portable project-relative name, or null if resource is null
     */
    public static String getPortableProjectRelativeName(IResource resource)
    {
        return (resource == null)
            ? null
            : resource.getProjectRelativePath().toPortableString();
    }

    /**
     * Get an IFolder object for the given project name and project relative resource name.
     * For more information about names returned from getPortableProjectRelativeName(IResource),
     * see that method.
     *
     * @param projectName the project to use
     * @param resourceName a resource name returned from getPortableProjectRelativeName(IResource)
     * @return the folder, or null if projectName is null
     */
    public static IFolder getFolderForPortableProjectRelativeName(
        String projectName, String resourceName)
    {
        IProject project = getProject(projectName);
        // The folder is only a handle and may not exist; resourceName is resolved against the
        // project, so 'MyFolder' in project 'MyMobileApp' gives the path /MyMobileApp/MyFolder.
        return (project == null)
            ? null
            : project.getFolder(resourceName);
    }
}
