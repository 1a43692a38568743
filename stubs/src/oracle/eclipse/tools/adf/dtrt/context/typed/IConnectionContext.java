/*
 * Stand-in for the host's connection framework (not the real one): resolves connection names to
 * URLs and lets the user pick or define a connection.
 */
package oracle.eclipse.tools.adf.dtrt.context.typed;

import org.eclipse.swt.widgets.Shell;

public interface IConnectionContext {

    interface IConnectionHelper {
        /** @return the URL of the named connection, or null when there is none. */
        String getURL(String connectionName);
    }

    interface IConnectionWizard {
        void setConnectionName(String name);

        void setAddress(String address);

        String getConnectionName();

        /** @return true when the user confirmed a connection. */
        boolean open();
    }

    IConnectionHelper getConnectionHelper();

    /**
     * @param applicationContext the application the connection is saved to, or null for the
     *        application of this context's project
     */
    IConnectionWizard createConnectionWizard(Shell shell, IMobileApplicationContext applicationContext);
}
