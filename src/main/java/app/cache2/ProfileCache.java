package app.cache2;

import android.os.Parcelable;

import io.reactivex.Flowable;

import model.SessionInfo;

import java.util.List;

/**
 * Session profile storage contract; Parcelable so an instance can be placed in a Parcel.
 */
public interface ProfileCache extends Parcelable {

    void insert(List<SessionInfo> sessionInfos);

    void delete(List<SessionInfo> sessionInfos);

    Flowable<List<SessionInfo>> getAll();

    Flowable<List<SessionInfo>> observeByName(String profileName);

    void deleteAll();
}
