/* WorkManager's RunnableScheduler under the obfuscated name that the delayed-work tracker's copy imports (y3.s_2):
 * a() is scheduleWithDelay, b() cancel. */
package y3

import androidx.work.RunnableScheduler

interface s_2 : RunnableScheduler {
    fun a(delayInMillis: Long, runnable: Runnable) = scheduleWithDelay(delayInMillis, runnable)

    fun b(runnable: Runnable) = cancel(runnable)
}
