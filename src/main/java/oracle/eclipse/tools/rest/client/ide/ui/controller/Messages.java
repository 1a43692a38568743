/*
 * Holds localized messages; the static block fills each public static field from the resource
 * bundle named after this class, matching entries to fields by name.
 */
package oracle.eclipse.tools.rest.client.ide.ui.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
  public static String CodeModelGenerator_contextFactoryNull;
  public static String CodeModelGenerator_generationException;
  public static String JavaPostGenerationAction_error;
  public static String ArtifactName_DataObject;
  public static String ArtifactName_ServiceObject;
  static
  {
    // initialize resource bundle
    NLS.initializeMessages(Messages.class.getName(), Messages.class);
  }

}
