/*
 * Immutable result of a resource transfer, made of a status code, the resource name and optional
 * raw content.
 */
package transfer;

import notification.ErrorCode;

public class ResourceResponse {
    private final byte[] content;
    private final ErrorCode status;
    private final String resource;

    public ResourceResponse(ErrorCode status, String resource, byte[] content) {
        this.status = status;
        this.content = content;
        this.resource = resource;
    }

    public byte[] getContent() {
        return this.content;
    }

    public ErrorCode getStatus() {
        return this.status;
    }

    public String getResource() {
        return this.resource;
    }

    /**
     * Leaves content null, as in the OK responses built for observed notifications.
     */
    public ResourceResponse(ErrorCode status, String resource) {
        this(status, resource, null);
    }
}
