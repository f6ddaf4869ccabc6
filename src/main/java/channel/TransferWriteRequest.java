package channel;

/**
 * The content to write to one resource of the car.
 */
public class TransferWriteRequest {
    private final String resource;
    private final byte[] content;

    public TransferWriteRequest(String resource, byte[] content) {
        this.resource = resource;
        this.content = content;
    }

    public String getResource() {
        return resource;
    }

    public byte[] getContent() {
        return content;
    }
}
