/*
 * Holds the three collaborators the caller passes in and, during construction, sets up handling
 * for notifications from three RX characteristics of the f0_2 device. buildNotifications builds
 * one pipeline per UUID from device.d, tags each byte array with its UUID through
 * notificationMapper, combines the three with p_2.k0, and passes logNotification and ignoreError
 * to G0. The c_2 returned from that call is the only state this class derives itself, and finalize
 * disposes it. The requester, subscriber and receiver are stored as given and are only returned
 * through the getters.
 */
package app.ble;

import com.solraria.kaas.logging.Plop;

import do_.p_2;
import do_.s_2;

import eo.c_2;

import gatt.RequestContext;
import gatt.ScsService;
import gatt.TfsService;
import gatt.VdsService;

import ho.g_2;

import java.util.UUID;

import sl.f0_2;

public class BleConnection implements RequestContext {
    /**
     * Pairs one payload with the characteristic UUID it came from, so the combined stream can
     * still tell the three sources apart.
     */
    static class Notification2 {
        final UUID uuid;
        final byte[] data;

        Notification2(UUID uuid, byte[] data) {
            this.uuid = uuid;
            this.data = data;
        }
    }

    private final BleRequester transport;
    private final BleSubscriber subscriber;
    private final BleReceiver receiver;
    private final c_2 disposable;

    private static s_2<byte[]> scsSource(p_2<byte[]> connection) {
        // Hands the inner notification stream to the flattening step unchanged
        return connection;
    }

    private static void logNotification(Notification2 n) {
        if (VdsService.RX_CHARACTERISTIC_UUID.equals(n.uuid)) {
            Plop.d("[BLE][Notification] Got notification from VDS_RX_CHARACTERISTIC_UUID");
        } else if (TfsService.FILE_RX_CHARACTERISTIC_UUID.equals(n.uuid)) {
            Plop.d("[BLE][Notification] Got notification from TFS_FILE_RX_CHARACTERISTIC_UUID");
        } else if (ScsService.AUTH_RX_CHARACTERISTIC_UUID.equals(n.uuid)) {
            Plop.d("[BLE][Notification] Got notification from SCS_AUTH_RX_CHARACTERISTIC_UUID");
        } else {
            Plop.d("[BLE][Notification] Got notification from %s", n.uuid.toString());
        }
    }

    private static void ignoreError(Throwable throwable) {
        // Explicitly discard errors
    }

    /**
     * Runs once, from the constructor. The three pipelines differ only in the UUID given to
     * device.d and to notificationMapper, so adding a characteristic means adding one more
     * pipeline and one more argument to p_2.k0.
     */
    private c_2 buildNotifications(f0_2 device) {
        UUID vdsUuid = VdsService.RX_CHARACTERISTIC_UUID;
        p_2<Notification2> vdsPipeline = device.d(vdsUuid)
                .W(c -> scsSource(c))
                .i0(notificationMapper(vdsUuid));

        p_2<Notification2> tfsPipeline = device.d(TfsService.FILE_RX_CHARACTERISTIC_UUID)
                .W(c -> scsSource(c))
                .i0(notificationMapper(TfsService.FILE_RX_CHARACTERISTIC_UUID));

        p_2<Notification2> scsPipeline = device.d(ScsService.AUTH_RX_CHARACTERISTIC_UUID)
                .W(c -> scsSource(c))
                .i0(notificationMapper(ScsService.AUTH_RX_CHARACTERISTIC_UUID));

        p_2<Notification2> merged = p_2.k0(vdsPipeline, tfsPipeline, scsPipeline);

        // logNotification handles each value and ignoreError handles each throwable, so nothing is
        // stored or forwarded; the c_2 returned here is what finalize disposes.
        return merged.G0(
                notification -> logNotification(notification),
                BleConnection::ignoreError
        );
    }

    private static g_2<byte[], Notification2> notificationMapper(UUID uuid) {
        return data -> new Notification2(uuid, data);
    }

    public BleConnection(f0_2 device, BleRequester transport, 
                         BleSubscriber subscriber, BleReceiver receiver) {
        this.transport = transport;
        this.subscriber = subscriber;
        this.receiver = receiver;
        this.disposable = buildNotifications(device);
    }

    @Override
    protected void finalize() throws Throwable {
        Plop.d("[BLE] Connection instance is being destroyed");
        disposable.dispose();
        super.finalize();
    }

    public BleRequester getTransport() {
        return transport;
    }

    public BleSubscriber getSubscriber() {
        return subscriber;
    }

    public BleReceiver getReceiver() {
        return receiver;
    }
}
