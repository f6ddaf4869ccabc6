package app.repository3;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import do_.w_2;

import model.NamedValue;

import model.item.EcuCommand;

import java.util.List;

/**
 * Public Api for the ECU Telematic Commands.
 */
public interface EcuCommandApi extends Parcelable {
    w_2<Boolean> sendCommands(List<EcuCommand> commands);

    /**
     * reset() returns nothing, unlike clearCommands(), so its outcome cannot be observed.
     */
    void reset();

    /**
     * Clears all commands.
     *
     * @return whether the commands were successfully cleared.
     */
    w_2<Boolean> clearCommands();

    @NonNull
    w_2<List<NamedValue>> getAll();

    /**
     * Sends every stored command to the key backend.
     *
     * @return whether they were sent.
     */
    w_2<Boolean> uploadAll();
}
