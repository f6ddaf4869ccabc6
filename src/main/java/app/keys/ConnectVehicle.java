package app.keys;

import app.ble.BleScanner;
import app.ble.HexFormatter;
import app.ble.KeyMaterial;
import app.ble.RequestContext;
import app.ble.Transport;
import app.channel.VehicleChannel;
import model.ModuleType;
import error.ServerException;
import app.model.OperationResult;
import app.operation.OperationContext;
import app.remote.KeyStore;
import app.repository.VehicleRepository;
import app.request.Encoding.ByteEncoder;
import app.request.Request;
import app.scan.ScanResult;
import app.security.SecurityController;
import app.session.SessionManager;
import app.state.CommandChannel;
import app.state.SessionState;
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
import kaas.VehicleSettings;

import org.joda.time.DateTime;

/**
 * Connects to the stored vehicle over BLE: scans for it by id, connects to the scanned device and
 * maps failures to SDK BLE exceptions. Only one connection chain is kept at a time.
 */
public class ConnectVehicle extends BaseOperation {

    private final BleScanner bleScanner;
    private final OperationContext context2;
    private final VehicleRepository deviceRepository;
    private final VehicleChannel vehicleChannel;
    private final SessionManager sessionManager;
    private final SessionState sessionState;
    private final KeyStore keyStore;
    private final SecurityController bleClient;
    private final EcuMessageSync ecuConfig;
    private final VehicleSettings vehicleSettings;
    private final CommandChannel commandChannel;
    /**
     * Subscription of the current connection chain. It is replaced on each execute and set to null
     * once disposed.
     */
    private eo.c_2 connection;

    /**
     * Set when the scan emits a result. It decides whether a timeout means a connection timeout or
     * that the device was not found.
     */
    private boolean scanned = false;

