package com.solraria.kaas.core.security.core;

import app.sync.SharedDeviceId;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import do_.w_2;

/**
 * Sends the phone's client device (its shared device id) to the key backend through the REST client.
 */
public final class setSharedDeviceId implements SharedDeviceId {

    private final RestApi restApi;

    public setSharedDeviceId(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public w_2<Boolean> setEncodedCommand(UpdateClientDeviceJsonRequest request) {
        return w_2.of(restApi.updateClientDevice(request));
    }
}
