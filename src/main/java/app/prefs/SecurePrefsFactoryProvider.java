/*
 * Makes a new SecurePrefs on each get() call from the provider's Context, which opens
 * kaas_secured_prefs.xml through the SecurePrefs constructor.
 */
package app.prefs;

import android.content.Context;

import ep.a_2;

public final class SecurePrefsFactoryProvider implements a_2 {
  private final a_2<Context> contextProvider;

  private SecurePrefsFactoryProvider(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SecurePrefsFactoryProvider create(a_2<Context> contextProvider) {
    return new SecurePrefsFactoryProvider(contextProvider);
  }

  @Override
  public Object get() {
    return new SecurePrefs(contextProvider.get());
  }
}
