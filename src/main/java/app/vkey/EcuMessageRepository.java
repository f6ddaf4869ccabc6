/*
 * Parcelable repository that reads ECU messages as SessionInfo lists and maps them to Bookmark
 * lists through BookmarkMapper. The label lookup starts from the remote repository and the name
 * lookup from the local one. In both, a NetworkConnectionException is replaced by every message in
 * the local repository, and any other error is given as is to do_.g_2.H or w_2.v.
 */
package app.vkey;

import android.os.Parcel;

import com.solraria.kaas.core.repository.exception.NetworkConnectionException;

import do_.a0_2;
import do_.w_2;

import app.sync.CommandRepositoryFactory;
import app.sync.LocalCommandStore;

import ho.g_2;

import mapping.BookmarkMapper;

import model.SessionInfo;
import entity.Bookmark;

import yu.a_2;

import app.repository3.EcuMessageApi;

import java.util.List;

public class EcuMessageRepository implements EcuMessageApi {

    private final CommandRepositoryFactory userApi;
    private final BookmarkMapper deviceApi;


    public EcuMessageRepository(CommandRepositoryFactory userApi, BookmarkMapper deviceApi) {
        this.userApi = userApi;
        this.deviceApi = deviceApi;
    }

    private static a0_2<List<SessionInfo>> fetchEcuMessages(List<String> labels, LocalCommandStore repo) {
        return repo.lookup(labels);
    }

    private static a_2<List<SessionInfo>> fetchEcuMessagesByName(String name, LocalCommandStore repo) {
        return repo.findByName(name);
    }

    /**
     * Falls back to the locally stored messages when the network is unreachable.
     */
    private g_2<Throwable, a_2<? extends List<SessionInfo>>> networkErrorFallback() {
        return this::mapErrorToObservable;
    }

    /**
     * Used by the name lookup; the local fallback returns getAll and ignores the name filter.
     */
    private a_2 mapErrorToObservable(Throwable error) {
        if (error instanceof NetworkConnectionException) {
            LocalCommandStore localRepository = userApi.createLocalRepository();
            return localRepository.getAll();
        } else {
            return do_.g_2.H(error);
        }
    }

    private g_2<Throwable, a0_2<? extends List<SessionInfo>>> networkErrorFallbackSingle() {
        return this::mapErrorToSingle;
    }

    /**
     * Used by the label lookup; the fallback returns the local getAll result with K applied,
     * ignoring the labels.
     */
    private a0_2 mapErrorToSingle(Throwable error) {
        if (error instanceof NetworkConnectionException) {
            LocalCommandStore localRepository = userApi.createLocalRepository();
            return localRepository.getAll().K();
        } else {
            return w_2.v(error);
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void clear() {
        // Clears the repository that createLocalRepository returns at this moment; the remote one
        // is not called.
        LocalCommandStore localRepository = userApi.createLocalRepository();
        localRepository.clear();
    }

    @Override
    public w_2<List<Bookmark>> getEcuMessages(List<String> labels) {
        // createRemoteRepository is called as soon as this method runs, not when the result is
        // consumed; the labels reach the repository only through the lambda.
        return w_2.D(userApi.createRemoteRepository())
                .y(repo -> fetchEcuMessages(labels, repo))
                .K(networkErrorFallbackSingle())
                .E(deviceApi::toBookmarks);
    }


    @Override
    public do_.g_2<List<Bookmark>> getEcuMessages(String nameFilter) {
        // A method reference is passed here, so the local repository is created inside Q rather
        // than by this method.
        return do_.g_2.Q(userApi::createLocalRepository)
                .L(repo -> fetchEcuMessagesByName(nameFilter, repo))
                .c0(networkErrorFallback())
                .U(deviceApi::toBookmarks);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads userApi first and then
        // deviceApi.
        dest.writeParcelable(this.userApi, flags);
        dest.writeParcelable(this.deviceApi, flags);
    }

    protected EcuMessageRepository(Parcel in) {
        this.userApi = in.readParcelable(CommandRepositoryFactory.class.getClassLoader());
        this.deviceApi = in.readParcelable(BookmarkMapper.class.getClassLoader());
    }

    public static final Creator<EcuMessageRepository> CREATOR = new Creator<EcuMessageRepository>() {
        @Override
        public EcuMessageRepository createFromParcel(Parcel source) {
            return new EcuMessageRepository(source);
        }

        @Override
        public EcuMessageRepository[] newArray(int size) {
            return new EcuMessageRepository[size];
        }
    };
}
