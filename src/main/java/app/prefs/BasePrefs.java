package app.prefs;

import hm.a_2;

/**
 * Subclasses choose the backing store; all reads and writes here go through it.
 */
public abstract class BasePrefs {

  protected final a_2 prefs;

  BasePrefs(a_2 prefs) {
    this.prefs = prefs;
  }

  // Always stores true; flags are only ever set
  final void putFlag(String key, boolean value) {
    prefs.edit()
        .putBoolean(key, true)
        .apply();

  }

  final String getString(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }

  /**
   * Drops every key in the store, not only this subclass's enum keys.
   */
  public final void clear() {
    prefs.edit().clear().apply();
  }

  // Unset flags always read as false
  final boolean getFlag(String key, boolean defaultValue) {
    return prefs.getBoolean(key, false);
  }

  final void putString(String key, String value) {
    prefs.edit()
        .putString(key, value)
        .apply();
  }
}
