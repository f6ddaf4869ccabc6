/*
 * Holds a single int resource id, set once at class initialization.
 */
package app.ids2;

public final class IdsGroupC {
  public static final int onlyResId;

  static {
    onlyResId = 2131492968;
  }
}
