/*
 * Immutable description of one transfer, holding the method, target URI, optional body, timeout in
 * milliseconds and a progress value, and assembled with the nested builder. TransferService reads
 * the method to choose between a read transfer and a write transfer.
 */
package transfer;

import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class TransferRequest {
    private final byte[] content;
    private final HttpMethod method;
    private final yu.b_2<TransferState> progress;
    private final long timeout;
    private final URI uri;

    public static class TransferRequestBuilder {
        private byte[] content;
        private HttpMethod method;
        private yu.b_2<TransferState> progress;
        /**
         * 2000 ms unless setTimeout is called; the URI is fixed when the builder is constructed.
         */
        private long timeout = 2000L;
        private final URI uri;

        public TransferRequestBuilder(URI uri) {
            this.uri = uri;
        }

        /**
         * The method stays null if neither get nor post was called, and writeCharacteristic then
         * returns an IllegalArgumentException instead of scheduling.
         */
        public TransferRequest build() {
            return new TransferRequest(this.method, this.uri, this.content, this.timeout, this.progress);
        }

        /**
         * Clears any body set by an earlier post, so the last of these calls decides both method
         * and content.
         */
        public TransferRequestBuilder get() {
            this.method = HttpMethod.GET;
            this.content = null;
            return this;
        }

        public TransferRequestBuilder post(byte[] content) {
            this.method = HttpMethod.POST;
            this.content = content;
            return this;
        }

        /**
         * Takes an int and widens it before converting; for example, 5 SECONDS becomes 5000.
         */
        public TransferRequestBuilder setTimeout(int time, TimeUnit unit) {
            this.timeout = unit.toMillis((long) time);
            return this;
        }
    }

    public byte[] getContent() {
        return this.content;
    }

    public HttpMethod getMethod() {
        return this.method;
    }

    public yu.b_2<TransferState> getProgress() {
        return this.progress;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public URI getUri() {
        return this.uri;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the body byte by byte, or null for a GET.
        return "Request{method=" + this.method + ", uri=" + this.uri + ", content=" + Arrays.toString(this.content) + ", timeout=" + this.timeout + '}';
    }

    private TransferRequest(HttpMethod method, URI uri, byte[] content, long timeout, yu.b_2<TransferState> progress) {
        this.method = method;
        this.uri = uri;
        this.content = content;
        this.timeout = timeout;
        this.progress = progress;
    }
}
