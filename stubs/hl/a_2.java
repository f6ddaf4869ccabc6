/* RxJava2's Schedulers under the obfuscated name that the key SDK's BLE layer uses (hl.a_2): e = io. */
package hl;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    public static Scheduler e() {
        return Schedulers.io();
    }
}
