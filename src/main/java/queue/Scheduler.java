/*
 * Runs the transfers strictly one after another. schedule wraps a source so that each subscription
 * makes a QueueEntry and enqueues it. next starts the head of the queue when nothing is running,
 * and finish clears the running entry and calls next again. All queue state is read and changed
 * only in synchronized methods on this instance.
 */
package queue;

import app.transfer.OperationExecutor;
import app.transfer.TransferSource;
import app.transfer2.TransferLogger;

import do_.p_2;
import do_.q_2;

import java.util.ArrayDeque;

/**
 * The transfer queue: the operations on the car's channel run one at a time, in the order they were scheduled; an
 * operation whose subscriber has gone is skipped or stopped.
 */
public class Scheduler implements OperationExecutor<Object> {

    /**
     * Entries not yet started, in scheduling order. An entry whose cancel ran before enqueue
     * arrives here already marked, and next skips it.
     */
    private final ArrayDeque<QueueEntry> waiting = new ArrayDeque<>();
    /**
     * The one entry started and not yet ended, or null when idle. Only next sets it.
     */
    private QueueEntry running;

    @SuppressWarnings("unchecked")
    public <T> p_2<T> schedule(TransferSource<T> source) {
        return p_2.u(emitter -> {
            // A one-slot array lets the end callback refer to an entry that doesn't exist yet.
            // That callback reaches a source only through execute, which runs after the slot is
            // filled.
            QueueEntry[] entry = new QueueEntry[1];
            entry[0] = new QueueEntry((TransferSource<Object>) source, (q_2<Object>) emitter, new RequestOptions(() -> finish(entry[0])));
            // Registered before enqueue, so a cancel finds the entry whether it is still waiting
            // or already running.
            emitter.f(() -> cancel(entry[0]));
            enqueue(entry[0]);
        });
    }

    @Override
    public p_2<Object> execute(QueueEntry entry) {
        TransferLogger.logTransferRunning(entry.source);
        return entry.source.fetch(entry.options);
    }

    private synchronized void enqueue(QueueEntry entry) {
        waiting.add(entry);
        TransferLogger.logTransferQueued(entry.source);
        next();
    }

    /**
     * Returning while an entry runs is what keeps the queue to one transfer at a time.
     */
    private synchronized void next() {
        if (running != null) {
            return;
        }
        QueueEntry entry = waiting.poll();
        while (entry != null && entry.cancelled) {
            TransferLogger.logTransferSkipped(entry.source);
            entry = waiting.poll();
        }
        if (entry == null) {
            return;
        }
        running = entry;
        TransferLogger.logTransferStarted(entry.source);
        entry.startMs = System.currentTimeMillis();
        QueueEntry started = entry;
        // An error is forwarded and then finishes the entry, and completion finishes it. finish
        // can also come from RequestOptions, so one entry may reach finish twice.
        entry.subscription = new eo.c_2(execute(entry).subscribe(started.emitter::e, error -> {
            started.emitter.d(error);
            finish(started);
        }, () -> finish(started)));
    }

    private synchronized void finish(QueueEntry entry) {
        // Only the current running entry counts. A second finish, or a finish after cancel has
        // moved on, does nothing, so the emitter's b call runs once per run.
        if (running != entry) {
            return;
        }
        running = null;
        TransferLogger.logTransferFinished(entry.source, entry.startMs, System.currentTimeMillis());
        entry.emitter.b();
        next();
    }

    /**
     * A cancelled running entry is disposed without the finished log or the emitter's b call.
     */
    private synchronized void cancel(QueueEntry entry) {
        entry.cancelled = true;
        if (waiting.remove(entry)) {
            TransferLogger.logTransferRemoved(entry.source);
        } else if (running == entry) {
            if (entry.subscription != null) {
                entry.subscription.dispose();
            }
            running = null;
            next();
        }
    }
}
