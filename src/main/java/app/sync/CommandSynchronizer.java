package app.sync;

import do_.w_2;

import java.util.List;

import key.KeyAttribute;
import model.NamedValue;
import model.item.EcuCommand;

/**
 * Sends the ECU commands kept in the card cache to the key backend. Built by SyncServiceFactory.
 */
public interface CommandSynchronizer {

    w_2<Boolean> sync();

    void syncInBackground();

    w_2<List<NamedValue>> getCommands();

    w_2<Boolean> syncForKeys(List<KeyAttribute> list);

    w_2<Boolean> syncCommands(List<EcuCommand> commands);

    w_2<Boolean> clearCommands();

    void reset();
}