    ConnectVehicle(OperationContext context, ByteEncoder byteEncoder, SessionState sessionState, BleScanner bleScanner, KeyStore keyStore,
                   VehicleRepository kaaSDeviceRepository, SessionManager sessionManager, SecurityController bleClient, EcuMessageSync ecuConfig,
                   VehicleSettings vehicleSettings, CommandChannel commandChannel) {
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
     * Runs when the scan is subscribed. It resets the flag so that an earlier successful scan does
     * not change how this run's timeout is reported.
     */
    private void markScanStarted(AtomicReference<DateTime> startTime, eo.c_2 disposable) {
        scanned = false;
        startTime.set(new DateTime());
    }

    /**
     * From here on, a timeout is reported as a connection timeout.
     */
    private void logScanStarted(AtomicReference<DateTime> startTime, ScanResult sender) {
        scanned = true;

        Plop.d("[SPEED] [SCAN VEHICLE BEFORE CONNECTION] [%s]",
                HexFormatter.formatDuration(startTime.get(), new DateTime()));
    }

    /**
     * A TimeoutException before any scan result becomes device-not-found. After one, it becomes a
     * connection timeout that carries the configured timeout. Unlisted errors are wrapped in
     * KaaSBleException.
     */
    private yu.a_2 handleConnectionError(Params params, Throwable e) {
        if (e instanceof ServerException) {
            return g_2.I(() ->
                    new KaaSBleAuthenticationException());
        }
        if (e instanceof BleScanException) {
            // reason code reported when Android throttles too frequent scans
            if (((BleScanException) e).getReason() == 2147483646) {
                Plop.e("ConnectVehicle::handleBleConnectionException KaaSBleAndroidNTooOftenScanException");
                return g_2.I(() -> new KaaSBleAndroidNTooOftenScanException());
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

    private static OperationResult successResult(RequestContext context) {
        return OperationResult.SUCCESSFUL;
    }

    private static void logConnectionTime(AtomicReference<DateTime> connectionStartTime, OperationResult l) {
        Plop.d("[SPEED] [COMPLETE CONNECTION] [%s]",
                HexFormatter.formatDuration(connectionStartTime.get(), new DateTime()));
    }

    private static void logConnectError(Throwable throwable) {
        Plop.e("ConnectVehicle::connectKaaSDevice *_* " + throwable.getClass().getSimpleName());
    }

    /**
     * An already connected device completes at once with success and builds no time-sync task.
     */
    private yu.a_2 connectDevice(vehicle.Item vehicle, Params params, ScanResult session) {
        KeyMaterial kaasDevice = session.getKey();
        if (kaasDevice.getConnectionState().isConnected()) {
            return g_2.T(OperationResult.SUCCESSFUL);
        }
        boolean disableDeviceTimeSynchronization = params.disableDeviceTimeSynchronization;
        if (null != vehicleChannel) {
            vehicle.getModuleType();
            final ModuleType defaultType = ModuleType.RABBIT;
            final Transport channelTransport = (new Transport.Builder(this.vehicleChannel, 244)).build();
        }

        // RCK_2 gets TimeSyncTask, which ignores the disable-time-sync flag. Every other module
        // type gets EcuTimeSyncTask, which receives the flag.
        Transport ecuTask;
        if (vehicle.getModuleType() == ModuleType.RCK_2) {
            ecuTask = (new Transport.Builder(
                    new TimeSyncTask(ecuConfig, vehicleSettings, sessionManager, bleClient, keyStore, commandChannel, vehicle), 244)).build();

        } else {
            ecuTask = (new Transport.Builder(
                    new EcuTimeSyncTask(ecuConfig, vehicleSettings, sessionManager, bleClient, keyStore, commandChannel, vehicle,
                            disableDeviceTimeSynchronization), 244)).build();
        }
        return kaasDevice.connect(ecuTask)
                .U(ConnectVehicle::successResult)
                .B(ConnectVehicle::logConnectError);
    }

    /**
     * Scan by vehicle id, then connect. Any error raised in this chain, including the timeout
     * built from params, is mapped by handleConnectionError.
     */
    private yu.a_2 scanAndConnect(Params params, vehicle.Item vehicleDevice) {
        final AtomicReference<DateTime> scanStartTime = new AtomicReference<>();

        return bleScanner.discover(vehicleDevice.getId())
                .t(d -> markScanStarted(scanStartTime, d))
                .u(sender -> logScanStarted(scanStartTime, sender))
                .s(ConnectVehicle::logScanError)
                .V()
                .L(device -> connectDevice(vehicleDevice, params, device))
                .v0(g_2.y0(params.timeout, params.timeUnit), ConnectVehicle::completeEmpty)
                .c0(e -> handleConnectionError(params, e));
    }

    private static void markConnecting(AtomicReference<DateTime> connectionStartTime, yu.c_2 d) {
        connectionStartTime.set(new DateTime());
    }

    private static yu.a_2 completeEmpty(OperationResult l) {
        return g_2.V();
    }

    /**
     * Disposes an earlier chain that is still active, so this operation never runs two connection
     * attempts at once.
     */
    private void disposeConnection() {
        if (connection != null && !connection.isDisposed()) {
            Plop.d("Connection is being disposed");
            connection.dispose();
            connection = null;
        }
    }

    /**
     * Fails at once if the session is closed. Otherwise it restarts the connection chain and
     * returns a stream fed by a subject. The LATEST strategy keeps only the newest item, and the
     * closing action disposes the chain.
     */
    @Override
    public final g_2 execute(Object parameter) {
        Params params = (Params) parameter;
        if (!sessionState.getBoolean(SessionState.Key.SESSION_OPEN)) {
            return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        final AtomicReference<DateTime> connectionStartTime = new AtomicReference<>();
        // This must run before the new chain is assigned, or it would dispose the chain just
        // built.
        disposeConnection();

        // The connection chain pushes its events into this subject, which backs the returned flowable
        cp.a_2 operationResult = cp.a_2.g1();

        connection = deviceRepository.getVehicle()
                .P(bp.a_2.b(context2))
                .V()
                .L(kaasVehicle -> scanAndConnect(params, kaasVehicle))
                .E(connectionStartTime1 -> markConnecting(connectionStartTime, connectionStartTime1))
                .D(signal -> logConnectionTime(connectionStartTime, signal))
                .m0(operationResult::e, operationResult::a, operationResult::b);

        return operationResult.e0().V0(do_.a_2.LATEST).x(() -> disposeConnection());
    }

    @Override
    public final Request createRequest(Object parameter) {
        return super.createRequest(parameter);
    }

    @Override
    protected final String tag() {
        return "ConnectVehicle";
    }

    /**
     * Timeout with its unit, plus the time-sync flag. Unset Builder fields stay at Java defaults:
     * timeout 0, unit null, flag false.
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

        public static final class Builder {

            private long timeout;

            private TimeUnit timeUnit;

            private boolean disableDeviceTimeSynchronization;

            /**
             * Value and unit are always set together.
             */
            public final Params.Builder timeout(long timeout, TimeUnit timeUnit) {
                this.timeout = timeout;
                this.timeUnit = timeUnit;
                return this;
            }

            public final Params.Builder disableDeviceTimeSynchronization(boolean disableDeviceTimeSynchronization) {
                this.disableDeviceTimeSynchronization = disableDeviceTimeSynchronization;
                return this;
            }

            public final Params build() {
                return new Params(this.timeout, this.timeUnit, this.disableDeviceTimeSynchronization);
            }
        }
    }
}
