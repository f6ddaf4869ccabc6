/*
 * Maps EcuMessageJson objects to SessionInfo by copying timestamp, token, duration and url. The
 * mapping is static, so instances carry no state, and the Parcelable methods therefore write
 * nothing and read nothing back.
 */
package app.rtc;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.SessionInfo;

public class EcuMessageMapper implements Parcelable {

	/**
	 * Returns null for null input; otherwise returns a new SessionInfo with the four fields copied
	 * unchanged.
	 */
	public static SessionInfo toEcuMessage(EcuMessageJson data) {
		SessionInfo ecuMessage = null;
		if (data != null) {
			ecuMessage = new SessionInfo();
			ecuMessage.setTimestamp(data.getTimestamp());
			ecuMessage.setToken(data.getToken());
			ecuMessage.setDuration(data.getDuration());
			ecuMessage.setUrl(data.getUrl());
		}
		return ecuMessage;
	}

	/**
	 * A null collection yields an empty list, and null elements are dropped, so the input [a,
	 * null] gives a one-item list.
	 */
	public static List<SessionInfo> toEcuMessages(Collection<EcuMessageJson> jsonArray) {
		List<SessionInfo> keys = new ArrayList<>();
		if (jsonArray == null) {
			return keys;
		}
		for (EcuMessageJson jsonKey : jsonArray) {
			SessionInfo key = EcuMessageMapper.toEcuMessage(jsonKey);
			if (key != null) {
				keys.add(key);
			}
		}
		return keys;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public EcuMessageMapper() {
	}

	protected EcuMessageMapper(Parcel in) {
	}

	public static final Parcelable.Creator<EcuMessageMapper> CREATOR = new Parcelable.Creator<EcuMessageMapper>() {
		@Override
		public EcuMessageMapper createFromParcel(Parcel source) {
			return new EcuMessageMapper(source);
		}

		@Override
		public EcuMessageMapper[] newArray(int size) {
			return new EcuMessageMapper[size];
		}
	};
}
