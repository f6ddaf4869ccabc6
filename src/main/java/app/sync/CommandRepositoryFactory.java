/*
 * Builds remote or local command stores that share one profile cache, the remote one also using
 * the REST API. Being Parcelable, it can be passed between Android components and rebuilt from its
 * two fields.
 */
package app.sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import app.cache2.ProfileCache;

public class CommandRepositoryFactory implements Parcelable {

    private final ProfileCache profileCache;

    private final RestApi restApi;

    public CommandRepositoryFactory(ProfileCache profileCache, RestApi restApi) {
        this.profileCache = profileCache;
        this.restApi = restApi;
    }

    public final LocalCommandStore createRemoteRepository() {
        // A fresh repository each call; all of them share this factory's cache.
        return new RemoteCommandRepository(restApi, profileCache);
    }

    public LocalCommandStore createLocalRepository() {
        return new LocalCommandRepository(profileCache);
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the read order in the Parcel constructor: cache first, then API.
        out.writeParcelable(profileCache, flags);
        out.writeParcelable(restApi, flags);
    }

    public static final Creator<CommandRepositoryFactory> CREATOR = new Creator<CommandRepositoryFactory>() {
        @Override
        public CommandRepositoryFactory createFromParcel(Parcel in) {
            return new CommandRepositoryFactory(in);
        }

        @Override
        public CommandRepositoryFactory[] newArray(int size) {
            return new CommandRepositoryFactory[size];
        }
    };

    protected CommandRepositoryFactory(Parcel in) {
        profileCache = in.readParcelable(ProfileCache.class.getClassLoader());
        restApi = in.readParcelable(RestApi.class.getClassLoader());
    }
}
