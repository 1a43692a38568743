/*
 * Runs the plug-in's life cycle and gives the rest of the code static access to the running
 * instance, its log, status objects and images. start stores the instance in a static field and
 * stop clears it, so every static helper here that calls getDefault needs the plug-in to be
 * between those two calls. Images entries go into the image registry when the registry is first
 * built, through initializeImageRegistry, and are then looked up by their path key.
 */
package oracle.eclipse.tools.rest.client.ide;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin
{
  /** The plug-in ID */
  public static final String PLUGIN_ID =
    "oracle.eclipse.tools.rest.client.ide";

  /** The shared instance */
  private static Activator plugin;

  /**
   * Enum of project images, whether used in the UI or not.  These are all
   * maintained in the image registry so they will get cleaned up and won't
   * need to be used with a device manager...
   */
  public enum Images
  {
    /**
     * Each constant's argument is a path inside the bundle, and that same path is its key in the
     * image registry.
     */
    PATHOVERRIDE("images/icons/wizard/path.png"),
    REST_WIZARD_BANNER(
      "images/icons/wizard/new_rest_serv_banner.png");

    private String key;

    Images(String path)
    {
      key = path;
    }

    /**
     * Called once per constant from initializeImageRegistry; a path that cannot be resolved in the
     * bundle is logged and left out of the registry, so getImage and getImageDescriptor then
     * return null for that constant.
     */
    private void init(ImageRegistry reg)
    {
      ImageDescriptor desc = imageDescriptorFromPlugin(PLUGIN_ID, key);
      if (desc == null)
        logError("ERROR LOADING IMAGE " + key);
      else
        reg.put(key, desc);
    }

    public Image getImage()
    {
      // Asking for the registry builds it on first use, which runs initializeImageRegistry and
      // registers every constant before the lookup happens.
      return Activator.getDefault().getImageRegistry().get(key);
    }

    public ImageDescriptor getImageDescriptor()
    {
      return Activator.getDefault().getImageRegistry().getDescriptor(key);
    }
  }

  /**
   * The constructor
   */
  public Activator()
  {
    super();
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
   */
  public void start(BundleContext context) throws Exception
  {
    super.start(context);
    // Set only after super.start returns, so getDefault returns null until the bundle has fully
    // started.
    plugin = this;
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
   */
  public void stop(BundleContext context) throws Exception
  {
    // Cleared before super.stop, so getDefault returns null from this point on.
    plugin = null;
    super.stop(context);
  }

  /**
   * Returns the shared instance
   *
   * @return the shared instance
   */
  public static Activator getDefault()
  {
    return plugin;
  }

  public static Shell getActiveWorkbenchShell()
  {
    // Returns null when no workbench window is active, rather than failing.
    IWorkbenchWindow window = getActiveWorkbenchWindow();
    if (window != null)
    {
      return window.getShell();
    }
    return null;
  }

  public static IWorkbenchWindow getActiveWorkbenchWindow()
  {
    return getDefault().getWorkbench().getActiveWorkbenchWindow();
  }

  public static void logError(String msg, Throwable e)
  {
    getDefault().getLog().log(
      new Status(IStatus.ERROR, PLUGIN_ID, msg, e));
  }

  public static void logError(String msg)
  {
    getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, msg));
  }

  public static void log(Throwable e)
  {
    // Uses the fixed message "Error", so the detail comes only from the exception.
    logError("Error", e);
  }

  public static void logInfo(String msg)
  {
    getDefault().getLog().log(new Status(IStatus.INFO, PLUGIN_ID, msg));
  }

  public static void logWarning(String msg)
  {
    getDefault().getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, msg));
  }

  public static IStatus createErrorStatus(String message)
  {
    return createErrorStatus(message, null);
  }

  public static IStatus createWarningStatus(String message)
  {
    return createWarningStatus(message, null);
  }

  public static IStatus createErrorStatus(
    String message,
    Throwable exception)
  {
    return new Status(
      IStatus.ERROR,
      Activator.PLUGIN_ID,
      -1,
      message,
      exception);
  }

  public static IStatus createWarningStatus(
    String message,
    Throwable exception)
  {
    return new Status(
      IStatus.WARNING,
      Activator.PLUGIN_ID,
      -1,
      message,
      exception);
  }

  public static IStatus createInfoStatus(String message)
  {
    return new Status(
      IStatus.INFO,
      Activator.PLUGIN_ID,
      -1,
      message,
      null);
  }

  @Override
  protected void initializeImageRegistry(ImageRegistry reg)
  {
    // Runs once, when the registry is first requested, and registers every Images constant so
    // lookups by path succeed afterwards.
    for (Images img : Images.values())
    {
      img.init(reg);
    }
  }

  public static ImageDescriptor getImageDescriptor(String path)
  {
    // Unlike the Images constants, the descriptor returned here is not put in the registry, so
    // each call resolves the path again and the caller owns any Image made from it.
    return imageDescriptorFromPlugin(PLUGIN_ID, path);
  }
}
