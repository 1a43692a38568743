/* Stand-in for the host's object framework (not the real one): any object of the IDE model. */
package oracle.eclipse.tools.adf.dtrt.object;

public interface IObject {
}
