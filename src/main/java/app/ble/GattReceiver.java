package app.ble;

import android.util.SparseArray;

import app.vds.VdsLogger;

import do_.g_2;
import do_.w_2;

import gatt.VdsService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import protocol.VdsMethod;

import requests.DtcCodeSet;
import requests.SubscribeRequest;

import responses.DiscoverResponse;
import responses.DtcRecord;
import responses.DtcRecordMap;

import sl.f0_2;

/**
 * The car's vehicle data service (VDS) over its GATT connection: a request frame is written to the service's TX
 * characteristic and the car answers on the RX one with frames of the same method. The framing is this project's own
 * (no file gives the car's): every frame begins with its method's byte; a request then carries its code set's type and
 * ids, a discover answer the ids of the codes that the car serves, a read or subscription answer each code's records
 * (code, status, time in seconds and severity, the last three possibly missing).
 */
public final class GattReceiver implements BleReceiver {
    private final f0_2 device;

    public GattReceiver(f0_2 device) {
        this.device = device;
    }

    @Override
    public w_2<DiscoverResponse> listServices() {
        return w_2.of(answers(VdsMethod.DISCOVER, request(VdsMethod.DISCOVER, null)).firstOrError()
                .map(GattReceiver::discoverResponse)
                .doOnSuccess(VdsLogger.discoverResponseHandler())
                .doOnError(VdsLogger.errorHandler(VdsMethod.DISCOVER)));
    }

    @Override
    public w_2<DtcRecordMap> connectDevice(DtcCodeSet codes) {
        return w_2.of(answers(VdsMethod.READ, request(VdsMethod.READ, codes)).firstOrError()
                .map(GattReceiver::records)
                .doOnSuccess(VdsLogger.responseHandler(VdsMethod.READ))
                .doOnError(VdsLogger.errorHandler(VdsMethod.READ)));
    }

    /** The car answers a subscription with its current records, then again whenever they change. */
    @Override
    public g_2<DtcRecordMap> subscribe(SubscribeRequest request) {
        return g_2.of(answers(VdsMethod.SUBSCRIBE, request(VdsMethod.SUBSCRIBE, null))
                .map(GattReceiver::records)
                .doOnNext(VdsLogger.responseHandler(VdsMethod.SUBSCRIBE))
                .doOnError(VdsLogger.errorHandler(VdsMethod.SUBSCRIBE))
                .toFlowable(BackpressureStrategy.BUFFER));
    }

    /** The car's frames for this method; they are listened to before the request is written. */
    private Observable<byte[]> answers(VdsMethod method, byte[] request) {
        return device.d(VdsService.RX_CHARACTERISTIC_UUID)
                .flatMap(frames -> Observable.merge(frames, device.writeCharacteristic(VdsService.TX_CHARACTERISTIC_UUID, request)
                        .doOnSubscribe(subscription -> VdsLogger.payloadHandler(method, true).accept(request))
                        .ignoreElement().<byte[]>toObservable()))
                .filter(frame -> frame.length > 0 && frame[0] == method.ordinal())
                .doOnNext(VdsLogger.payloadHandler(method, false));
    }

    /** A request frame: its method, then its code set's type and ids (none without a code set). */
    public static byte[] request(VdsMethod method, DtcCodeSet codes) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(method.ordinal());
            out.writeByte(codes == null ? 0 : codes.getType());
            List<Long> ids = codes == null ? new ArrayList<>() : codes.getIds();
            out.writeShort(ids.size());
            for (Long id : ids) {
                out.writeInt(id.intValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The method a frame is for. */
    public static VdsMethod method(byte[] frame) {
        return VdsMethod.values()[frame[0]];
    }

    /** The code set that a request frame asks for. */
    public static DtcCodeSet codeSet(byte[] frame) {
        try (DataInputStream in = frameBody(frame)) {
            DtcCodeSet codes = new DtcCodeSet(in.readByte());
            for (int count = in.readShort(); count > 0; count--) {
                codes.add((long) in.readInt());
            }
            return codes;
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed VDS request", e);
        }
    }

    /** A discover answer frame. */
    public static byte[] answer(DiscoverResponse response) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(VdsMethod.DISCOVER.ordinal());
            out.writeShort(response.getCodeIds().size());
            for (Long id : response.getCodeIds()) {
                out.writeInt(id.intValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A read or subscription answer frame: each code's id and its records. */
    public static byte[] answer(VdsMethod method, DtcRecordMap records) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(method.ordinal());
            out.writeShort(records.getRecords().size());
            for (int i = 0; i < records.getRecords().size(); i++) {
                out.writeInt(records.getRecords().keyAt(i));
                List<DtcRecord> codeRecords = records.getRecords().valueAt(i);
                out.writeShort(codeRecords.size());
                for (DtcRecord record : codeRecords) {
                    out.writeUTF(record.getCode());
                    out.writeBoolean(record.getStatus() != null);
                    if (record.getStatus() != null) out.writeInt(record.getStatus());
                    out.writeBoolean(record.getTimestamp() != null);
                    if (record.getTimestamp() != null) out.writeLong(record.getTimestamp());
                    out.writeBoolean(record.getSeverity() != null);
                    if (record.getSeverity() != null) out.writeUTF(record.getSeverity());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    static DiscoverResponse discoverResponse(byte[] frame) {
        try (DataInputStream in = frameBody(frame)) {
            List<Long> ids = new ArrayList<>();
            for (int count = in.readShort(); count > 0; count--) {
                ids.add((long) in.readInt());
            }
            return new DiscoverResponse(ids);
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed VDS answer", e);
        }
    }

    static DtcRecordMap records(byte[] frame) {
        try (DataInputStream in = frameBody(frame)) {
            SparseArray<List<DtcRecord>> records = new SparseArray<>();
            for (int codes = in.readShort(); codes > 0; codes--) {
                int id = in.readInt();
                List<DtcRecord> codeRecords = new ArrayList<>();
                for (int count = in.readShort(); count > 0; count--) {
                    String code = in.readUTF();
                    Integer status = in.readBoolean() ? in.readInt() : null;
                    Long timestamp = in.readBoolean() ? in.readLong() : null;
                    String severity = in.readBoolean() ? in.readUTF() : null;
                    codeRecords.add(new DtcRecord(code, status, timestamp, severity));
                }
                records.put(id, codeRecords);
            }
            return new DtcRecordMap(records);
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed VDS answer", e);
        }
    }

    /** The frame after its method's byte. */
    private static DataInputStream frameBody(byte[] frame) {
        return new DataInputStream(new ByteArrayInputStream(frame, 1, frame.length - 1));
    }
}
