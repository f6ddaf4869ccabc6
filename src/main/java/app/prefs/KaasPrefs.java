/*
 * Wraps an a_2 store opened on kaas_prefs.xml so callers read and write strings and set-only flags
 * through PrefKey values instead of raw key strings.
 */
package app.prefs;

import android.content.Context;

import hm.a_2;

public class KaasPrefs extends BasePrefs {

  public KaasPrefs(Context context) {
    super(new a_2(context, "YOUR_KAAS_PREFS_PASSWORD", "kaas_prefs.xml"));
  }

  public final void setValue(PrefKey key, String value) {
    putString(key.key, value);
  }

  public final String getValue(PrefKey key, String defaultValue) {
    return getString(key.key, defaultValue);
  }

  /**
   * Each constant carries the stored key text. Renaming a constant keeps old data, but changing
   * its string leaves existing values unreachable.
   */
  public enum PrefKey {
    SESSION_OPEN("com.solraria.kaas.SESSION_OPEN"),
    BASE_URL("com.solraria.kaas.KAAS_URL"),
    SELECTED_VIRTUAL_KEY_ID("com.solraria.kaas.SELECTED_VIRTUAL_KEY_ID"),
    MIDDLEWARE_PUBLIC("com.solraria.kaas.MIDDLEWARE_PUBLIC_KEY");

    final String key;

    PrefKey(String key) {
      this.key = key;
    }
  }

  public final void enable(PrefKey key) {
    putFlag(key.key, true);
  }

  public final boolean isEnabled(PrefKey key) {
    return getFlag(key.key, false);
  }
}
