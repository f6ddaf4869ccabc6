package notification;

import channel.TransferWriteRequest;

import do_.p_2;
import do_.w_2;

import transfer.TransferState;

/**
 * The transfer channel to the car: the messages it sends, requests and their answers, and the resource data read
 * or written.
 */
public interface NotificationSource {

    p_2<Notification2> observe();

    /** Sends a request; emits the car's answer to it. */
    p_2<Notification2> send(Notification2 request);

    /** Reads the data of the resource an answer or notification names; emits it as one message. */
    p_2<Notification2> readData(Notification2 response, yu.b_2<TransferState> progress, Boolean stream, Long timeout);

    /** Writes the request's content to its resource; emits the car's answer. */
    p_2<Notification2> writeData(TransferWriteRequest request, yu.b_2<TransferState> progress);

    w_2<Boolean> checkFileExists(Notification2 notification);
}
