/*
 * Listens on a BLE device for resource notifications that match a path pattern, reads the
 * referenced resource back from the device, and forwards the successful payloads as Base64 acks to
 * a command API. start builds the whole reactive chain once and keeps its subscription in
 * disposable; stop or a later start cancels it. The stages receive, in order, buildRequest,
 * fetchResponse, isSuccessfulResponse, buildAck and sendCommands, with onSent and logError at the
 * end.
 */
package kaas;

import android.util.Base64;

import com.solraria.kaas.logging.Plop;

import do_.g_2;

import eo.c_2;

import app.ble.BleSubscriber;

import data.Ack;
import entity.Item;

import app.repository3.EcuCommandApi;

import model.ModuleType;

import transfer.ResourceFilter;
import transfer.ResourceResponse;
import transfer.TransferRequest;

import yu.a_2;

import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class EcuCommandSender {

    private final EcuCommandApi keycoreClient;
    /**
     * Subscription of the running chain; it stays null until start runs.
     */
    private c_2 disposable;

    public EcuCommandSender(EcuCommandApi keycoreClient) {
        this.keycoreClient = keycoreClient;
    }

    private static a_2 handleSendError(Throwable throwable) {
        Plop.w(throwable);
        return g_2.G();
    }

    private static void onSent(Boolean sendSuccess) {
    }

    private static TransferRequest buildRequest(Item context, ResourceResponse response) {
        URI targetUri;
        // RCK_2 modules fetch the exact resource path the notification named; every other module
        // type fetches the fixed se/get path.
        if (context.getModuleType() == ModuleType.RCK_2) {
            targetUri = URI.create(response.getResource());
        } else {
            targetUri = URI.create("se/get");
        }

        return new TransferRequest.TransferRequestBuilder(targetUri)
                .get()
                .setTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    private static a_2<ResourceResponse> fetchResponse(BleSubscriber device, TransferRequest transferRequest) {
        return device.writeCharacteristic(transferRequest).V().c0(EcuCommandSender::handleSendError);
    }

    private static boolean isSuccessfulResponse(ResourceResponse response) {
        return response.getStatus().isSuccessful();
    }

    /**
     * NO_WRAP keeps the Base64 text on one line; for content bytes 1, 2, 3 the data becomes AQID.
     */
    private static Ack buildAck(Item context, ResourceResponse response) {
        Ack ack = new Ack();
        ack.setId(context.getId());
        ack.setData(Base64.encodeToString(response.getContent(), Base64.NO_WRAP));
        return ack;
    }

    private a_2<Boolean> sendCommands(List<Ack> acks) {
        // An empty batch reports true without any call to the API; otherwise the list is copied
        // before being handed over.
        if (!acks.isEmpty()) {
            Plop.d("Sending %d ecu commands to Keycore...", acks.size());
            return keycoreClient.sendCommands(new java.util.ArrayList<>(acks)).V().D(EcuCommandSender::logSendResult);
        } else return g_2.T(true);
    }

    private static void logError(Throwable throwable) {
        Plop.e(throwable);
    }

    private static void logSendResult(Boolean result) {
        if (result) {
            Plop.i("Ecu commands was successfully sent to Keycore");
        } else {
            Plop.w("Ecu commands was not successfully sent to Keycore");
        }
    }

    public final void stop() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final void start(BleSubscriber device, Item context) {
        // Cancelling a live subscription first means one instance never runs two chains at once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The 10-second stage sits between buildAck, which yields one Ack, and sendCommands, which
        // takes a list.
        disposable = device.observeCharacteristic(
                        new ResourceFilter.ResourceFilterBuilder("se\\/get\\/[1-9]+").build())
                .U(resourceResponse -> buildRequest(context, resourceResponse))
                .L(transferRequest -> fetchResponse(device, transferRequest))
                .q0(bp.a_2.c()).W(bp.a_2.a()).J(EcuCommandSender::isSuccessfulResponse)
                .U(resourceResponse -> buildAck(context, resourceResponse))
                .m(10, TimeUnit.SECONDS)
                .L(this::sendCommands)
                .l0(EcuCommandSender::onSent, EcuCommandSender::logError);
    }
}
