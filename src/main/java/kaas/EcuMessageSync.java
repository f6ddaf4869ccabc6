/*
 * Pushes the ECU messages stored for an item to a BLE device and reports whether every write
 * succeeded. syncEcuMessages loads the stored list, reads the device's last message id into
 * lastMessageId when that list is non-empty, keeps only newer messages, orders them by message id
 * and writes each one as a POST to se/set, then collects the responses into a SyncResult.
 * observeMessages instead exposes the stored list as a stream on the scheduler chosen at
 * construction. lastMessageId is shared instance state, so overlapping syncs on one instance read
 * and write the same field.
 */
package kaas;

import android.util.Base64;

import bp.a_2;

import com.solraria.kaas.logging.Plop;

import do_.a0_2;
import do_.g_2;
import do_.s_2;
import do_.v_2;
import do_.w_2;

import app.ble.BleSubscriber;

import entity.Bookmark;
import entity.Item;

import app.repository3.EcuMessageApi;

import notification.ErrorCode;

import status.SyncResult;

import transfer.ResourceResponse;
import transfer.TransferRequest;

import app.util.HexFormatter;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class EcuMessageSync {

    private static final URI MSG_ID_URI = URI.create("se/msg_id");
    private static final URI SET_URI = URI.create("se/set");

    private final EcuMessageApi keycore;
    private final v_2 scheduler;

    /**
     * Highest message id the device reported. It starts at 0, so before any successful read every
     * message with a positive id counts as unsent.
     */
    private long lastMessageId = 0;

    public EcuMessageSync(EcuMessageApi keycore) {
        this.keycore = keycore;
        this.scheduler = a_2.d();
    }

    private static int compareByTime(Bookmark a, Bookmark b) {
        return Long.compare(a.getMessageId(), b.getMessageId());
    }

    private static s_2<ResourceResponse> sendRequest(BleSubscriber device, TransferRequest request) {
        return device.writeCharacteristic(request).W();
    }

    /**
     * A failed status keeps the previous value instead of resetting it; the bookmarks pass through
     * unchanged.
     */
    private List<Bookmark> updateLastId(List<Bookmark> bookmarks, ResourceResponse response) {
        if (response.getStatus().isSuccessful()) {
            lastMessageId = HexFormatter.bytesToLong(response.getContent());
        }
        Plop.d("Message id is %d", lastMessageId);
        return bookmarks;
    }

    private List<Bookmark> filterUnsent(List<Bookmark> ecuMessages) {
        List<Bookmark> unsent = new ArrayList<>();
        for (Bookmark ecuMessage : ecuMessages) {
            // Strictly greater: with lastMessageId 5 and ids 3, 5, 6, 9, only 6 and 9 remain.
            if (ecuMessage.getMessageId() > lastMessageId) {
                unsent.add(ecuMessage);
            }
        }
        Plop.v("KaaS SDK will send %d to the device", unsent.size());
        return unsent;
    }

    private a0_2<List<Bookmark>> sendMessages(BleSubscriber device, List<Bookmark> bookmarks) {
        // With nothing stored the device is not queried, so lastMessageId keeps its earlier value.
        if (!bookmarks.isEmpty()) {
            return device.writeCharacteristic(new TransferRequest.TransferRequestBuilder(MSG_ID_URI).get().build())
                    .E(response -> updateLastId(bookmarks, response));
        } else {
            return w_2.D(bookmarks);
        }
    }

    private static boolean allSucceeded(List<ResourceResponse> responses) {
        // No responses, for example when nothing was unsent, counts as success; otherwise a single
        // status other than NO_ERROR makes the result false.
        if (responses.isEmpty()) {
            return true;
        } else {
            boolean anyError = false;
            for (ResourceResponse resourceResponse : responses) {
                if (resourceResponse.getStatus() != ErrorCode.NO_ERROR) {
                    anyError = true;
                }
            }
            return !anyError;
        }
    }

    public final g_2<List<Bookmark>> observeMessages(Item context) {
        Plop.d("Observing ecu messages from Keycore started...");
        return keycore.getEcuMessages(context.getId()).a0().q0(scheduler);
    }

    public final w_2<SyncResult> syncEcuMessages(BleSubscriber device, Item context) {
        return keycore.getEcuMessages(context.getId())
                .D(list -> logRetrieved(list))
                .K()
                .y(list -> sendMessages(device, list))
                .E(list -> filterUnsent(list))
                .E(list -> sortByTime(list))
                .P(a_2.c())
                .I(a_2.a())
                .B(list -> asIterable(list))
                .i0(message -> toRequest(message))
                .r(request -> sendRequest(device, request))
                .W0()
                .E(responses -> toResult(responses));
    }

    private static Iterable<Bookmark> asIterable(List<Bookmark> list) {
        return list;
    }

    private static List<Bookmark> sortByTime(List<Bookmark> list) {
        // Sorts the given list in place by ascending message id, so writes go out lowest id first.
        Collections.sort(list, EcuMessageSync::compareByTime);
        return list;
    }

    private static void logRetrieved(List<Bookmark> list) {
        Plop.d("KaaS SDK retrieved %d ecu messages from internal database.", list.size());
    }

    private static TransferRequest toRequest(Bookmark message) {
        Plop.v("Sending ecu message: (%d)", message.getMessageId());
        // Stored data is Base64 text that is decoded into raw bytes for the body; each write waits
        // up to 8 seconds.
        return new TransferRequest.TransferRequestBuilder(SET_URI).post(Base64.decode(message.getData(), Base64.DEFAULT))
                .setTimeout(8000, TimeUnit.MILLISECONDS)
                .build();
    }

    private SyncResult toResult(List<ResourceResponse> responses) {
        return new SyncResult(allSucceeded(responses));
    }
}
