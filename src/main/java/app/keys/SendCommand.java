/*
 * Sends a one-byte command for the selected virtual key, but only once the SDK session is open.
 * The key goes through VehicleMappers.connectFunction, and its result goes to CommandFunction,
 * which picks an executor by module type and sends the command's value with the timeout from
 * Params. markStart and logSendTime log how long the send took.
 */
package app.keys;

import device.DeviceManager;
import app.util.HexFormatter;
import digitalkey.Command;
import status.ResponseStatus;
import app.context.OperationContext;
import app.execution.Scheduler;
import app.keys2.SelectedVirtualKeyProvider;
import app.security.SecurityController;
import app.prefs.KaasPrefs;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;

import do_.w_2;

import mapping.VehicleMappers;

import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;

public class SendCommand extends BaseOperation {

    private final KaasPrefs sessionState;
    private final SelectedVirtualKeyProvider deviceSource;
    private final SecurityController bleClient;
    private final DeviceManager connector;

    public SendCommand(OperationContext context, Scheduler byteEncoder, KaasPrefs sessionState,
                       SelectedVirtualKeyProvider deviceSource, SecurityController bleClient, DeviceManager connector) {
        super(context);
        this.sessionState = sessionState;
        this.deviceSource = deviceSource;
        this.bleClient = bleClient;
        this.connector = connector;
    }

    private static void markStart(AtomicReference<DateTime> sendStartTime, eo.c_2 d) {
        sendStartTime.set(new DateTime());
    }

    private static void logSendTime(AtomicReference<DateTime> sendStartTime, ResponseStatus l) {
        Plop.d("[SPEED] [SEND COMMAND] [%s]",
                HexFormatter.formatDuration(sendStartTime.get(), new DateTime()));
    }

    @Override
    protected final w_2 createSingle(Object parameter) {
        // The parameter must be a SendCommand.Params, or this cast throws ClassCastException.
        Params params = (Params) parameter;
        if (!sessionState.isEnabled(KaasPrefs.PrefKey.SESSION_OPEN)) {
            return w_2.v(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // markStart writes this and logSendTime reads it. A fresh reference per call keeps the
        // timings of separate sends apart.
        final AtomicReference<DateTime> sendStartTime = new AtomicReference<>();

        return deviceSource.getSelectedVirtualKey()
                .y(VehicleMappers.connectFunction(connector))
                .y(new CommandFunction(params.timeout, new byte[]{params.command.getValue()}, bleClient))
                .t(d -> markStart(sendStartTime, d))
                .u(l -> logSendTime(sendStartTime, l));
    }

    @Override
    protected final String tag() {
        return "SendCommand";
    }

    /**
     * Can only be created through of. command must not be null, because createSingle and toString
     * both dereference it.
     */
    public static final class Params {


        private final Command command;

        private final int timeout;

        private Params(Command command, int timeout) {
            this.command = command;
            this.timeout = timeout;
        }

        public static Params of(Command command, int timeout) {
            return new Params(command, timeout);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "timeout=" + timeout +
                    ", command=" + command.toString() +
                    '}';
        }
    }
}
