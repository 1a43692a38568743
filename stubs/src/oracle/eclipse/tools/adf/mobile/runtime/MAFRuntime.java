/* Stand-in for the host's mobile runtime list (not the real one): the known runtime versions. */
package oracle.eclipse.tools.adf.mobile.runtime;

import java.util.Arrays;
import java.util.Optional;

import org.osgi.framework.Version;

public enum MAFRuntime {
    V2_0_0("2.0.0"), V2_1_0("2.1.0"), V2_2_0("2.2.0"), V2_3_0("2.3.0"), V2_4_0("2.4.0");

    private final Version version;

    MAFRuntime(String version) {
        this.version = new Version(version);
    }

    public Version getVersion() {
        return version;
    }

    /** @return the runtime of exactly that version; empty for an unknown or null version. */
    public static Optional<MAFRuntime> getRuntime(Version version) {
        return Arrays.stream(values()).filter(r -> r.version.equals(version)).findFirst();
    }
}
