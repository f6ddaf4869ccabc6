/*
 * Keeps presence-only flags keyed by Item.getKey() in an a_2 store opened on kaas_prefs.xml, the
 * same file name KaasPrefs passes. A flag counts as set once its key exists, whatever value it
 * holds.
 */
package app.prefs;

import android.content.Context;

import hm.a_2;

import item.Item;

public final class SessionFlags extends BasePrefs {

  public SessionFlags(Context context) {
    super(new a_2(context, "YOUR_SESSION_FLAGS_PASSWORD", "kaas_prefs.xml"));
  }

  public final void remove(String key) {
    if (prefs.contains(key)) {
      prefs.edit().remove(key).apply();
    }
  }

  public final Boolean isSet(Item item) {
    // A null item reads as FALSE rather than throwing.
    return (item != null) ? prefs.contains(item.getKey()) : Boolean.FALSE;
  }

  public final void setFlag(Item item) {
    if (item != null) {
      prefs.edit().putBoolean(item.getKey(), true).apply();
    }
  }
}
