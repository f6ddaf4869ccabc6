/*
 * Turns an RTC sync response into an EcuMessageHolder: the response's ECU message JSON is mapped
 * to SessionInfo, then to a Bookmark. The two mappers are held as parcelable fields, so the object
 * can be written to a Parcel and rebuilt from it.
 */
package app.rtc;

import android.os.Parcel;
import android.os.Parcelable;

import app.repository3.EcuMessageHolder;

import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;

import mapping.BookmarkMapper;

import model.SessionInfo;

import sync.Bookmark;

public class RtcSyncPayload implements Parcelable {

	private final EcuMessageMapper ecuMessageMapper;
	private final BookmarkMapper bookmarkMapper;

	public RtcSyncPayload(EcuMessageMapper ecuMessageMapper, BookmarkMapper bookmarkMapper) {
		this.ecuMessageMapper = ecuMessageMapper;
		this.bookmarkMapper = bookmarkMapper;
	}

	/**
	 * A null response gives a null holder. A response without ECU message JSON still produces a
	 * holder, built from whatever toBookmark returns for a null SessionInfo.
	 */
	public EcuMessageHolder fromResponse(GetRtcSyncJsonResponse response) {
		Bookmark bookmark;
		EcuMessageHolder ecuMessageHolder = null;

		if (response != null) {
			SessionInfo ecuMessage = EcuMessageMapper.toEcuMessage(response.getEcuMessageJson());
			bookmark = BookmarkMapper.toBookmark(ecuMessage);
			ecuMessageHolder = new EcuMessageHolder(bookmark);
		}
		return ecuMessageHolder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor: the ECU mapper
		// first, then the bookmark mapper.
		dest.writeParcelable(this.ecuMessageMapper, flags);
		dest.writeParcelable(this.bookmarkMapper, flags);
	}

	protected RtcSyncPayload(Parcel in) {
		this.ecuMessageMapper = in.readParcelable(EcuMessageMapper.class.getClassLoader());
		this.bookmarkMapper = in.readParcelable(BookmarkMapper.class.getClassLoader());
	}

	public static final Creator<RtcSyncPayload> CREATOR = new Creator<RtcSyncPayload>() {
		@Override
		public RtcSyncPayload createFromParcel(Parcel source) {
			return new RtcSyncPayload(source);
		}

		@Override
		public RtcSyncPayload[] newArray(int size) {
			return new RtcSyncPayload[size];
		}
	};
}
