/*
 * Reads diagnostic trouble codes from the vehicle of the selected virtual key. The selected key is
 * fetched and passed through the VehicleMappers connect function using the DeviceManager. The
 * resulting Item's address is then used to find its KeyMaterial. That material's connection and
 * the caller's DtcFilter go to readDtcs on whichever diagnostics repository matches the item's
 * module type.
 */
package app.keys;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

import dtc.DtcFilter;

import app.diagnostics.DiagnosticsRepository;
import app.diagnostics.DiagnosticsRepositoryImpl;
import app.diagnostics.StubDiagnosticsRepository;

import mapping.VehicleMappers;

import do_.a0_2;
import do_.w_2;

import ho.g_2;

import java.util.Arrays;
import java.util.List;

import app.execution.Scheduler;

import app.keys2.SelectedVirtualKeyProvider;

import ble.RequestContext;

import device.DeviceManager;
import device.KeyMaterial;

import model.ModuleType;

import entity.Item;

import app.context.OperationContext;

public class ReadVehicleData extends BaseOperation {

    private final DeviceManager connectionManager;
    private final SelectedVirtualKeyProvider repository;
    private final DiagnosticsRepository rabbitImplementation;
    private final DiagnosticsRepository mouseImplementation;

    ReadVehicleData(OperationContext context,
                    Scheduler backgroundScheduler, DeviceManager connectionManager, SelectedVirtualKeyProvider repository,
                    DiagnosticsRepository rabbitImplementation, DiagnosticsRepository mouseImplementation) {
        super (context);
        this.connectionManager = connectionManager;
        this.repository = repository;
        this.rabbitImplementation = rabbitImplementation;
        this.mouseImplementation = mouseImplementation;
    }

    @Override
    protected final String tag() {
        return "ReadVehicleData";
    }

    @Override
    public final w_2 createSingle(final Object o) {
        // The cast is unchecked, so another argument type throws ClassCastException, and a null
        // argument throws NullPointerException on the next line.
        final ReadVehicleData.Params params = (ReadVehicleData.Params) o;
        final DtcFilter request = params.request;
        return repository.getSelectedVirtualKey()
                .y(VehicleMappers.connectFunction(connectionManager))
                .y((g_2<Item, a0_2<?>>) vehicle -> {
                    // Key material is looked up by the car's address. It exists only for a device
                    // that was scanned and connected.
                    final KeyMaterial keyMaterial = connectionManager.findDevice(vehicle.getAddress());

                    // A missing entry means the address was never registered by a scan and
                    // connect. It is thrown as KaaSBleException from inside the mapping step.
                    if (keyMaterial == null) {
                        throw new KaaSBleException("No active connection or device not scanned");

                    } else {
                        final RequestContext requestContext = keyMaterial.getConnection();
                        // A repository matches by its class and the item's module type together: a
                        // RABBIT item needs a DiagnosticsRepositoryImpl and a MOUSE item needs a
                        // StubDiagnosticsRepository. Because both list entries are tested,
                        // swapping the two constructor arguments still finds the right one.
                        final List implementations = Arrays.asList(rabbitImplementation, mouseImplementation);

                        // pick the implementation matching the key's module type
                        for (Object object : implementations) {
                            final DiagnosticsRepository implementation = (DiagnosticsRepository) object;
                            if (implementation instanceof DiagnosticsRepositoryImpl && vehicle.getModuleType() == ModuleType.RABBIT) {
                                return implementation.readDtcs(requestContext, request);

                            } else if (implementation instanceof StubDiagnosticsRepository && vehicle.getModuleType() == ModuleType.MOUSE) {
                                return implementation.readDtcs(requestContext, request);
                            }
                        }
                    }
                    // Reached for any other module type, or when neither repository has the
                    // required class, for example a MOUSE item when neither argument is a
                    // StubDiagnosticsRepository.
                    return w_2.v(new IllegalArgumentException("Implementation not available"));
                });
    }

    /**
     * Carries the DtcFilter that is forwarded unchanged to readDtcs; of() accepts null.
     */
    public static final class Params {

        private final DtcFilter request;

        private Params(DtcFilter request) {
            this.request = request;
        }

        public static ReadVehicleData.Params of(DtcFilter params) {
            return new Params(params);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "synthesisRequest=" + request + '}';
        }

    }
}
