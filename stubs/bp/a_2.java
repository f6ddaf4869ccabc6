/*
 * RxAndroid's AndroidSchedulers and RxJava2's Schedulers under the obfuscated name that the key SDK uses (bp.a_2):
 * e = mainThread, a = computation, c = io, d = single.
 */
package bp;

import do_.v_2;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    private a_2() {
    }

    public static Scheduler e() {
        return AndroidSchedulers.mainThread();
    }

    public static v_2 a() {
        return new v_2(Schedulers.computation());
    }

    public static v_2 c() {
        return new v_2(Schedulers.io());
    }

    public static v_2 d() {
        return new v_2(Schedulers.single());
    }
}
