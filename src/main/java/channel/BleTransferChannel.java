package channel;

import app.ble.BleRequester;

import do_.p_2;
import do_.w_2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import notification.Notification2;
import notification.NotificationSource;
import notification.NotificationType;

import transfer.TransferState;

/**
 * The transfer channel over the car's BLE link: each message goes as one frame (type, request number, resource,
 * payload) and each request's answer comes back as one.
 */
public class BleTransferChannel implements NotificationSource {

    private final BleRequester link;

    public BleTransferChannel(BleRequester link) {
        this.link = link;
    }

    @Override
    public p_2<Notification2> observe() {
        return p_2.of(link.getNotifications().toObservable().map(BleTransferChannel::decode));
    }

    @Override
    public p_2<Notification2> send(Notification2 request) {
        return p_2.of(link.sendRequest(encode(request)).map(BleTransferChannel::decode).toObservable());
    }

    /** Asks the car for the data of the resource; the answer carries it. */
    @Override
    public p_2<Notification2> readData(Notification2 response, yu.b_2<TransferState> progress, Boolean stream, Long timeout) {
        Notification2 request = new Notification2(NotificationType.REQUEST_DATA, response.getHeader(), null, response.getResource());
        return p_2.of(send(request).timeout(timeout, TimeUnit.MILLISECONDS));
    }

    @Override
    public p_2<Notification2> writeData(TransferWriteRequest request, yu.b_2<TransferState> progress) {
        return send(new Notification2(NotificationType.REQUEST_DATA, 0, request.getContent(), request.getResource()));
    }

    /** Whether the car lets the resource that a notification offers be read. */
    @Override
    public w_2<Boolean> checkFileExists(Notification2 notification) {
        Notification2 request = new Notification2(NotificationType.REQUEST_READ, notification.getHeader(), null, notification.getResource());
        return send(request).V().E(answer -> answer.getStatus().isSuccessful());
    }

    public static byte[] encode(Notification2 message) {
        byte[] resource = message.getResource().getBytes(StandardCharsets.UTF_8);
        byte[] payload = message.getPayload() == null ? new byte[0] : message.getPayload();
        return ByteBuffer.allocate(7 + resource.length + payload.length)
                .put((byte) message.getType().ordinal())
                .putInt(message.getHeader())
                .putShort((short) resource.length)
                .put(resource)
                .put(payload)
                .array();
    }

    /** A frame without payload bytes has a null payload. */
    public static Notification2 decode(byte[] frame) {
        ByteBuffer buffer = ByteBuffer.wrap(frame);
        NotificationType type = NotificationType.values()[buffer.get()];
        int header = buffer.getInt();
        byte[] resource = new byte[buffer.getShort()];
        buffer.get(resource);
        byte[] payload = buffer.hasRemaining() ? new byte[buffer.remaining()] : null;
        if (payload != null) {
            buffer.get(payload);
        }
        return new Notification2(type, header, payload, new String(resource, StandardCharsets.UTF_8));
    }
}
