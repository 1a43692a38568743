/*
 * Stand-in for the host's client profile model (not the real one): whether a request belongs to
 * the service class, and under which method name.
 */
package oracle.eclipse.tools.rest.client.profile;

import oracle.eclipse.tools.rest.api.Request;

public class RequestClientProfileObject extends BaseClientProfileObject<Request> {
    private boolean includedInService;
    private String serviceClassMethodName;

    public RequestClientProfileObject(Request request) {
        super(request);
    }

    public boolean isIncludedInService() {
        return includedInService;
    }

    public void setIncludedInService(boolean includedInService) {
        this.includedInService = includedInService;
    }

    public String getServiceClassMethodName() {
        return serviceClassMethodName;
    }

    public void setServiceClassMethodName(String serviceClassMethodName) {
        this.serviceClassMethodName = serviceClassMethodName;
    }
}
