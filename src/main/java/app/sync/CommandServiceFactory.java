/*
 * Creates remote or local virtual key services over one shared key cache, the remote kind also
 * calling the REST API. It is Parcelable, so it can cross Android component boundaries and be
 * rebuilt from the cache and API.
 */
package app.sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import app.cache2.KeyCache;

public class CommandServiceFactory implements Parcelable {

    private final KeyCache keyCache;

    private final RestApi restApi;

    public CommandServiceFactory(KeyCache keyCache, RestApi restApi) {
        this.keyCache = keyCache;
        this.restApi = restApi;
    }

    public CommandService createVirtualKeyService() {
        // Each call builds a new service, but every one works on the same key cache.
        return new RemoteVirtualKeyService(restApi, keyCache);
    }

    public CommandService createLocalStore() {
        return new LocalVirtualKeyService(keyCache);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the order the Parcel constructor reads them back; changing one side alone
        // breaks unparcelling.
        out.writeParcelable(keyCache, flags);
        out.writeParcelable(restApi, flags);
    }

    public static final Creator<CommandServiceFactory> CREATOR = new Creator<CommandServiceFactory>() {
        @Override
        public CommandServiceFactory createFromParcel(Parcel in) {
            return new CommandServiceFactory(in);
        }

        @Override
        public CommandServiceFactory[] newArray(int size) {
            return new CommandServiceFactory[size];
        }
    };

    protected CommandServiceFactory(Parcel in) {
        keyCache = in.readParcelable(KeyCache.class.getClassLoader());
        restApi = in.readParcelable(RestApi.class.getClassLoader());
    }
}
