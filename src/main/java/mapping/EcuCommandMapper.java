/*
 * Turns NamedValue entries into EcuCommandJson objects by copying name and value, and skips null
 * entries. The mapper holds no state, and its Parcelable methods write and read nothing.
 */
package mapping;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.NamedValue;

public class EcuCommandMapper implements Parcelable {

    public static final Creator<EcuCommandMapper> CREATOR =
            new Creator<EcuCommandMapper>() {
                @Override
                public EcuCommandMapper createFromParcel(Parcel in) {
                    return new EcuCommandMapper(in);
                }

                @Override
                public EcuCommandMapper[] newArray(int size) {
                    return new EcuCommandMapper[size];
                }
            };

    public EcuCommandMapper() {
    }

    /**
     * Static, so callers need no instance. The result is a new list in the collection's iteration
     * order; for example, three entries with a null in the middle give a two-element list.
     */
    public static List<EcuCommandJson> toEcuCommands(Collection<NamedValue> command) {
        List<EcuCommandJson> list = new ArrayList<>();

        for (NamedValue namedValue : command) {
            EcuCommandJson ecuCommand;

            if (namedValue != null) {
                ecuCommand = new EcuCommandJson();

                ecuCommand.setName(namedValue.getName());
                ecuCommand.setValue(namedValue.getValue());
            } else {
                ecuCommand = null;
            }

            // Null here only for null input entries, which this check keeps out of the list.
            if (ecuCommand != null) {
                list.add(ecuCommand);
            }
        }

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected EcuCommandMapper(Parcel in) {
        // noop
    }
}
