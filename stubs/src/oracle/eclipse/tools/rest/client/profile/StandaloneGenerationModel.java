/* Stand-in for the host's client generation settings (not the real one). */
package oracle.eclipse.tools.rest.client.profile;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.api.Root;
import oracle.eclipse.tools.rest.client.directives.Api2Java;
import oracle.eclipse.tools.rest.client.directives.GeneratorUtil;
import oracle.eclipse.tools.type.ComplexType;

public class StandaloneGenerationModel {
    private String projectName;
    private String selectedResource;
    private Root root;
    private List<ComplexType> complexTypes = Collections.emptyList();
    private Path basePath;
    private String connectionName;
    private String connectionUri;
    private String srcFolder;
    private String packageName;
    private String parameterDefaultType;
    private boolean useResponseObject;
    private boolean generateService;
    private boolean enableMcsAdapter;
    private String serviceClassName;
    private final Map<Request, String> serviceRequestMap = new HashMap<>();
    private final Map<Path, String> pathOverrides = new HashMap<>();
    private boolean showModifiedFiles;
    private boolean showSaveSettingsOnFinish;
    private boolean printTimestamp;
    private boolean overwriteDataObjectClasses = true;
    private String designTimeId;

    public void dispose() {
        root = null;
        basePath = null;
        complexTypes = Collections.emptyList();
        serviceRequestMap.clear();
        pathOverrides.clear();
    }

    /** @return the generator's parameters for the current settings. */
    public Api2Java.Parameters toParameters() {
        Api2Java.Parameters p = new Api2Java.Parameters();
        p.packageName = packageName;
        p.connectionName = connectionName;
        p.connectionUri = connectionUri;
        p.parameterDefaultType = parameterDefaultType;
        p.useResponseObject = useResponseObject;
        p.generateService = generateService;
        p.enableMcsAdapter = enableMcsAdapter;
        p.serviceClassName = serviceClassName;
        p.serviceRequestMap.putAll(serviceRequestMap);
        p.pathOverrides.putAll(pathOverrides);
        p.printTimestamp = printTimestamp;
        p.overwriteDataObjectClasses = overwriteDataObjectClasses;
        return p;
    }

    /** @return the Java class name of the base path: its override, else one made from its value. */
    public String getClassName() {
        if (basePath == null)
            return null;
        String name = pathOverrides.get(basePath);
        return name != null ? name : GeneratorUtil.makeAttrName(basePath.getValue());
    }

    public String getProjectName() { return projectName; }
    public void setProjectName(String projectName) { this.projectName = projectName; }
    public void setSelectedResource(String selectedResource) { this.selectedResource = selectedResource; }
    public Root getRoot() { return root; }
    public void setRoot(Root root) { this.root = root; }
    public List<ComplexType> getComplexTypes() { return complexTypes; }
    public void setComplexTypes(ComplexType... complexTypes) { this.complexTypes = Arrays.asList(complexTypes); }
    public Path getBasePath() { return basePath; }
    public void setBasePath(Path basePath) { this.basePath = basePath; }
    public String getConnectionName() { return connectionName; }
    public void setConnectionName(String connectionName) { this.connectionName = connectionName; }
    public String getConnectionUri() { return connectionUri; }
    public void setConnectionUri(String connectionUri) { this.connectionUri = connectionUri; }
    public String getSrcFolder() { return srcFolder; }
    public void setSrcFolder(String srcFolder) { this.srcFolder = srcFolder; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getParameterDefaultType() { return parameterDefaultType; }
    public void setParameterDefaultType(String type) { this.parameterDefaultType = type; }
    public boolean isUseResponseObject() { return useResponseObject; }
    public void setUseResponseObject(boolean useResponseObject) { this.useResponseObject = useResponseObject; }
    public boolean isGenerateService() { return generateService; }
    public void setGenerateService(boolean generateService) { this.generateService = generateService; }
    public boolean isEnableMcsAdapter() { return enableMcsAdapter; }
    public void setEnableMcsAdapter(boolean enableMcsAdapter) { this.enableMcsAdapter = enableMcsAdapter; }
    public String getServiceClassName() { return serviceClassName; }
    public void setServiceClassName(String serviceClassName) { this.serviceClassName = serviceClassName; }
    public Map<Request, String> getServiceRequestMap() { return serviceRequestMap; }
    public Map<Path, String> getPathOverrides() { return pathOverrides; }
    public boolean isShowModifiedFiles() { return showModifiedFiles; }
    public void setShowModifiedFiles(boolean showModifiedFiles) { this.showModifiedFiles = showModifiedFiles; }
    public boolean isShowSaveSettingsOnFinish() { return showSaveSettingsOnFinish; }
    public void setShowSaveSettingsOnFinish(boolean show) { this.showSaveSettingsOnFinish = show; }
    public boolean isPrintTimestamp() { return printTimestamp; }
    public void setPrintTimestamp(boolean printTimestamp) { this.printTimestamp = printTimestamp; }
    public boolean isOverwriteDataObjectClasses() { return overwriteDataObjectClasses; }
    public void setDesignTimeId(String designTimeId) { this.designTimeId = designTimeId; }
}
