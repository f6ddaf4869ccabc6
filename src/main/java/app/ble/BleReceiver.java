/*
 * Declares three operations: listServices yields a w_2 of DiscoverResponse, and connectDevice and
 * subscribe yield DtcRecordMap, through w_2 and g_2 respectively.
 */
package app.ble;

import do_.g_2;
import do_.w_2;

import requests.DtcCodeSet;
import requests.SubscribeRequest;

import responses.DiscoverResponse;
import responses.DtcRecordMap;

public interface BleReceiver {
    w_2<DiscoverResponse> listServices();
    w_2<DtcRecordMap> connectDevice(DtcCodeSet codes);
    g_2<DtcRecordMap> subscribe(SubscribeRequest request);
}
