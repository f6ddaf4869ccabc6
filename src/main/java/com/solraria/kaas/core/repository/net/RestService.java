package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.BaseResponse;
import com.solraria.kaas.core.repository.net.response.CreateVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetEcuMessagesJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.ServerTimeJsonResponse;
import com.solraria.kaas.core.repository.net.response.UpdateVirtualKeyJsonResponse;

import cv.a_2;
import cv.f_2;
import cv.o_2;
import cv.p_2;
import cv.s_2;
import cv.t_2;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

/**
 * The interface for each of the apis being used to communicate with the server
 */
interface RestService {

    /**
     * Paths without a leading "/" are appended to the base URL's path. Paths starting with "/"
     * resolve against the host root, so any path in the base URL is dropped for them.
     */
    @f_2("mobilevkapi/1/servertime")
    Single<Response<ServerTimeJsonResponse>> getServerTime();

    @f_2("mobilevkapi/1/middlewarepublickey")
    Single<Response<GetMiddlewarePublicKeyJsonResponse>> getMiddlewarePublicKey();

    /**
     * Each placeholder in braces must match the name given in its parameter annotation, here
     * shared_device_id.
     */
    @f_2("syncgateway/v1/syncgateway/ecumessages/shareddevice/{shared_device_id}")
    Single<Response<GetEcuMessagesJsonResponse>> getEcuMessagesForDevice(@s_2("shared_device_id") String sharedDeviceId);

    @f_2("mobilevkapi/1/virtualkeys")
    Single<Response<GetVirtualKeysJsonResponse>> getVirtualKeys();
    
    /**
     * Shares its path with sendEcuCommands; the two differ only in their method annotation.
     */
    @f_2("/1/syncgateway/ecumessages/mobile")
    Single<Response<GetEcuMessagesJsonResponse>> getEcuMessages(@t_2("sharedDevices") List<String> sharedDevices);

    @o_2("/1/syncgateway/ecumessages/mobile")
    Single<Response<BaseResponse>> sendEcuCommands(@a_2 EcuCommandJsonRequest ecuCommands);

    @o_2("mobilevkapi/1/virtualkeys/{virtual_key_id}/revoke")
    Single<Response<RevokeVirtualKeyJsonResponse>> revokeVirtualKey(@s_2("virtual_key_id") String virtualKeyId);

    /**
     * The third parameter goes out under the query name functionCode.
     */
    @f_2("/1/syncgateway/ecumessages/rtc/sync")
    Single<Response<GetRtcSyncJsonResponse>> getRtcSync(@t_2("sharedDeviceId") String sharedDeviceId, @t_2("requestId") String requestId, @t_2("functionCode") Integer numberOfIntervals);

    @p_2("mobilevkapi/1/clientdevices")
    Single<Response<BaseResponse>> updateClientDevice(@a_2 UpdateClientDeviceJsonRequest updateClientDeviceJsonRequest);

    @p_2("mobilevkapi/1/virtualkeys/{virtual_key_id}")
    Single<Response<UpdateVirtualKeyJsonResponse>> updateVirtualKey(@s_2("virtual_key_id") String virtualKeyId, @a_2 UpdateVirtualKeyJsonRequest updateVirtualKeyJsonRequest);

    @o_2("mobilevkapi/1/virtualkeys")
    Single<Response<CreateVirtualKeyJsonResponse>> createVirtualKey(@a_2 CreateVirtualKeyJsonRequest newKey);
}
