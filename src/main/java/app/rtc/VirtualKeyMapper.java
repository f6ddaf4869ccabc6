/*
 * Maps a VirtualKeyJson to a VehicleInfo by copying its fields one to one. The mapping is static
 * and the class has no fields, so its Parcelable support writes nothing and reads nothing back.
 */
package app.rtc;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import model.VehicleInfo;

public class VirtualKeyMapper implements Parcelable {

	/**
	 * Null input gives null. Otherwise every field is copied as is, except the four date fields,
	 * which are unwrapped with getValue.
	 */
	public static VehicleInfo toVirtualKey(VirtualKeyJson virtualKey) {
		VehicleInfo key = null;

		if (virtualKey != null) {
			key = new VehicleInfo();
			key.setVin(virtualKey.getVin());
			key.setStatus(virtualKey.getStatus());
			key.setRetryCount(virtualKey.getRetryCount());
			key.setMake(virtualKey.getMake());
			key.setOdometer(virtualKey.getOdometer());
			key.setActive(virtualKey.getActive());
			key.setEndTime(virtualKey.getEndTime());
			key.setModel(virtualKey.getModel());
			key.setRegion(virtualKey.getRegion());
			key.setLabel(virtualKey.getLabel());

			// Each date wrapper is checked first because getValue is called on it; a null wrapper
			// leaves the matching VehicleInfo date at whatever a new VehicleInfo holds.
			if (virtualKey.getExpiryDate() != null) {
				key.setExpiryDate(virtualKey.getExpiryDate().getValue());
			}

			if (virtualKey.getIssueDate() != null) {
				key.setIssueDate(virtualKey.getIssueDate().getValue());
			}

			if (virtualKey.getUpdateDate() != null) {
				key.setUpdateDate(virtualKey.getUpdateDate().getValue());
			}

			if (virtualKey.getLastSync() != null) {
				key.setLastSync(virtualKey.getLastSync().getValue());
			}

			// The remaining fields are copied without checks, so null values pass straight
			// through.
			key.setCode(virtualKey.getCode());
			key.setStartTime(virtualKey.getStartTime());
			key.setToken(virtualKey.getToken());
			key.setSerial(virtualKey.getSerial());
			key.setAddress(virtualKey.getAddress());
			key.setBluetoothName(virtualKey.getBluetoothName());
			key.setSharedDeviceId(virtualKey.getSharedDeviceId());
		}
		return key;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public VirtualKeyMapper() {
	}

	protected VirtualKeyMapper(Parcel in) {
	}

	public static final Parcelable.Creator<VirtualKeyMapper> CREATOR = new Parcelable.Creator<VirtualKeyMapper>() {
		@Override
		public VirtualKeyMapper createFromParcel(Parcel source) {
			return new VirtualKeyMapper(source);
		}

		@Override
		public VirtualKeyMapper[] newArray(int size) {
			return new VirtualKeyMapper[size];
		}
	};
}
