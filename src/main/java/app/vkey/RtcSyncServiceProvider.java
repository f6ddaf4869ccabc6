/*
 * Builds a new RtcSyncService on every get call from an RtcSyncServiceFactory fetched from the
 * upstream provider at that moment. Nothing is cached, and instances come only from create.
 */
package app.vkey;

import app.sync.RtcSyncServiceFactory;

import ep.a_2;

public final class RtcSyncServiceProvider implements a_2 {
    private final a_2<RtcSyncServiceFactory> rtcSyncProvider;

    private RtcSyncServiceProvider(a_2<RtcSyncServiceFactory> rtcSyncProvider) {
        this.rtcSyncProvider = rtcSyncProvider;
    }

    public static RtcSyncServiceProvider create(a_2<RtcSyncServiceFactory> rtcSyncProvider) {
        return new RtcSyncServiceProvider(rtcSyncProvider);
    }

    @Override
    public final Object get() {
        RtcSyncServiceFactory rtcSyncProvider = this.rtcSyncProvider.get();
        return new RtcSyncService(rtcSyncProvider);
    }
}
