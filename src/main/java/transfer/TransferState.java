/*
 * Mutable state for one transfer: progress, total and transferred byte counts, chunk size, speed
 * and retry limit. After construction, only transferred, speed and progress can change.
 */
package transfer;

public class TransferState {
    private int maxRetries;
    private int progress;
    private long total;
    private long transferred;
    private int chunkSize;
    private int speed;

    public TransferState(int progress, long total, long transferred, int chunkSize, int speed, int maxRetries) {
        this.progress = progress;
        this.total = total;
        this.transferred = transferred;
        this.chunkSize = chunkSize;
        this.speed = speed;
        this.maxRetries = maxRetries;
    }

    public int getSpeed() {
        return this.speed;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public int getChunkSize() {
        return this.chunkSize;
    }

    /**
     * Clamps the value to total; for example, with a total of 100, passing 150 stores 100. Values
     * at or below total, negatives included, are stored unchanged.
     */
    public void setTransferred(long transferred) {
        if (transferred > this.total) {
            this.transferred = this.total;
        } else {
            this.transferred = transferred;
        }
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
