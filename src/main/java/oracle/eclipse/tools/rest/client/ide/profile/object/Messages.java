/*
 * Holds the localized labels, descriptions and tooltips used by the client profile node types and
 * their properties. The static initializer has Eclipse NLS fill each public static String field
 * from the bundle named below, matching keys to field names, so renaming a field needs the same
 * rename in the bundle.
 */
package oracle.eclipse.tools.rest.client.ide.profile.object;

import org.eclipse.osgi.util.NLS;

public class Messages
  extends NLS {

  private Messages() {
  }

  private static final String BUNDLE_NAME = "oracle.eclipse.tools.rest.client.ide.profile.object.messages"; //$NON-NLS-1$

  public static String PathProfileTypeLabel;

  public static String PathTypeDescription;

  public static String RequestProfileTypeDesc;

  public static String RequestProfileTypeLabel;

  public static String RootPathTypeDescription;

  public static String RootPathTypeLabel;

  public static String javaClassNameTooltip;

  public static String javaClassNameLabel;

  public static String pathJavaClassName;

  public static String requestServiceClassName;

  public static String serviceClassNameLabel;

  public static String serviceClassNameTooltip;

  public static String requestIncludedInService;

  public static String includedInServiceLabel;

  public static String includedInServiceTooltip;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }
}
