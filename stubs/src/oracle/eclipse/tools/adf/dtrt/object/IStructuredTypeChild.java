/* Stand-in for the host's object framework (not the real one): a child in a structured tree. */
package oracle.eclipse.tools.adf.dtrt.object;

public interface IStructuredTypeChild extends IObject {

    enum StructuredTypeChildKind {
        INTRINSIC
    }

    default StructuredTypeChildKind getKind() {
        return StructuredTypeChildKind.INTRINSIC;
    }

    default boolean mayHaveRepeatedDescendants() {
        return false;
    }
}
