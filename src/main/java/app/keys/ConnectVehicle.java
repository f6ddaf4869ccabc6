/*
 * Opens a BLE connection to the vehicle of the selected virtual key, but only once the SDK session
 * is open. The vehicle is looked up, its device is scanned for by address, and the session that is
 * found is connected with a time-sync task chosen by module type. Each call first disposes any
 * chain left from an earlier call, then stores the new chain in connection. The returned flowable
 * also carries a callback that calls disposeConnection. The scanned flag is state shared between
 * the scan callbacks and handleConnectionError, and it decides how a TimeoutException is reported.
 */
package app.keys;

import device.DeviceManager;
import app.util.HexFormatter;
import ble.KeyMaterial;
import ble.RequestContext;
import ble.ConnectionRequest;
import auth.Authenticator;
import model.ModuleType;
import error.ServerException;
import app.repository3.ResultCode;
import app.context.OperationContext;
import app.repository3.VirtualKeyApi;
import app.keys2.SelectedVirtualKeyProvider;
import app.execution.Scheduler;
import session.Session;
import app.security.SecurityController;
import app.timesync.TimeSyncService;
import app.prefs.SessionFlags;
import app.prefs.KaasPrefs;
import app.ecu.timesync.EcuTimeSyncTask;
import app.ecu.timesync.TimeSyncTask;

import com.solraria.kaas.ble.exception.KaaSBleAndroidNTooOftenScanException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.ble.KaaSBleAuthenticationException;
import com.solraria.kaas.library.exception.ble.KaaSBleConnectionTimeoutException;
import com.solraria.kaas.library.exception.ble.KaaSBleDisconnectedException;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.exception.ble.KaaSBleScanDeviceNotFoundException;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import do_.g_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import kaas.EcuMessageSync;
import kaas.EcuCommandSender;

import org.joda.time.DateTime;

public class ConnectVehicle extends BaseOperation {

    private final DeviceManager bleScanner;
    private final OperationContext context2;
    private final SelectedVirtualKeyProvider deviceRepository;
    private final Authenticator vehicleChannel;
    private final TimeSyncService sessionManager;
    private final KaasPrefs sessionState;
    private final VirtualKeyApi keyStore;
    private final SecurityController bleClient;
    private final EcuMessageSync ecuConfig;
    private final EcuCommandSender vehicleSettings;
    private final SessionFlags commandChannel;
    /**
     * Holds the chain started by the latest createObservable call. It is null before the first
     * call and after disposeConnection releases a live chain.
     */
    private eo.c_2 connection;

    /**
     * False from markScanStarted until logScanStarted sets it true when a device session arrives.
     * handleConnectionError reads it to tell a scan timeout from a connection timeout. Because it
     * is instance state, every call on the same instance shares it.
     */
    private boolean scanned = false;

    ConnectVehicle(OperationContext context, Scheduler byteEncoder, KaasPrefs sessionState, DeviceManager bleScanner, VirtualKeyApi keyStore,
                   SelectedVirtualKeyProvider kaaSDeviceRepository, TimeSyncService sessionManager, SecurityController bleClient, EcuMessageSync ecuConfig,
                   EcuCommandSender vehicleSettings, SessionFlags commandChannel) {
        super(context);
        context2 = context;
        deviceRepository = kaaSDeviceRepository;
        this.sessionManager = sessionManager;
        this.sessionState = sessionState;
        this.bleScanner = bleScanner;
        this.keyStore = keyStore;
        vehicleChannel = null;
        this.bleClient = bleClient;
        this.ecuConfig = ecuConfig;
        this.vehicleSettings = vehicleSettings;
        this.commandChannel = commandChannel;
    }

    private static void logScanError(Throwable e) {
        Plop.e("ConnectVehicle::scanKaaSDevice " + e.getClass().getSimpleName());
    }

    /**
     * Clears scanned and stamps the scan start, so a timeout that comes before logScanStarted runs
     * is reported as KaaSBleScanDeviceNotFoundException. The disposable argument is not used.
     */
    private void markScanStarted(AtomicReference<DateTime> startTime, eo.c_2 disposable) {
        scanned = false;
        startTime.set(new DateTime());
    }

    /**
     * Marks the scan as done and logs how long it took, measured from the time markScanStarted
     * stored. startTime must already be set, or the duration has no start.
     */
    private void logScanStarted(AtomicReference<DateTime> startTime, Session sender) {
        scanned = true;

        Plop.d("[SPEED] [SCAN VEHICLE BEFORE CONNECTION] [%s]",
                HexFormatter.formatDuration(startTime.get(), new DateTime()));
    }

