package com.solraria.kaas.core.repository.net;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Single;

import model.SessionInfo;
import model.VehicleInfo;

import java.util.List;

import app.repository3.EcuMessageHolder;

/**
 * The interface for each of the apis being used to communicate with the server.
 */
public interface RestApi extends Parcelable {

    /**
     * Extending Parcelable lets implementations be put into an Android Bundle or Intent.
     * EcuCommandSyncWorker calls baseUrl and setAuthentication on an existing instance right
     * before each upload, so values set after creation have to take effect for the calls that
     * follow. The constants below are header names, and they are sent exactly as written.
     */
    String HEADER_AUTH_API        = "x-kaas-apikey";
    String HEADER_KAAS_CORE_SDK_VERSION    = "KaaSCore_SDKVersion";
    String HEADER_CLIENT_SDK_VERSION = "Client_SDKVersion";
    String HEADER_AUTH_SIGNATURE  = "x-kaas-signature";
    String HEADER_SIGNATURE_TYPE  = "x-kaas-signature-type";

    /**
     *
     * @param baseUrl the base url used for requests
     */
    void baseUrl(String baseUrl);

    /**
     * Sets the sdk version used for this service.
     *
     * @param version The SDK version to use
     */
    void setSdkVersion(String version);

    /**
     * Set the authentication params for the used rest api
     *
     * @param apiKey The api key used for authentication
     *
     * @param signature The request signature
     */
    void setAuthentication(String apiKey, String signature);


    //====================================================================================
    //== REST calls
    //====================================================================================

    /**
     * Retrieves ECU commands by shared device ids.
     *
     * @param sharedDevices The shared device ids
     *
     * @return a list of ECU command messages
     */
    Single<List<SessionInfo>> getEcuMessages(List<String> sharedDevices);

    /**
     * Retrieves ECU commands by shared device id.
     *
     * @param sharedDevice The shared device id
     *
     * @return a list of ECU command messages
     */
    Single<List<SessionInfo>> getEcuMessages(String sharedDevice);

    /**
     * Creates a new virtual key
     *
     * @param newKey The new virtual key
     *
     * @return the virtualkey having a virtual key id
     */
    Single<VehicleInfo> createVirtualKey(CreateVirtualKeyJsonRequest newKey);

    /**
     * Updates/synchronizes a virtual key with given id.
     *
     * @param updateVirtualKeyJsonRequest UpdateVirtualKeyJsonRequest
     *
     * @return the updated vehicle
     */
    Single<VehicleInfo> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyJsonRequest);

    /**
     * Retrieves the server time and returns it as a long object
     *
     * @return Long object of epoch time
     */
    Single<Long> getServerTime();

    /**
     * Retrieves the middleware public key
     *
     * @return The encoded middleware public key
     */
    Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey();

    /**
     * Retrieves all virtual keys set for the given client.
     *
     * @return list of virtual keys
     */
    Single<List<VehicleInfo>> getVirtualKeys();

    /**
     * Sends ECU commands to the backend.
     *
     * @param ecuCommands THe ECU commands object
     *
     * @return true if adding the ecucommands was ok
     */
    Single<Boolean> sendEcuCommands(EcuCommandJsonRequest ecuCommands);

    /**
     * Revokes the given virtual key for the client
     *
     * @param revokeKeyJsonRequest The revoke request
     *
     * @return the revoke response
     */
    Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeKeyJsonRequest);

    /**
     * Gets RTC sync data from the backend
     *
     * @return rtc synchronization data
     */
    Single<EcuMessageHolder> getRtcSync(RtcSyncJsonRequest rtcSyncJsonRequest);

    /**
     * Updates the client device
     *
     * @param updateClientDeviceJsonRequest The client device for updating
     *
     * @return the result of the update
     */
    Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateClientDeviceJsonRequest);

}
