/*
 * Stand-in for the host's REST API model root (not the real framework): holds the root paths and
 * the API's types.
 */
package oracle.eclipse.tools.rest.api;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.BaseObject;
import oracle.eclipse.tools.type.Type;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public class Root extends BaseObject {
    private final EList<Path> paths = new EObjectContainmentEList<>(Path.class, this, 0);
    private final List<Type> types = new ArrayList<>();

    public EList<Path> getPaths() {
        return paths;
    }

    public List<Type> getTypes() {
        return types;
    }
}
