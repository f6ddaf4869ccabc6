package provider;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.repository3.CertificatePinner;
import app.repository3.DatabaseHolder;
import app.repository3.LogLevel;
import app.rtc.EcuMessageMapper;
import app.rtc.RtcSyncPayload;
import app.rtc.VirtualKeyMapper;

import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.net.RestApiClient;

import config.CertificatePinningConfig;

import java.util.Arrays;

import mapping.BookmarkMapper;

/**
 * Makes the key SDK's container from the settings that RepositoryFactory's builder gives: the REST client with its
 * retries, retried errors, timeout, log level and pins, and the local store, which DatabaseHolder keeps. WorkManager's
 * own start-up provider is not in this build's manifest, so the SDK starts WorkManager for its ECU sync.
 */
public final class KaasProviderFactory {

    public KaasProvider create(Context context, LogLevel logLevel, int retries, Throwable[] retriedErrors,
                               long timeoutMillis, CertificatePinner pinner) {
        Context application = context.getApplicationContext();
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(application, new Configuration.Builder().build());
        }
        RepositoryDatabase database = new RepositoryDatabase(application);
        DatabaseHolder.INSTANCE.init(database);
        RestApiClient restApi = new RestApiClient(new VirtualKeyMapper(), new EcuMessageMapper(),
                new RtcSyncPayload(new EcuMessageMapper(), new BookmarkMapper()), timeoutMillis, retries,
                Arrays.asList(retriedErrors), logLevel, new CertificatePinningConfig(pinner.getPins()), application);
        return new KaasProvider(application, restApi, database);
    }
}
