package app.keys;

import app.ble.BleScanner;
import app.ble.KeyMaterial;
import app.ble.RequestContext;
import model.ModuleType;
import app.diagnostics.DiagnosticsRepository;
import app.diagnostics.DiagnosticsRepositoryImpl;
import app.diagnostics.StubDiagnosticsRepository;
import app.model.VehicleData;
import app.operation.OperationContext;
import app.repository.VehicleRepository;
import app.request.Encoding.ByteEncoder;
import app.state.SessionState;

import com.solraria.kaas.library.exception.SessionClosedException;

import do_.w_2;

import java.util.Arrays;
import java.util.List;

/**
 * Reads DTCs from the stored vehicle through the repository that matches its module type. Note
 * that the field sessionState holds the BleScanner and vehicleDataSource holds the SessionState.
 */
public class DiscoverVehicleData extends BaseOperation<List<VehicleData>, Object> {

    private final BleScanner sessionState;
    private final SessionState vehicleDataSource;
    private final VehicleRepository deviceSource;
    private final DiagnosticsRepository primaryImpl;
    private final DiagnosticsRepository secondaryImpl;

    DiscoverVehicleData(OperationContext context, ByteEncoder byteEncoder, SessionState sessionState, BleScanner sessionState1,
                        VehicleRepository deviceSource, DiagnosticsRepository primaryImpl, DiagnosticsRepository secondaryImpl) {
        super(context);
        vehicleDataSource = sessionState;
        this.sessionState = sessionState1;
        this.deviceSource = deviceSource;
        this.primaryImpl = primaryImpl;
        this.secondaryImpl = secondaryImpl;
    }

    /**
     * Returns the first repository in list order that fits: DiagnosticsRepositoryImpl for RABBIT,
     * StubDiagnosticsRepository for MOUSE. Any other module type, or no fitting repository, yields
     * an IllegalArgumentException error. The scan for key material runs before selection in every
     * case.
     */
    private static do_.a0_2 selectImplementation(BleScanner sessionState, List diagnosticsRepositoryList, vehicle.Item device) {
        final KeyMaterial key = sessionState.scan(device.getId());
        final RequestContext requestContext = key.toContext();
        for (final DiagnosticsRepository impl : (List<DiagnosticsRepository>) diagnosticsRepositoryList) {
            if (impl instanceof DiagnosticsRepositoryImpl && device.getModuleType() == ModuleType.RABBIT) {
                return impl.readDtcs(requestContext);
            }
            if (impl instanceof StubDiagnosticsRepository && device.getModuleType() == ModuleType.MOUSE) {
                return impl.readDtcs(requestContext);
            }
        }
        return w_2.v(new IllegalArgumentException("Implementation not available"));
    }

    @Override
    public final w_2<List<VehicleData>> executeSingle(Object parameter) {
        if (!vehicleDataSource.getBoolean(SessionState.Key.SESSION_OPEN)) {
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        final w_2<vehicle.Item> deviceObservable = deviceSource.getVehicle();
        // The order of this list decides which repository is tried first.
        final List diagnosticsRepositoryList = Arrays.asList(primaryImpl, secondaryImpl);
        final BleScanner sessionState1 = sessionState;

        return deviceObservable.y(device ->
                selectImplementation(sessionState1, diagnosticsRepositoryList, device)
        );
    }

    @Override
    protected final String tag() {
        return "DiscoverVehicleData";
    }

}
