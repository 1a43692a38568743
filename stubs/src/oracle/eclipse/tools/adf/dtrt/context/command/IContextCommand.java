/* Stand-in for the host's context framework (not the real one): the command a change runs in. */
package oracle.eclipse.tools.adf.dtrt.context.command;

public interface IContextCommand {
}