    /**
     * Maps a failure to a library exception by its type. ServerException becomes an authentication
     * error. BleScanException becomes the too-often-scan error for one reason code and a wrapping
     * KaaSBleException for any other. BleDisconnectedException becomes a disconnect error, and
     * TimeoutException is split by scanned. Anything else is wrapped in KaaSBleException. For
     * example, a timeout after a device was found gives KaaSBleConnectionTimeoutException carrying
     * params.timeout, while one before gives KaaSBleScanDeviceNotFoundException. The
     * authentication, disconnect and not-found exceptions are built without the original as their
     * cause.
     */
    private yu.a_2<ResultCode> handleConnectionError(Params params, Throwable e) {
        if (e instanceof ServerException) {
            return g_2.I(() ->
                    new KaaSBleAuthenticationException());
        }
        if (e instanceof BleScanException) {
            // reason code reported when Android throttles too frequent scans
            if (((BleScanException) e).getReason() == 2147483646) {
                Plop.e("ConnectVehicle::handleBleConnectionException KaaSBleAndroidNTooOftenScanException");
                return g_2.I(() -> new KaaSBleAndroidNTooOftenScanException(e));
            }
            return g_2.H(new KaaSBleException(e));
        }
        if (e instanceof BleDisconnectedException) {
            return g_2.I(() ->
                    new KaaSBleDisconnectedException());
        }
        if (e instanceof TimeoutException) {
            if (scanned) {
                return g_2.H(new KaaSBleConnectionTimeoutException(params.timeout));
            }
            return g_2.I(() ->
                    new KaaSBleScanDeviceNotFoundException());
        }
        return g_2.H(new KaaSBleException(e));
    }

    /**
     * Supplies SUCCESSFUL for a finished connect. The context argument is ignored.
     */
    private static ResultCode successResult(RequestContext context) {
        return ResultCode.SUCCESSFUL;
    }

    private static void logConnectionTime(AtomicReference<DateTime> connectionStartTime, ResultCode l) {
        Plop.d("[SPEED] [COMPLETE CONNECTION] [%s]",
                HexFormatter.formatDuration(connectionStartTime.get(), new DateTime()));
    }

    private static void logConnectError(Throwable throwable) {
        Plop.e("ConnectVehicle::connectKaaSDevice *_* " + throwable.getClass().getSimpleName());
    }

    /**
     * Returns SUCCESSFUL at once when the key's connection already reports connected, so a live
     * link is not connected or time-synced again. Otherwise it connects with a ConnectionRequest
     * that wraps a time-sync task built for this vehicle.
     */
    private yu.a_2<ResultCode> connectDevice(key.Item vehicle, Params params, Session session) {
        // The session's key must be a ble.KeyMaterial. Anything else makes this cast throw
        // ClassCastException.
        KeyMaterial kaasDevice = (KeyMaterial) session.getKey();
        if (kaasDevice.connection().isConnected()) {
            return g_2.T(ResultCode.SUCCESSFUL);
        }
        boolean disableDeviceTimeSynchronization = params.disableDeviceTimeSynchronization;
        if (null != vehicleChannel) {
            vehicle.getModuleType();
            final ModuleType defaultType = ModuleType.RABBIT;
            final ConnectionRequest channelTransport = new ConnectionRequest(this.vehicleChannel, 244);
        }

        ConnectionRequest ecuTask;
        // RCK_2 vehicles use TimeSyncTask, which is not given disableDeviceTimeSynchronization.
        // That Params option therefore only reaches EcuTimeSyncTask, for the other module types.
        if (vehicle.getModuleType() == ModuleType.RCK_2) {
            ecuTask = new ConnectionRequest(
                    new TimeSyncTask(ecuConfig, vehicleSettings, sessionManager, bleClient, keyStore, commandChannel, vehicle), 244);

        } else {
            ecuTask = new ConnectionRequest(
                    new EcuTimeSyncTask(ecuConfig, vehicleSettings, sessionManager, bleClient, keyStore, commandChannel, vehicle,
                            disableDeviceTimeSynchronization), 244);
        }
        // successResult turns the finished connect into SUCCESSFUL, and logConnectError logs the
        // class name of any failure.
        return kaasDevice.connect(ecuTask)
                .U(ConnectVehicle::successResult)
                .B(ConnectVehicle::logConnectError);
    }

