/*
 * Makes a new KaasPrefs on each get() call, using the Context the injected provider returns at
 * that moment.
 */
package app.prefs;

import android.content.Context;

import ep.a_2;

public final class KaasPrefsFactory implements a_2 {
  private final a_2<Context> contextProvider;

  private KaasPrefsFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static KaasPrefsFactory create(a_2<Context> contextProvider) {
    return new KaasPrefsFactory(contextProvider);
  }

  @Override
  public Object get() {
    return new KaasPrefs(contextProvider.get());
  }
}
