/*
 * Creates EcuCommandSynchronizer instances from a REST API, card cache and item converter that it
 * holds. As a Parcelable it can be passed between Android components and rebuilt from those three
 * fields in the same order.
 */
package app.sync;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import app.cache2.CardCache;
import app.model.convert.ItemConverter;

public class SyncServiceFactory implements Parcelable {

    private final RestApi restApi;

    private final CardCache cardCache;

    private final ItemConverter itemConverter;

    public SyncServiceFactory(RestApi restApi, CardCache cardCache, ItemConverter itemConverter) {
        this.restApi = restApi;
        this.cardCache = cardCache;
        this.itemConverter = itemConverter;
    }

    public final CommandSynchronizer createSynchronizer() {
        // A new synchronizer each call; all share this factory's cache, so they see the same
        // stored commands.
        return new EcuCommandSynchronizer(restApi, cardCache, itemConverter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must match the constructor's read order of API, cache, then converter.
        out.writeParcelable(restApi, flags);
        out.writeParcelable(cardCache, flags);
        out.writeParcelable(itemConverter, flags);
    }

    public static final Creator<SyncServiceFactory> CREATOR = new Creator<SyncServiceFactory>() {
        @Override
        public SyncServiceFactory createFromParcel(Parcel in) {
            return new SyncServiceFactory(in);
        }

        @Override
        public SyncServiceFactory[] newArray(int size) {
            return new SyncServiceFactory[size];
        }
    };

    protected SyncServiceFactory(Parcel in) {
        // Each read uses the loader of the declared type so the stored class can be found.
        restApi = in.readParcelable(RestApi.class.getClassLoader());
        cardCache = in.readParcelable(CardCache.class.getClassLoader());
        itemConverter = in.readParcelable(ItemConverter.class.getClassLoader());
    }
}
