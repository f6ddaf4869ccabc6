/*
 * Checks whether the selected virtual key's vehicle can be found by a scan within a given timeout.
 * createSingle loads the selected key, scans its address and maps a found session to VISIBLE. It
 * records when the chain starts and logs the elapsed time on success. mapScanError turns a
 * TimeoutException into NOT_VISIBLE and rewraps one BleScanException reason.
 */
package app.keys;

import com.solraria.kaas.ble.exception.KaaSBleAndroidNTooOftenScanException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import domain.ScanResult;

import do_.a0_2;
import do_.w_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;

import session.Session;

import app.prefs.KaasPrefs;

import app.keys2.SelectedVirtualKeyProvider;

import eo.c_2;

import task.Executor;

import device.DeviceManager;
import app.util.HexFormatter;

import entity.Item;

import execution.ExecutionContext;

/**
 * Extends BaseOperation without type arguments, so params arrive as Object and must be a
 * ScanParams.
 */
public class ScanVehicleOperation extends BaseOperation {

    private final DeviceManager scanner;
    private final KaasPrefs sessionState;
    private final SelectedVirtualKeyProvider vehicleRepository;

    ScanVehicleOperation(ExecutionContext context, Executor.Options options, KaasPrefs sessionState, DeviceManager scanner,
                         SelectedVirtualKeyProvider vehicleRepository) {
        super(context);
        this.vehicleRepository = vehicleRepository;
        this.sessionState = sessionState;
        this.scanner = scanner;
    }

    @Override
    protected String tag() {
        return "ScanVehicle";
    }

    @Override
    public w_2 createSingle(Object paramsTemp) {
        // The cast runs before the session check. Anything other than a ScanParams throws
        // ClassCastException even when the session is closed.
        ScanParams params = (ScanParams) paramsTemp;

        if (!sessionState.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // Created fresh on each createSingle call and shared only by markScanStart and
        // logScanDuration in this chain.
        AtomicReference<DateTime> scanStartTime = new AtomicReference<>();

        return vehicleRepository.getSelectedVirtualKey()
                .y(item -> scanForVehicle(scanner, params.timeout, params.timeUnit, item))
                .t(disposable -> markScanStart(scanStartTime, disposable))
                .u(scanResult -> logScanDuration(scanStartTime, scanResult));

    }

    private static a0_2<ScanResult> scanForVehicle(DeviceManager scanner,
                                                  long scanTimeout,
                                                  TimeUnit scanTimeUnit,
                                                  Item vehicle) {
        return scanner.scanDevice(vehicle.getAddress())
                .R(scanTimeout, scanTimeUnit)
                .E(session -> visibleResult(session))
                .K(throwable -> mapScanError(throwable));
    }

    /**
     * A TimeoutException becomes the value NOT_VISIBLE rather than an error. A BleScanException
     * whose reason equals 2147483646 is rewrapped in KaaSBleAndroidNTooOftenScanException. Any
     * other throwable is passed on unchanged.
     */
    private static a0_2 mapScanError(Throwable throwable) {
        if(throwable instanceof TimeoutException) {
            return w_2.D(ScanResult.NOT_VISIBLE);
        }

        if (throwable instanceof BleScanException) {
            BleScanException androidException = (BleScanException)throwable;
            if(androidException.getReason() == 2147483646) {
                return w_2.v(new KaaSBleAndroidNTooOftenScanException(throwable));
            }
        }

        return w_2.v(throwable);
    }

    /**
     * Ignores the disposable and stores the current time as the start of the scan.
     */
    private static void markScanStart(AtomicReference<DateTime> scanStartTime,
                                      c_2 disposable) {
        scanStartTime.set(new DateTime());
    }

    /**
     * Ignores scanResult and logs the time from the stored start to now, formatted by
     * HexFormatter.formatDuration.
     */
    private static void logScanDuration(AtomicReference<DateTime> scanStartTime, ScanResult scanResult) {
        Plop.d("[SPEED] [SCAN VEHICLE] [%s]",
                HexFormatter.formatDuration(scanStartTime.get(), new DateTime()));
    }

    /**
     * Any session found counts as VISIBLE. The session's contents are not inspected.
     */
    private static ScanResult visibleResult(Session session) {
        return ScanResult.VISIBLE;
    }

    /**
     * Immutable timeout and unit for one scan. BaseOperation logs it through toString; for
     * example, of(10, TimeUnit.SECONDS) prints "Params{timeout=10, timeUnit=SECONDS}".
     */
    public static final class ScanParams {
        private final long timeout;
        private final TimeUnit timeUnit;

        public static ScanParams of(long timeout, TimeUnit timeUnit) {
            return new ScanParams(timeout, timeUnit);
        }

        private ScanParams(long timeout, TimeUnit timeUnit) {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
        }

        @Override
        public String toString() {
            return "Params{" +
                    "timeout=" + timeout +
                    ", timeUnit=" + timeUnit +
                    '}';
        }
    }
}
