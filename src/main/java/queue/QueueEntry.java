package queue;

import app.transfer.TransferSource;

import do_.q_2;

/**
 * An operation waiting in the transfer queue, with the subscriber its results go to.
 */
public class QueueEntry {
    final TransferSource<Object> source;
    final q_2<Object> emitter;
    final RequestOptions options;
    eo.c_2 subscription;
    volatile boolean cancelled;
    long startMs;

    QueueEntry(TransferSource<Object> source, q_2<Object> emitter, RequestOptions options) {
        this.source = source;
        this.emitter = emitter;
        this.options = options;
    }

    public TransferSource<Object> getSource() {
        return source;
    }

    public RequestOptions getOptions() {
        return options;
    }
}
