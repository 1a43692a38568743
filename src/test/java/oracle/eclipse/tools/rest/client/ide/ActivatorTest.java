/*
 * Checks that the started plug-in gives its shared instance, and that every constant of
 * Activator.Images yields both an image and a descriptor.
 */
package oracle.eclipse.tools.rest.client.ide;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class ActivatorTest {

    @Test
    public void startedBundleGivesItsImages() {
        assertNotNull(Activator.getDefault());
        for (Activator.Images image : Activator.Images.values()) {
            assertNotNull(image.name(), image.getImage());
            assertNotNull(image.name(), image.getImageDescriptor());
        }
    }
}
