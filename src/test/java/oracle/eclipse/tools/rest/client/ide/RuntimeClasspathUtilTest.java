/*
 * Exercises RuntimeClasspathUtil on throwaway projects from TestSupport.createProject, whose
 * application file sets the runtime version. One test shows that adding the runtime container is
 * idempotent and turns validation from error to OK. The other shows that runtimes 2.0.0 and 9.9.9
 * get no container from addRuntimeJarToBuildPath, and still fail validation even when a V2_0_0
 * container is forced onto the classpath.
 */
package oracle.eclipse.tools.rest.client.ide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.junit.Test;

public class RuntimeClasspathUtilTest {
    /**
     * Expected container path without its version suffix; runtime 2.1.0 adds V2_1_0, giving the
     * path checked below.
     */
    private static final String CONTAINER = "oracle.eclipse.tools.maf.rest/oracle.eclipse.tools.maf.project.rest.classpath.";

    private final RuntimeClasspathUtil util = new RuntimeClasspathUtil();

    @Test
    public void addsTheContainerOnceAndThenValidates() throws Exception {
        IJavaProject project = JavaCore.create(TestSupport.createProject("runtime", "2.1.0"));
        IClasspathEntry[] before = project.getRawClasspath();
        assertEquals(IStatus.ERROR, util.validateMAFRestProjectClassPath(project).getSeverity());
        util.addRuntimeJarToBuildPath(project);
        // The second call is deliberate: the length check below proves it adds no second entry.
        util.addRuntimeJarToBuildPath(project);
        IClasspathEntry[] after = project.getRawClasspath();
        assertEquals(before.length + 1, after.length);
        // The existing entries keep their order and the container is appended after them.
        assertArrayEquals(before, Arrays.copyOf(after, before.length));
        assertEquals(IClasspathEntry.CPE_CONTAINER, after[before.length].getEntryKind());
        assertEquals(CONTAINER + "V2_1_0", after[before.length].getPath().toString());
        assertTrue(util.validateMAFRestProjectClassPath(project).isOK());
    }

    @Test
    public void refusesARuntimeOlderThan210OrUnknown() throws Exception {
        for (String version : new String[] { "2.0.0", "9.9.9" }) {
            IJavaProject project = JavaCore.create(TestSupport.createProject("oldRuntime", version));
            IClasspathEntry[] before = project.getRawClasspath();
            // Throwing and returning are both accepted; only the unchanged classpath afterwards
            // matters.
            try {
                util.addRuntimeJarToBuildPath(project);
            } catch (CoreException e) {
                // refusing is fine; a runtime without the container must not get one
            }
            assertArrayEquals(before, project.getRawClasspath());
            // Forcing the 2.0.0 container in directly must still leave the project invalid, with a
            // message that names the project.
            util.addToClasspath(project, util.getEntry("oracle.eclipse.tools.maf.project.rest.classpath.V2_0_0"));
            IStatus status = util.validateMAFRestProjectClassPath(project);
            assertEquals(version, IStatus.ERROR, status.getSeverity());
            assertTrue(status.getMessage().contains("oldRuntime"));
        }
    }
}
