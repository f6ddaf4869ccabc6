/*
 * Streams diagnostic trouble code updates for the selected virtual key. createObservable checks
 * the session flag and hands a VehicleDataChangedResponder to the observable built from the
 * selected-key lookup. The responder's apply sends each Item to dispatchVehicleData, which
 * forwards to selectImplementation. That method finds the device's connection and asks the
 * repository matching the item's module type to observe DTCs with the given options. The
 * repository list and options are fixed when createObservable runs, but the device lookup happens
 * for each item.
 */
package app.keys;

import com.solraria.kaas.library.exception.SessionClosedException;

import dtc.DtcOptions;

import app.diagnostics.DiagnosticsRepository;
import app.diagnostics.DiagnosticsRepositoryImpl;
import app.diagnostics.StubDiagnosticsRepository;

import java.util.Arrays;
import java.util.List;

import model.ModuleType;

import app.keys2.SelectedVirtualKeyProvider;

import app.prefs.KaasPrefs;

import do_.g_2;

import entity.Item;

import app.execution.Scheduler;

import yu.a_2;

import ble.RequestContext;

import device.DeviceManager;

import device.KeyMaterial;

import app.context.OperationContext;

public class VehicleDataChanged extends BaseOperation {

    private final KaasPrefs session;
    private final DeviceManager connectionManager;
    private final SelectedVirtualKeyProvider repository;
    private final DiagnosticsRepository rabbitImplementation;
    private final DiagnosticsRepository mouseImplementation;

    VehicleDataChanged(OperationContext context, Scheduler backgroundScheduler,
                       KaasPrefs session, DeviceManager connectionManager, SelectedVirtualKeyProvider repository,
                       DiagnosticsRepository rabbit, DiagnosticsRepository mouse) {
        super(context);
        this.session = session;
        this.connectionManager = connectionManager;
        this.repository = repository;
        rabbitImplementation = rabbit;
        mouseImplementation = mouse;
    }

    @Override
    protected final String tag() {
        return "VehicleDataChanged";
    }

    @Override
    public final g_2 createObservable(final Object params) {
        // A closed session returns an error observable instead of throwing, and the key provider
        // is not called.
        if (!session.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        final g_2 observable = repository.getSelectedVirtualKey().V();

        final List implementations = Arrays.asList(rabbitImplementation, mouseImplementation);
        // Params is optional here. Null gives null options, which are passed on to observeDtcs as
        // they are. A non-Params argument throws ClassCastException.
        final DtcOptions options = params != null ? ((Params) params).options : null;
        return observable.L(new VehicleDataChangedResponder(connectionManager, implementations, options));
    }

    /**
     * Called by VehicleDataChangedResponder for each item, and only forwards to
     * selectImplementation.
     */
    public static a_2 dispatchVehicleData(DeviceManager connectionManager, List implementations, DtcOptions options,
                                          Item item) {

        return selectImplementation(connectionManager, implementations, options, item);
    }

    /**
     * The request context comes from the key material registered under the item's address.
     * A RABBIT key needs a DiagnosticsRepositoryImpl and a MOUSE key needs a
     * StubDiagnosticsRepository. Any other pairing yields an error observable instead of throwing.
     */
    private static a_2 selectImplementation(DeviceManager connectionManager, List implementations, DtcOptions options,
                                            Item item) {

        // The lookup runs per call, so the device's connection state is read when each item
        // arrives, not when createObservable ran.
        final KeyMaterial key = connectionManager.findDevice(item.getAddress());
        if (key == null) {
            return g_2.H(new IllegalStateException("Device not found or not connected"));
        }
        final RequestContext requestContext = key.getConnection();
        // pick the implementation matching the key's module type
        for (Object object : implementations) {
            final DiagnosticsRepository implementation = (DiagnosticsRepository) object;
            // Example: with the RABBIT repository first, a MOUSE item fails both tests on that
            // entry and then matches the StubDiagnosticsRepository on the second one.
            if (implementation instanceof DiagnosticsRepositoryImpl && item.getModuleType() == ModuleType.RABBIT) {
                return implementation.observeDtcs(requestContext, options);

            } else if (implementation instanceof StubDiagnosticsRepository && item.getModuleType() == ModuleType.MOUSE) {
                return implementation.observeDtcs(requestContext, options);
            }
        }

        return g_2.H(new IllegalArgumentException("Implementation not available"));
    }

    /**
     * Wraps the DtcOptions passed to observeDtcs; of() accepts null.
     */
    public static final class Params {

        private final DtcOptions options;

        private Params(final DtcOptions object) {
            this.options = object;
        }

        public static Params of(final DtcOptions params) {
            return new VehicleDataChanged.Params(params);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "synthesisChangedRequest=" + null + '}';
        }
    }
}
