/*
 * Adds and checks the REST runtime classpath container on a Java project's raw classpath. The
 * container id comes from the project's application version: MafUtil supplies that version,
 * MAFRuntime.getRuntime maps it to a runtime, and only runtimes at 2.1.0 or later yield an id.
 * addRuntimeJarToBuildPath builds a container entry from that id and appends it once.
 * validateMAFRestProjectClassPath looks for a container whose second path segment matches the same
 * id.
 */
package oracle.eclipse.tools.rest.client.ide;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import oracle.eclipse.tools.adf.mobile.runtime.MAFRuntime;
import oracle.eclipse.tools.adf.mobile.util.MafUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.osgi.util.NLS;
import org.osgi.framework.Version;

/**
 * Utility class to add MAF REST runtime to projects.
 *
 */
public class RuntimeClasspathUtil
{
	/**
	 * First segment of the REST runtime classpath container path.
	 */
	public static final String ORACLE_ECLIPSE_TOOLS_MAF_LIBRARIES =
	  "oracle.eclipse.tools.maf.rest";
        
        /**
         * Version dependent classpath container id for the REST Runtime.
         */
        public static final String REST_RUNTIME_CLASSPATH_CONTAINER_PREFIX = 
              "oracle.eclipse.tools.maf.project.rest.classpath.";
       

	
	/**
	 * Add the REST runtime classpath container to project's build path.
	 * 
	 * @param jproject
	 * @throws CoreException
	 */
	public void addRuntimeJarToBuildPath(final IJavaProject jproject) throws CoreException
	{
		// A null project is ignored instead of being rejected.
		if(jproject == null)
			return;
		final String versionedContainerId = getRestVersionClasspathContainerId(jproject);
		// No container exists for an unknown runtime or one older than 2.1.0.
		if(versionedContainerId == null)
			return;
		final IClasspathEntry entry = getEntry(versionedContainerId);
		addToClasspath(jproject, entry);
	}

	public IClasspathEntry getEntry(final String containerId)
	{
            // The container path has two segments, ORACLE_ECLIPSE_TOOLS_MAF_LIBRARIES and then the
            // id, and validation reads the second segment to get the id back.
            return JavaCore.newContainerEntry(createCPPath(containerId));
	}

	public void addToClasspath(final IJavaProject project, final IClasspathEntry entry) throws CoreException
	{
		final IClasspathEntry[] oldEntries
                  = project.getRawClasspath();
		// Entries are compared with equals, so if an identical container is already present the
		// call does nothing, and repeated calls never add duplicates.
		for(int i = 0; i < oldEntries.length; i++)
		{
          if(oldEntries[i].equals(entry))
            return;
		}
		
		// The new entry goes after every existing entry, so the existing classpath order is kept.
		final int nEntries = oldEntries.length;
		final IClasspathEntry[] newEntries =
		  new IClasspathEntry[nEntries + 1];
		System.arraycopy(oldEntries, 0, newEntries, 0, nEntries);
		newEntries[nEntries] = entry;

		try
		{
                  try
                  {
                    // This rewrites the project's whole raw classpath; the null monitor means no
                    // progress is reported.
                    project.setRawClasspath(newEntries, null);
                  }
                  catch (JavaModelException e)
                  {
                    throw new InvocationTargetException(e);
                  }
		} 
                catch (InvocationTargetException e)
		{
                  // JavaModelException is a subclass of CoreException, so the unwrapped target is
                  // always rethrown to the caller as a CoreException.
                  final Throwable t = e.getTargetException();
                  if (t instanceof CoreException)
                  {
                    throw (CoreException) t;
                  }
		}
	}


	
	
	public IStatus validateMAFRestProjectClassPath(final IJavaProject jproject)
        {
               final String versionClasspathId = getRestVersionClasspathContainerId(jproject);
               // No id means the runtime is unknown or older than 2.1.0, and this is reported as a
               // classpath error without reading the classpath.
               if (versionClasspathId == null)
               {
                 return
                   Activator.createErrorStatus(
                      NLS.bind(
                        Messages.project_classpath_error, jproject.getProject().getName()),
                        null);
               }
                        
                try
                {
                  for (IClasspathEntry entry : jproject.getRawClasspath()) 
                  {
                    // check to see if the entry is a container
                    if (entry.getEntryKind() == IClasspathEntry.CPE_CONTAINER) 
                        {
                         // Segment 1 is the id part of a path built by createCPPath; the first
                         // segment is not compared, so any container whose second segment matches
                         // passes.
                         final String id = entry.getPath().segment(1);
                         if (versionClasspathId.equals(id))
                         {  // verified the version matches 
                           return Status.OK_STATUS;
                         }
                       }
                   }
                  
               }
              catch (JavaModelException e)
               {
                 // A failure reading the classpath is logged with its cause and then falls through
                 // to the same error status returned when no match is found.
                 Activator.logError(
                    NLS.bind(
                       Messages.project_classpath_error, jproject.getProject().getName()), e);
                  
               }
               return
                 Activator.createErrorStatus(
                    NLS.bind(
                       Messages.project_classpath_error, jproject.getProject().getName()),
                       null);
		
	}
        
           
            /*
            Returns the version specific classpathContainerId for this project.
            */
            private  String getRestVersionClasspathContainerId(
              final IJavaProject jproject)
            {
              final Version version = MafUtil.getMafApplicationVersion(jproject.getProject());
              final Optional<MAFRuntime> mafRuntime = 
                 MAFRuntime.getRuntime(version);
               if (mafRuntime.isPresent())
               {
                  final MAFRuntime rt = mafRuntime.get();
                  // This classpath is available in versions 2.1.0 or higher
                  if (rt.getVersion().compareTo(new Version("2.1.0")) >=0)
                  {
                    // The id is the prefix followed by the runtime's name(), so it differs for
                    // each runtime.
                    return REST_RUNTIME_CLASSPATH_CONTAINER_PREFIX+mafRuntime.get().name();
                  }
              }
                return null;
                
           }

   
    private static IPath createCPPath(final String restId)
    {
       return new Path(ORACLE_ECLIPSE_TOOLS_MAF_LIBRARIES).append(restId);
    }

}
