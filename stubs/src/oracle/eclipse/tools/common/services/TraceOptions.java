/* Stand-in for the host's tracing switches (not the real one), set by system properties. */
package oracle.eclipse.tools.common.services;

import oracle.eclipse.tools.common.util.logging.LoggingService;

public final class TraceOptions {
    public static final boolean TEMPLATE_PROCESSING = Boolean.getBoolean("oracle.eclipse.tools.trace.templates"); //$NON-NLS-1$
    public static final boolean MERGING = Boolean.getBoolean("oracle.eclipse.tools.trace.merging"); //$NON-NLS-1$

    private TraceOptions() {
    }

    public static void log(String message) {
        log(message, null);
    }

    public static void log(String message, Throwable e) {
        LoggingService.log("oracle.eclipse.tools.stubs", new org.eclipse.core.runtime.Status( //$NON-NLS-1$
            org.eclipse.core.runtime.IStatus.INFO, "oracle.eclipse.tools.stubs", message, e)); //$NON-NLS-1$
    }
}
