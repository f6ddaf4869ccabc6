/*
 * Builds the list of virtual key references for the open session. It first remembers the selected
 * key, loads the stored virtual keys, and requests ECU messages for their distinct ECU ids. It
 * then checks each key's signature with VirtualKeyVerifier and converts the verified keys with the
 * response converter. If the selected key is later reported gone through VirtualKeyException, the
 * device it points at is disconnected, but the key list is still handed on. buildSignedPayload
 * defines the byte layout that VirtualKeyVerifier checks the signature against.
 */
package app.keys;

import android.util.Base64;

import device.DeviceManager;
import device.KeyMaterial;
import app.converter.ResponseConverter;
import app.data.KeyReference;
import app.context.OperationContext;
import app.execution.Scheduler;
import app.keys2.SelectedVirtualKeyProvider;
import app.prefs.KaasPrefs;
import app.repository3.EcuMessageApi;
import app.repository3.VirtualKeyApi;
import app.request.Encoding.ByteEncoder;
import app.security.SecurityController;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.logging.Plop;

import do_.g_2;
import do_.w_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetVirtualKeys extends BaseOperation<List<KeyReference>, Object> {

    private final SelectedVirtualKeyProvider deviceSource;
    private final ResponseConverter cipherService;
    private final VirtualKeyApi keyStore;
    private final KaasPrefs sessionState;
    private final EcuMessageApi messageRepository;
    private final DeviceManager connector;
    private final SecurityController securityController;
    private entity.Item selectedKey;

    public GetVirtualKeys(OperationContext context, Scheduler byteEncoder,
                          SecurityController securityController, KaasPrefs sessionState,
                          ResponseConverter cipherService,
                          VirtualKeyApi keyStore,
                          EcuMessageApi messageRepository,
                          CloseSession sessionKey,
                          SelectedVirtualKeyProvider deviceSource,
                          DeviceManager connector) {
        super(context, sessionKey);
        this.securityController = securityController;
        this.sessionState = sessionState;
        this.cipherService = cipherService;
        this.keyStore = keyStore;
        this.messageRepository = messageRepository;
        this.deviceSource = deviceSource;
        this.connector = connector;
    }

    // Bytes over which the virtual key signature is checked
    static byte[] buildSignedPayload(entity.Item virtualKey) {
        // Concatenates, in this fixed order: device id, 4-byte sequence, 4-byte start and end
        // times, ECU id, key id, the decoded payload, 1-byte flags, one byte for primary (1) or
        // not (0), source, and 4-byte counter. Changing the order or any width changes the bytes
        // the signature is checked over. Strings are encoded with getBytes in the platform
        // charset.
        List<byte[]> signedData = new ArrayList<>();
        signedData.add(virtualKey.getDeviceId().getBytes());
        signedData.add(ByteEncoder.encode((int) virtualKey.getSequence(), 4));
        // Times are cut to whole epoch seconds and then cast to int. For example, 12345 ms becomes
        // 12.
        signedData.add(ByteEncoder.encode((int) (virtualKey.getStartTime().getMillis() / 1000), 4));
        signedData.add(ByteEncoder.encode((int) (virtualKey.getEndTime().getMillis() / 1000), 4));
        signedData.add(virtualKey.getEcuId().getBytes());
        signedData.add(virtualKey.getId().getBytes());
        // A malformed payload makes Base64.decode throw IllegalArgumentException, which aborts the
        // build.
        signedData.add(Base64.decode(virtualKey.getPayloadBase64(), Base64.DEFAULT));
        signedData.add(ByteEncoder.encode((int) virtualKey.getFlags(), 1));
        if (virtualKey.isPrimary()) {
            signedData.add(new byte[]{1});
        } else {
            signedData.add(new byte[]{0});
        }
        signedData.add(virtualKey.getSource().getBytes());
        signedData.add(ByteEncoder.encode(virtualKey.getCounter(), 4));

        // Null parts are skipped in both passes, so the length sum and the copy offsets stay in
        // step.
        int len = 0;
        for (byte[] b : signedData)
            if (b != null)
                len += b.length;

        byte[] data = new byte[len];
        int offset = 0;
        for (byte[] b : signedData) {
            if (b != null) {
                System.arraycopy(b, 0, data, offset, b.length);
                offset += b.length;
            }
        }
        return data;

    }

    private static Iterable toIterable(List list) {
        return list;
    }

    /**
     * Disconnects the device of the remembered key only when the error is a VirtualKeyException, a
     * key with an id was stored, and the device manager finds that address. For any error, the
     * result is built from keys, so the list carries on.
     */
    private do_.a0_2 handleKeyError(List keys, Throwable e) {
        if (e instanceof VirtualKeyException) {
            Plop.w("Virtual key selected is no more available.");
            if (selectedKey != null && selectedKey.getId() != null) {
                final KeyMaterial key = connector.findDevice(selectedKey.getAddress());
                if (key != null) {
                    Plop.w("KaaS SDK will be disconnected from KaaS Device as the selected key is no more available.");
                    key.disconnect();
                }
            }
        }
        return w_2.D(keys);
    }

    private static List identity(List keys, entity.Item v) {
        return keys;
    }

    /**
     * Reads the selected key again only as a check. identity discards the key and keeps the
     * incoming list, and a failure goes to handleKeyError.
     */
    private do_.a0_2<List> fetchKeys(List messages) {
        List keys = (List) messages;

        return deviceSource.getSelectedVirtualKey()
                .E(item -> {
                    return identity(keys, (entity.Item) item);
                })
                .K(e -> this.handleKeyError(keys, e));

    }

    /**
     * Replaces a failed selected-key lookup with a new blank Item, so loading the keys still goes
     * ahead. storeSelectedKey keeps it only if its id is non-null.
     */
    private static do_.a0_2 emptyKeyList(Throwable t) {
        return w_2.D(new entity.Item());
    }

    /**
     * An earlier selectedKey is kept when the new one has no id. The stored virtual keys are
     * loaded whatever the selection is.
     */
    private do_.a0_2 storeSelectedKey(entity.Item selectedKey) {
        if (selectedKey.getId() != null) {
            this.selectedKey = selectedKey;
        }
        return keyStore.getVirtualKeys().K();
    }

    private static List returnList(List messages, List item) {
        return messages;
    }

    /**
     * Collects distinct, non-null, non-empty ECU ids in the order they are first seen. For
     * example, ids A, A, empty, B give [A, B]. With no ids it makes no request. Otherwise
     * returnList drops the fetched messages, so both paths pass on the same key list.
     */
    private do_.a0_2 fetchEcuMessages(List items) {
        List deviceIds = new ArrayList<>();
        Iterator keyIterator = items.iterator();
        while (keyIterator.hasNext()) {
            entity.Item key = (entity.Item) keyIterator.next();
            if (!deviceIds.contains(key.getEcuId())) {
                String ecuId = key.getEcuId();
                if (ecuId != null && ecuId.length() != 0) {
                    deviceIds.add(key.getEcuId());
                }
            }
        }
        if (deviceIds.size() == 0) {
            return w_2.D(items);
        }
        return messageRepository.getEcuMessages(deviceIds).E(item -> {
            return returnList(items, (List) item);
        });
    }

    @Override
    protected final g_2<List<KeyReference>> createObservable(Object p1) {
        // Returns before any key is read when the session is closed.
        if (!sessionState.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        g_2 keyFlow = deviceSource
                .getSelectedVirtualKey()
                .K(t -> {
                    return emptyKeyList((Throwable) t);
                })
                .y(v -> {
                    return storeSelectedKey((entity.Item) v);
                })
                .y(e -> {
                    return fetchEcuMessages((List) e);
                })
                .A(v -> {
                    return toIterable((List) v);
                });
        KaasPrefs state = sessionState;
        SecurityController controller = securityController;

        // Each key goes through VirtualKeyVerifier, which yields a SecurityException for a bad
        // signature. The keys then pass through fetchKeys and are mapped to KeyReference by the
        // converter.
        return keyFlow
                .L(new VirtualKeyVerifier(state, controller))
                .A0()
                .y(e -> {
                    return fetchKeys((List) e);
                })
                .E(keys -> cipherService.map((List) keys))
                .V()
                ;
    }

    @Override
    protected final String tag() {
        return "GetVirtualKeys";
    }

}
