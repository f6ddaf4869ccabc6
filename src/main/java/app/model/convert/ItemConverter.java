/*
 * Converts KeyAttribute objects into NamedValue models by copying name and value. It is Parcelable
 * but holds no state, so the parcel constructor reads nothing and writeToParcel writes nothing.
 */
package app.model.convert;

import android.os.Parcel;
import android.os.Parcelable;

import key.KeyAttribute;

import model.NamedValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ItemConverter implements Parcelable {
    public static final Creator<ItemConverter> CREATOR = new Creator<ItemConverter>() {
        @Override
        public ItemConverter createFromParcel(Parcel in) {
            return new ItemConverter(in);
        }

        @Override
        public ItemConverter[] newArray(int size) {
            return new ItemConverter[size];
        }
    };

    public ItemConverter() {
    }

    protected ItemConverter(Parcel in) {
    }

    /**
     * Returns null for a null item instead of an empty model.
     */
    public NamedValue toModel(KeyAttribute item) {
        NamedValue model = null;

        if (item != null) {
            model = new NamedValue();
            model.setName(item.getName());
            model.setValue(item.getValue());
        }

        return model;
    }

    /**
     * Null elements are dropped, so the result can be shorter than the input. An empty collection
     * gives an empty list, and a null collection throws NullPointerException in the loop.
     */
    public List<NamedValue> toModels(Collection<KeyAttribute> items) {
        List<NamedValue> models = new ArrayList<>();

        for (KeyAttribute item : items) {
            NamedValue model = toModel(item);
            if (model != null) {
                models.add(model);
            }
        }

        return models;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
