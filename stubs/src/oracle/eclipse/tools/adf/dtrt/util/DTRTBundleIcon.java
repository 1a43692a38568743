/* Stand-in for the host's icon set (not the real one): blank placeholder images. */
package oracle.eclipse.tools.adf.dtrt.util;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;

public final class DTRTBundleIcon {
    public static final ImageDescriptor URI_SEGMENT = blank();
    public static final ImageDescriptor CONNECTIONS = blank();
    public static final ImageDescriptor ACTION_EXPAND_ALL = blank();
    public static final ImageDescriptor ACTION_CHECK = blank();
    public static final ImageDescriptor ACTION_CLEAR = blank();

    private DTRTBundleIcon() {
    }

    /** A transparent 16x16 image. */
    public static ImageDescriptor blank() {
        ImageData data = new ImageData(16, 16, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
        data.alphaData = new byte[16 * 16];
        return ImageDescriptor.createFromImageDataProvider(zoom -> zoom == 100 ? data : null);
    }
}
