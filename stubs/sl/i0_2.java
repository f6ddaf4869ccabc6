/* RxAndroidBle's Timeout under the obfuscated name that the key SDK's BLE layer uses (sl.i0_2). */
package sl;

import com.polidea.rxandroidble2.Timeout;

import java.util.concurrent.TimeUnit;

public class i0_2 extends Timeout {
    public i0_2(long timeout, TimeUnit timeUnit) {
        super(timeout, timeUnit);
    }
}
