package notification;

import java.nio.charset.StandardCharsets;

/**
 * One message of the transfer protocol: its type, the request number it belongs to (header), its bytes and the
 * resource (a URI path) it is about.
 */
public class Notification2 {
    private final NotificationType type;
    private final int header;
    private final byte[] payload;
    private final String resource;

    public Notification2(NotificationType type, int header, byte[] payload, String resource) {
        this.type = type;
        this.header = header;
        this.payload = payload;
        this.resource = resource;
    }

    public NotificationType getType() {
        return type;
    }

    /** An answer's status is its type. */
    public NotificationType getStatus() {
        return type;
    }

    public int getHeader() {
        return header;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getResource() {
        return resource;
    }

    /** The text an answer carries, e.g. why a request was not allowed. */
    public String getMessage() {
        return payload == null ? null : new String(payload, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "Notification2{type=" + type + ", header=" + header + ", resource=" + resource + "}";
    }
}
