/*
 * Holds translated message strings; the static block fills each public field from the bundle named
 * after this class.
 */
package oracle.eclipse.tools.rest.client.ide;

import org.eclipse.osgi.util.NLS;

/**
 * I18n strings.
 */
class Messages extends NLS
{
  static
  {
    NLS.initializeMessages(Messages.class.getName(), Messages.class);
  }

  public static String project_classpath_error;
  public static String exception_validating_classpath;
}
