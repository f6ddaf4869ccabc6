/*
 * Parcelable EcuCommandApi that turns each call into a call on whatever createSynchronizer on the
 * SyncServiceFactory returns at that moment, and returns that result as given. This object keeps
 * no synchronizer between calls, and only the factory is parcelled.
 */
package app.vkey;

import android.os.Parcel;

import do_.w_2;

import app.repository3.EcuCommandApi;
import app.sync.SyncServiceFactory;
import model.NamedValue;
import model.item.EcuCommand;

import java.util.List;

public class KeyStoreService implements EcuCommandApi {
    private final SyncServiceFactory keyStore;

    public KeyStoreService(SyncServiceFactory keyStore) {
        this.keyStore = keyStore;
    }

    @Override
    public w_2<Boolean> sendCommands(List<EcuCommand> commandData) {
        return keyStore.createSynchronizer().syncCommands(commandData);
    }

    @Override
    public w_2<Boolean> clearCommands() {
        return keyStore.createSynchronizer().clearCommands();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void reset() {
        // Resets whatever createSynchronizer returns now, which is not necessarily the object used
        // by an earlier send or upload.
        keyStore.createSynchronizer().reset();
    }

    @Override
    public w_2<List<NamedValue>> getAll() {
        return keyStore.createSynchronizer().getCommands();
    }

    @Override
    public w_2<Boolean> uploadAll() {
        // Uploads through sync(), whereas sendCommands passes an explicit command list to
        // syncCommands.
        return keyStore.createSynchronizer().sync();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads this single field back.
        dest.writeParcelable(this.keyStore, flags);
    }

    protected KeyStoreService(Parcel in) {
        this.keyStore = in.readParcelable(SyncServiceFactory.class.getClassLoader());
    }

    public static final Creator<KeyStoreService> CREATOR = new Creator<KeyStoreService>() {
        @Override
        public KeyStoreService createFromParcel(Parcel source) {
            return new KeyStoreService(source);
        }

        @Override
        public KeyStoreService[] newArray(int size) {
            return new KeyStoreService[size];
        }
    };
}
