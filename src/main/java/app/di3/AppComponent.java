/*
 * Declares the component contract: injecting collaborators into an InjectionTarget, a boolean
 * flag, and access to the REST, connection and virtual key APIs.
 */
package app.di3;

import com.solraria.kaas.core.repository.net.RestApi;

import injection.InjectionTarget;

import app.ble.ConnectionManager;
import app.repository3.VirtualKeyApi;

public interface AppComponent {

    void inject(InjectionTarget app);

    boolean isEnabled();

    RestApi getRestApi();

    ConnectionManager getStorage();

    VirtualKeyApi getVirtualKeyApi();
}
