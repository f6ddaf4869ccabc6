/* WorkManager's ForegroundInfo under the obfuscated name that the result listener's copy imports (y3.f_2): the
 * listener has the shape of WorkManager's foreground processor (start a work's foreground by its id with this info,
 * stop it by the id alone). ForegroundInfo is final, so this holds the real one. */
package y3;

import androidx.work.ForegroundInfo;

public final class f_2 {
    public final ForegroundInfo foregroundInfo;

    public f_2(ForegroundInfo foregroundInfo) {
        this.foregroundInfo = foregroundInfo;
    }
}
