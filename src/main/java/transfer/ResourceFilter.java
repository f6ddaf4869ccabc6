/*
 * Immutable filter that pairs a resource pattern with a timeout in milliseconds and a progress
 * value, built through its nested builder. TransferService matches the pattern as a regular
 * expression against notification resources.
 */
package transfer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ResourceFilter {
    public static class ResourceFilterBuilder {
        private final String pattern;
        private yu.b_2<TransferState> progress;
        /**
         * 2000 ms applies when setTimeout is not called.
         */
        private long timeout = 2000L;

        public ResourceFilterBuilder(String pattern) {
            this.pattern = pattern;
        }

        public ResourceFilter build() {
            return new ResourceFilter(this.pattern, this.progress, this.timeout);
        }

        /**
         * Converts the value to milliseconds; for example, 3 SECONDS stores 3000, and amounts
         * below one millisecond truncate to 0.
         */
        public ResourceFilterBuilder setTimeout(long time, TimeUnit unit) {
            this.timeout = unit.toMillis(time);
            return this;
        }
    }

    private final yu.b_2<TransferState> progress;
    private final String pattern;
    private final long timeout;

    public yu.b_2<TransferState> getProgress() {
        return this.progress;
    }

    public String getPattern() {
        return this.pattern;
    }

    public long getTimeout() {
        return this.timeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Equality and hashCode use only the pattern, so filters that differ just in timeout or
        // progress count as equal.
        return Objects.equals(this.pattern, ((ResourceFilter) o).pattern);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.pattern);
    }

    private ResourceFilter(String pattern, yu.b_2<TransferState> progress, long timeout) {
        this.pattern = pattern;
        this.progress = progress;
        this.timeout = timeout;
    }
}
