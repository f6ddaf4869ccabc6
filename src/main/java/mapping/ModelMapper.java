/*
 * Converts VehicleInfo records into Item entities field by field, for single values and for
 * collections. toItems calls toItem for each element and drops null results, so nulls in the input
 * are missing from the output. The Parcelable methods carry no data, so an instance rebuilt from a
 * Parcel is equivalent to a new one.
 */
package mapping;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.VehicleInfo;
import org.joda.time.DateTime;
import entity.Item;

public class ModelMapper implements Parcelable {

    public static final Creator<ModelMapper> CREATOR =
            new Creator<ModelMapper>() {
                @Override
                public ModelMapper createFromParcel(Parcel in) {
                    return new ModelMapper(in);
                }

                @Override
                public ModelMapper[] newArray(int size) {
                    return new ModelMapper[size];
                }
            };

    public ModelMapper() {
    }

    /**
     * Output order follows the collection's iteration order, and an empty collection gives an
     * empty list.
     */
    public List<Item> toItems(Collection<VehicleInfo> vehicles) {
        List<Item> items = new ArrayList<>();

        for (VehicleInfo vehicle : vehicles) {
            Item item = toItem(vehicle);
            if (item != null) {
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Returns null for a null vehicle. Scalar and string fields are copied directly, with no
     * checks or defaults.
     */
    public Item toItem(VehicleInfo vehicle) {
        Item item = null;

        if (vehicle != null) {
            item = new Item();

            item.setVin(vehicle.getVin());
            item.setStatus(vehicle.getStatus());
            item.setRetryCount(vehicle.getRetryCount());
            item.setMake(vehicle.getMake());
            item.setOdometer(vehicle.getOdometer());
            item.setActive(vehicle.isActive());
            item.setEndTime(vehicle.getEndTime());
            item.setModel(vehicle.getModel());
            item.setValidity(vehicle.getValidity());
            item.setLabel(vehicle.getLabel());

            // The four date fields are wrapped in a Joda DateTime only when present. A null source
            // date leaves the Item's date unset; passing null to new DateTime would give the
            // current time instead.
            if (vehicle.getExpiryDate() != null) {
                item.setExpiryDate(new DateTime(vehicle.getExpiryDate()));
            }
            if (vehicle.getIssueDate() != null) {
                item.setIssueDate(new DateTime(vehicle.getIssueDate()));
            }
            if (vehicle.getUpdateDate() != null) {
                item.setUpdateDate(new DateTime(vehicle.getUpdateDate()));
            }
            if (vehicle.getLastSync() != null) {
                item.setLastSync(new DateTime(vehicle.getLastSync()));
            }

            item.setCode(vehicle.getCode());
            item.setStartTime(vehicle.getStartTime());
            item.setLevel(vehicle.getLevel());
            item.setToken(vehicle.getToken());
            item.setSerial(vehicle.getSerial());
            item.setAddress(vehicle.getAddress());
            item.setBluetoothName(vehicle.getBluetoothName());
            item.setSharedDeviceId(vehicle.getSharedDeviceId());
        }

        return item;
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ModelMapper(Parcel in) {
        // noop
    }
}
