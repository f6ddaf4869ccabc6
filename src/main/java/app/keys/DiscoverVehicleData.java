/*
 * When the SDK session is open, takes the selected virtual key and finds its device by address in
 * the device manager. It then reads diagnostics over that device's connection, using whichever of
 * the two injected repositories fits the key's module type. Only a RABBIT key with a
 * DiagnosticsRepositoryImpl, or a MOUSE key with a StubDiagnosticsRepository, gets a read. Any
 * other pairing ends in IllegalArgumentException.
 */
package app.keys;

import ble.RequestContext;
import device.DeviceManager;
import device.KeyMaterial;
import model.ModuleType;
import app.diagnostics.DiagnosticsRepository;
import app.diagnostics.DiagnosticsRepositoryImpl;
import app.diagnostics.StubDiagnosticsRepository;
import da.VehicleData;
import app.context.OperationContext;
import app.execution.Scheduler;
import app.keys2.SelectedVirtualKeyProvider;
import app.prefs.KaasPrefs;

import com.solraria.kaas.library.exception.SessionClosedException;

import do_.w_2;

import java.util.Arrays;
import java.util.List;

/**
 * Reads DTCs from the stored vehicle through the repository that matches its module type.
 */
public class DiscoverVehicleData extends BaseOperation<List<VehicleData>, Object> {

    private final DeviceManager deviceManager;
    private final KaasPrefs session;
    private final SelectedVirtualKeyProvider deviceSource;
    private final DiagnosticsRepository primaryImpl;
    private final DiagnosticsRepository secondaryImpl;

    DiscoverVehicleData(OperationContext context, Scheduler byteEncoder, KaasPrefs session, DeviceManager deviceManager,
                        SelectedVirtualKeyProvider deviceSource, DiagnosticsRepository primaryImpl, DiagnosticsRepository secondaryImpl) {
        super(context);
        this.session = session;
        this.deviceManager = deviceManager;
        this.deviceSource = deviceSource;
        this.primaryImpl = primaryImpl;
        this.secondaryImpl = secondaryImpl;
    }

    /**
     * Returns an IllegalStateException result when no device is found for the key's address.
     * Otherwise it tries the list in order, and the first repository whose class fits the module
     * type reads with a null second argument. For example, a MOUSE key with a
     * DiagnosticsRepositoryImpl first and a StubDiagnosticsRepository second skips the first and
     * reads from the second.
     */
    private static do_.a0_2 selectImplementation(DeviceManager deviceManager, List diagnosticsRepositoryList, entity.Item device) {
        final KeyMaterial key = deviceManager.findDevice(device.getAddress());
        if (key == null) {
            return w_2.v(new IllegalStateException("Device not found or not connected"));
        }
        final RequestContext requestContext = key.getConnection();
        // A null repository in the list is skipped, because instanceof is false for null.
        for (final DiagnosticsRepository impl : (List<DiagnosticsRepository>) diagnosticsRepositoryList) {
            if (impl instanceof DiagnosticsRepositoryImpl && device.getModuleType() == ModuleType.RABBIT) {
                return impl.readDtcs(requestContext, null);
            }
            if (impl instanceof StubDiagnosticsRepository && device.getModuleType() == ModuleType.MOUSE) {
                return impl.readDtcs(requestContext, null);
            }
        }
        return w_2.v(new IllegalArgumentException("Implementation not available"));
    }

    @Override
    public final w_2<List<VehicleData>> createSingle(Object parameter) {
        // Returns before the selected key is read when the session is closed.
        if (!session.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        final w_2<entity.Item> deviceObservable = deviceSource.getSelectedVirtualKey();
        // The order sets priority: primaryImpl is checked before secondaryImpl, so when both fit,
        // the primary one is used.
        final List diagnosticsRepositoryList = Arrays.asList(primaryImpl, secondaryImpl);

        return deviceObservable.y(device ->
                selectImplementation(deviceManager, diagnosticsRepositoryList, device)
        );
    }

    @Override
    protected final String tag() {
        return "DiscoverVehicleData";
    }

}
