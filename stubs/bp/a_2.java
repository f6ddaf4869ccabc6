/* RxAndroid's AndroidSchedulers under the obfuscated name that the key SDK's BLE layer uses (bp.a_2): e = mainThread. */
package bp;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    public static Scheduler e() {
        return AndroidSchedulers.mainThread();
    }
}
