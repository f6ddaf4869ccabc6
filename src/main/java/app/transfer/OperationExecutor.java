/*
 * Runs one queue entry and produces a p_2 of the result type.
 */
package app.transfer;

import do_.p_2;

import queue.QueueEntry;

public interface OperationExecutor<T> {

	p_2<T> execute(QueueEntry entry);
}
