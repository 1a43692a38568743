/* Stand-in for the host's REST service context (not the real one): one REST API in the IDE. */
package oracle.eclipse.tools.ide.rest.context;

import oracle.eclipse.tools.adf.dtrt.context.IOEPEContext;
import oracle.eclipse.tools.adf.dtrt.context.typed.IConnectionContext;
import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.ide.rest.object.IRESTObject;
import oracle.eclipse.tools.rest.api.Root;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public interface IRESTServiceContext extends IOEPEContext, IConnectionContext {
    /** @return the API description file. */
    IFile getFile();

    Root getAPI();

    /** @return the IDE object of the API's root; its tree holds the paths and requests. */
    IRESTObject getRoot();

    /** @return the API object an IDE object of this context stands for, or null. */
    BaseObject findBaseObject(IRESTObject object);

    /** @return whether the API was changed since it was read. */
    boolean needsSaving();

    /** Writes the API back into its file. */
    void save() throws CoreException;
}
