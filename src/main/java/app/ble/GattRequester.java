package app.ble;

import do_.g_2;
import do_.w_2;

import channel.BleTransferChannel;

import gatt.TfsService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;

import notification.NotificationType;

import sl.f0_2;

/**
 * The car's transfer link over its GATT connection: a request frame is written to the transfer service's TX
 * characteristic and its answer is the next answer frame that the car notifies on the RX one (what the car notifies of
 * its own resources is no answer).
 */
public final class GattRequester implements BleRequester {
    private final f0_2 device;

    public GattRequester(f0_2 device) {
        this.device = device;
    }

    @Override
    public w_2<byte[]> sendRequest(byte[] data) {
        // The answer's notification is listened to before the request is written.
        return w_2.of(device.d(TfsService.FILE_RX_CHARACTERISTIC_UUID)
                .flatMap(frames -> Observable.merge(frames, device.writeCharacteristic(TfsService.FILE_TX_CHARACTERISTIC_UUID, data).ignoreElement().<byte[]>toObservable()))
                .filter(GattRequester::isAnswer)
                .firstOrError());
    }

    private static boolean isAnswer(byte[] frame) {
        NotificationType type = BleTransferChannel.decode(frame).getType();
        return type == NotificationType.RESPONSE_OK || type == NotificationType.RESPONSE_NOT_ALLOWED;
    }

    @Override
    public g_2<byte[]> getNotifications() {
        return g_2.of(device.d(TfsService.FILE_RX_CHARACTERISTIC_UUID).flatMap(frames -> frames).toFlowable(BackpressureStrategy.BUFFER));
    }
}
