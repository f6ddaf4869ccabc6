/*
 * Copies SessionInfo values into new Bookmark entities, either one at a time or over a collection,
 * and drops null inputs instead of mapping them. The Parcelable methods write and read nothing, so
 * an unparcelled mapper is just a fresh instance with no state.
 */
package mapping;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.SessionInfo;
import entity.Bookmark;

public class BookmarkMapper implements Parcelable {

    public static final Creator<BookmarkMapper> CREATOR =
            new Creator<BookmarkMapper>() {
                @Override
                public BookmarkMapper createFromParcel(Parcel in) {
                    return new BookmarkMapper(in);
                }

                @Override
                public BookmarkMapper[] newArray(int size) {
                    return new BookmarkMapper[size];
                }
            };

    public BookmarkMapper() {
    }

    /**
     * Static and stateless. A null session gives null; otherwise it returns a new Bookmark with
     * timestamp, token, duration and url copied as they are.
     */
    public static Bookmark toBookmark(SessionInfo session) {
        Bookmark bookmark = null;

        if(session != null) {
            bookmark = new Bookmark();
            bookmark.setTimestamp(session.getTimestamp());
            bookmark.setToken(session.getToken());
            bookmark.setDuration(session.getDuration());
            bookmark.setUrl(session.getUrl());
        }

        return bookmark;
    }

    /**
     * Null elements map to null and are skipped, so the list can be shorter than the input. A null
     * collection throws as soon as it is iterated.
     */
    public List<Bookmark> toBookmarks(Collection<SessionInfo> sessions) {
        List<Bookmark> bookmarks = new ArrayList<>();

        for (SessionInfo session : sessions) {
            Bookmark bookmark = toBookmark(session);
            if (bookmark != null) {
                bookmarks.add(bookmark);
            }
        }

        return bookmarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected BookmarkMapper(Parcel in) {
        // noop
    }
}
