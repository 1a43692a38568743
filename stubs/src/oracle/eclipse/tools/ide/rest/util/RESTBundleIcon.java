/* Stand-in for the host's REST icon set (not the real one): blank placeholder images. */
package oracle.eclipse.tools.ide.rest.util;

import oracle.eclipse.tools.adf.dtrt.util.DTRTBundleIcon;

import org.eclipse.jface.resource.ImageDescriptor;

public final class RESTBundleIcon {
    public static final ImageDescriptor PATH = DTRTBundleIcon.blank();
    public static final ImageDescriptor REQUEST = DTRTBundleIcon.blank();
    public static final ImageDescriptor ACTION_NEW_MOBILE_JAVA_CODE = DTRTBundleIcon.blank();

    private RESTBundleIcon() {
    }
}
