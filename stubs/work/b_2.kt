/* WorkManager's Scheduler under the obfuscated name that the delayed-work tracker's copy imports (work.b_2): a()
 * schedules one work spec. */
package work

import androidx.work.impl.Scheduler
import g4.p_2

interface b_2 : Scheduler {
    fun a(workSpec: p_2) = schedule(workSpec.workSpec)
}
