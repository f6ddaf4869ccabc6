/*
 * Parcelable VirtualKeyApi for listing, creating, updating, revoking and enabling virtual keys.
 * Results are mapped from VehicleInfo through ModelMapper, except revoke, which yields a fixed
 * result code. Listing all keys and the create, update and revoke calls use the remote service
 * from CommandServiceFactory, while the vehicle lookup, enabling and reset use its local store.
 * Only the full listing has a fallback: it logs every error and, on a NetworkConnectionException,
 * reads every key from the local store instead. All three collaborators are parcelled in a fixed
 * order.
 */
package app.vkey;

import android.os.Parcel;

import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.logging.Plop;

import app.sync.CommandService;
import app.sync.CommandServiceFactory;

import do_.a0_2;
import do_.w_2;

import ho.g_2;

import mapping.ModelMapper;
import mapping.PlainParcelable;

import model.VehicleInfo;
import entity.Item;

import yu.a_2;

import app.repository3.ResultCode;
import app.repository3.VirtualKeyApi;

import java.util.List;

public class VirtualKeyService implements VirtualKeyApi {
    private final CommandServiceFactory keyApi;
    private final ModelMapper keyInfoApi;
    private final PlainParcelable keyStore;


    public VirtualKeyService(CommandServiceFactory keyApi, ModelMapper keyInfoApi, PlainParcelable keyStore) {
        this.keyApi = keyApi;
        this.keyInfoApi = keyInfoApi;
        this.keyStore = keyStore;
    }

    @Override
    public do_.g_2<List<Item>> getVirtualKeys() {
        // A method reference is passed here, so the remote service is created inside Q, unlike in
        // the create, update and revoke calls.
        return do_.g_2.Q(keyApi::createVirtualKeyService)
                .L(CommandService::observeAll)
                .c0(logErrorFallback())
                .U(keyInfoApi::toItems);
    }

    @Override
    public w_2<List<Item>> getKeysForVehicle(String vin) {
        // The VIN is matched through the local store's findByName, and that store is obtained
        // inside C from a method reference.
        return w_2.C(keyApi::createLocalStore)
                .y(local -> fetchKeyByName(vin, local))
                .E(keyInfoApi::toItems);
    }

    @Override
    public w_2<ResultCode> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        // The remote service is created when this method runs. Whatever the revoke response
        // contains, the result is ResultCode.SUCCESSFUL.
        return w_2.D(keyApi.createVirtualKeyService())
                .y(remote -> revokeKey(request, remote))
                .E(VirtualKeyService::revokeSuccessStatus);
    }

    @Override
    public w_2<Item> createVirtualKey(CreateVirtualKeyJsonRequest request) {
        return w_2.D(keyApi.createVirtualKeyService())
                .y(remote -> createKey(request, remote))
                .E(keyInfoApi::toItem);
    }

    @Override
    public w_2<Item> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
        return w_2.D(keyApi.createVirtualKeyService())
                .y(remote -> updateKey(request, remote))
                .E(keyInfoApi::toItem);
    }

    @Override
    public w_2<Item> setVirtualKeyEnabled(String vKeyID, boolean status) {
        // The key is looked up in the local store by id and status through select; no remote call
        // appears in this chain.
        return w_2.C(keyApi::createLocalStore)
                .y(local -> fetchKeyByNameAndFlag(vKeyID, status, local))
                .E(keyInfoApi::toItem);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void reset() {
        // Clears whatever createLocalStore returns at this moment.
        CommandService localStore = keyApi.createLocalStore();
        localStore.clear();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: keyApi, then keyInfoApi, then
        // keyStore.
        dest.writeParcelable(this.keyApi, flags);
        dest.writeParcelable(this.keyInfoApi, flags);
        dest.writeParcelable(this.keyStore, flags);
    }

    protected VirtualKeyService(Parcel in) {
        this.keyApi = in.readParcelable(CommandServiceFactory.class.getClassLoader());
        this.keyInfoApi = in.readParcelable(ModelMapper.class.getClassLoader());
        this.keyStore = in.readParcelable(PlainParcelable.class.getClassLoader());
    }

    private static a0_2<VehicleInfo> createKey(CreateVirtualKeyJsonRequest request, CommandService repo) {
        return repo.create(request);
    }

    private static a0_2<VehicleInfo> updateKey(UpdateVirtualKeyJsonRequest request, CommandService repo) {
        return repo.update(request);
    }

    private static a0_2<List<VehicleInfo>> fetchKeyByName(String vin, CommandService repo) {
        return repo.findByName(vin);
    }

    private static a0_2<VehicleInfo> fetchKeyByNameAndFlag(String vKeyID, boolean flag, CommandService repo) {
        return repo.select(vKeyID, flag);
    }

    private static a0_2<RevokeVirtualKeyJsonResponse> revokeKey(RevokeVirtualKeyJsonRequest request, CommandService repo) {
        return repo.revoke(request);
    }

    /**
     * The response is ignored, so reaching this mapper counts as success.
     */
    private static ResultCode revokeSuccessStatus(RevokeVirtualKeyJsonResponse response) {
        return ResultCode.SUCCESSFUL;
    }


    private g_2<Throwable, a_2<? extends List<VehicleInfo>>> logErrorFallback() {
        return this::handleError;
    }

    /**
     * The error is logged before the type check, so non-network errors are logged too before being
     * given as is to do_.g_2.H.
     */
    private a_2 handleError(Throwable error) {
        Plop.w(error);
        if (error instanceof NetworkConnectionException) {
            // Falls back to every locally stored key, with no filtering.
            CommandService localStore = keyApi.createLocalStore();
            return localStore.observeAll();
        } else {
            return do_.g_2.H(error);
        }
    }


    /**
     * Parcelable requires this creator; it calls the protected Parcel constructor.
     */
    public static final Creator<VirtualKeyService> CREATOR = new Creator<VirtualKeyService>() {
        @Override
        public VirtualKeyService createFromParcel(Parcel source) {
            return new VirtualKeyService(source);
        }

        @Override
        public VirtualKeyService[] newArray(int size) {
            return new VirtualKeyService[size];
        }
    };

}
