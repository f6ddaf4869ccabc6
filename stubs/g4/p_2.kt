/* WorkManager's WorkSpec under the obfuscated name that the delayed-work tracker's copy imports (g4.p_2): field a
 * is its id, a() its next run time. */
package g4

import androidx.work.impl.model.WorkSpec

class p_2(val workSpec: WorkSpec) {
    @JvmField val a: String = workSpec.id

    fun a(): Long = workSpec.calculateNextRunTime()
}
