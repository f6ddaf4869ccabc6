/*
 * Binds a BLE requester, a security controller and a user authentication controller. Given a
 * virtual key Item, apply opens a TLS session through TimeSyncTask.createSession.
 * TimeSyncTask.authenticate passes it to y after enabling the virtual key.
 */
package app.ecu.timesync;

import auth.UserAuthenticationController;

import app.ble.BleRequester;

import do_.a0_2;

import ho.g_2;

import entity.Item;

import app.security.SecurityController;

import task.SessionTask;

public final class SyncMapper implements g_2<Item, a0_2<SessionTask.Result>> {

    public final BleRequester session;

    public final SecurityController channel;

    private final UserAuthenticationController sessionService;

    public SyncMapper(BleRequester session, SecurityController channel, UserAuthenticationController sessionService) {
        this.session = session;
        this.channel = channel;
        this.sessionService = sessionService;
    }

    @Override
    public a0_2<SessionTask.Result> apply(Item vKey) {
        return TimeSyncTask.createSession(this.session, this.channel, this.sessionService, vKey);
    }
}