    /**
     * Scan for the car's device by its address, then connect. Any error raised in this chain, including the timeout
     * built from params, is mapped by handleConnectionError.
     */
    private yu.a_2<ResultCode> scanAndConnect(Params params, key.Item vehicleDevice) {
        // A fresh reference per call keeps the scan timing of one call apart from another.
        // markScanStarted writes it and logScanStarted reads it.
        final AtomicReference<DateTime> scanStartTime = new AtomicReference<>();

        return bleScanner.scanDevice(vehicleDevice.getAddress())
                .t(d -> markScanStarted(scanStartTime, d))
                .u(sender -> logScanStarted(scanStartTime, sender))
                .s(ConnectVehicle::logScanError)
                .V()
                .L(device -> connectDevice(vehicleDevice, params, device))
                .v0(g_2.y0(params.timeout, params.timeUnit), ConnectVehicle::completeEmpty)
                .c0(e -> handleConnectionError(params, e));
    }

    /**
     * Stamps the start of the whole attempt, which logConnectionTime measures against. The handle
     * argument is not used.
     */
    private static void markConnecting(AtomicReference<DateTime> connectionStartTime, yu.c_2 d) {
        connectionStartTime.set(new DateTime());
    }

    /**
     * Ignores its result argument. It is the function paired with the params timeout in
     * scanAndConnect.
     */
    private static yu.a_2<ResultCode> completeEmpty(ResultCode l) {
        return g_2.V();
    }

    /**
     * Does nothing when no chain is held or the held one is already disposed, so calling it twice
     * in a row is harmless.
     */
    private void disposeConnection() {
        if (connection != null && !connection.isDisposed()) {
            Plop.d("Connection is being disposed");
            connection.dispose();
            connection = null;
        }
    }

    @Override
    public final g_2 createObservable(Object parameter) {
        // The parameter must be a ConnectVehicle.Params, or this cast throws ClassCastException.
        Params params = (Params) parameter;
        // Returns before any lookup, scan or connect starts, handing back a
        // SessionClosedException.
        if (!sessionState.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        final AtomicReference<DateTime> connectionStartTime = new AtomicReference<>();
        // Releases any chain from an earlier call before starting a new one, so connection only
        // ever refers to the latest attempt.
        disposeConnection();

        // The connection chain pushes its events into this subject, which backs the returned flowable
        cp.a_2 operationResult = cp.a_2.g1();

        // The vehicle lookup uses the context's work scheduler before scanAndConnect runs.
        // markConnecting and logConnectionTime bracket the whole attempt using the shared
        // connectionStartTime.
        connection = deviceRepository.getVehicle()
                .P(context2.getWorkScheduler())
                .V()
                .L(kaasVehicle -> scanAndConnect(params, kaasVehicle))
                .E(connectionStartTime1 -> markConnecting(connectionStartTime, connectionStartTime1))
                .D(signal -> logConnectionTime(connectionStartTime, signal))
                .m0(operationResult::e, operationResult::a, operationResult::b);

        // The callback added here calls disposeConnection, releasing whatever chain connection
        // holds at that moment.
        return operationResult.e0().V0(do_.a_2.LATEST).x(() -> disposeConnection());
    }

    @Override
    protected final String tag() {
        return "ConnectVehicle";
    }

    /**
     * Connect options that can only be built through Builder. timeout and timeUnit together set
     * the time limit used in scanAndConnect.
     */
    public static final class Params {

        private final long timeout;

        private final TimeUnit timeUnit;

        private final boolean disableDeviceTimeSynchronization;

        private Params(long timeout, TimeUnit timeUnit, boolean disableDeviceTimeSynchronization) {
            super();
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.disableDeviceTimeSynchronization = disableDeviceTimeSynchronization;
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "timeout=" + timeout +
                    ", timeUnit=" + timeUnit +
                    ", disableDeviceTimeSynchronization=" + disableDeviceTimeSynchronization +
                    '}';
        }

        /**
         * Fields that are never set keep Java defaults: timeout 0, timeUnit null, and the flag
         * false, which leaves time synchronization on. Calling timeout twice keeps only the last
         * pair.
         */
        public static final class Builder {

            private long timeout;

            private TimeUnit timeUnit;

            private boolean disableDeviceTimeSynchronization;

            public final Params.Builder timeout(long timeout, TimeUnit timeUnit) {
                this.timeout = timeout;
                this.timeUnit = timeUnit;
                return this;
            }

            public final Params.Builder disableDeviceTimeSynchronization(boolean disableDeviceTimeSynchronization) {
                this.disableDeviceTimeSynchronization = disableDeviceTimeSynchronization;
                return this;
            }

            /**
             * Each build returns a new Params from the current values, so one builder can produce
             * several Params.
             */
            public final Params build() {
                return new Params(this.timeout, this.timeUnit, this.disableDeviceTimeSynchronization);
            }
        }
    }
}
