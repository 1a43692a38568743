package oracle.eclipse.tools.rest.client.ide.ui.wizards;

/**
 * IRESTServiceConstants common constants used byt rest service wizard pages.
 * 
 */
public interface IRESTServiceConstants {

    static final String GENERATION_MODEL = "GenerationModel"; //$NON-NLS-1$

    static final String REST_SERVICE_STRING = "RestService."; //$NON-NLS-1$ used only for namespacing the datamodel keys.
    /**
     * DataModel source folder property key.
     */
    static final String SRC_FOLDER = REST_SERVICE_STRING+"javasrcFolder"; // $NON-NLS-1$
    /**
     * DataModel generate service proxy property key.
     */
    static final String IS_GENERATE_SERVICE_PROXY ="GenerateServiceProxy"; // $NON-NLS-1$
    static final String TREE_ROOT_OBJECT = REST_SERVICE_STRING+"treeRootObject"; // RESTService data model property key
    static final String UPDATE_MAF_CLASSPATH = "UpdateMafClasspath"; //$NON-NLS-1$


}
