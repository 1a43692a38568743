/* Stand-in for the host's Java name utilities (not the real one). */
package oracle.eclipse.tools.common.util.jdt;

public final class ClassUtil {
    private ClassUtil() {
    }

    /** "a.b.C" gives "a.b"; a simple name gives "". */
    public static String getPackageName(String qualifiedName) {
        int i = qualifiedName.lastIndexOf('.');
        return i < 0 ? "" : qualifiedName.substring(0, i); //$NON-NLS-1$
    }

    /** "a.b.C" gives "C". */
    public static String getClassName(String qualifiedName) {
        return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
    }
}
