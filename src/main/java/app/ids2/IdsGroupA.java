/*
 * Holds four int resource ids as static finals, each assigned once in the class's static
 * initializer.
 */
package app.ids2;

public final class IdsGroupA {
  public static final int firstResId;

  public static final int secondResId;

  public static final int thirdResId;

  public static final int fourthResId;

  static {
    firstResId = 2131034271;
    secondResId = 2131034810;
    thirdResId = 2131034824;
    fourthResId = 2131034845;
  }
}
