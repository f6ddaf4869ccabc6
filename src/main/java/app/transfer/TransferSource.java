package app.transfer;

import do_.p_2;

import queue.RequestOptions;

/**
 * An operation that the transfer queue runs: fetch starts it.
 */
public interface TransferSource<T> {
    p_2<T> fetch(RequestOptions options);
}
