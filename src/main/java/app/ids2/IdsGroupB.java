/*
 * Holds four more int resource ids as static finals, each set once when the class initializes.
 */
package app.ids2;

public final class IdsGroupB {
  public static final int firstResId;

  public static final int secondResId;

  public static final int thirdResId;

  public static final int fourthResId;

  static {
    firstResId = 2131165490;
    secondResId = 2131165495;
    thirdResId = 2131165496;
    fourthResId = 2131165608;
  }
}
