/*
 * Inserts a reorder or an inorder barrier into a Canvas, chosen by the reorderWithinZ flag. From
 * API 29 it hands off to CanvasBarrierApi29. Below that, it looks up both Canvas methods by
 * reflection on the first call and keeps them in the object's fields for later calls. Lookup and
 * invocation failures are caught and ignored, so a missing method makes the call do nothing.
 */
package app.graphics

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.os.Build
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object CanvasBarrier {

    /**
     * Set after the first lookup attempt whether or not it succeeded, so a failed lookup is never
     * retried.
     */
    private var reflectionReady: Boolean = false
    private var reorderBarrierMethod: Method? = null
    private var inorderBarrierMethod: Method? = null

    @SuppressLint("SoonBlockedPrivateApi")
    fun applyBarrier(canvas: Canvas, reorderWithinZ: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) {
            CanvasBarrierApi29.applyBarrier(canvas, reorderWithinZ)
        } else {
            // Below API 29 the barrier methods are hidden, so they are looked up once by reflection.
            if (!reflectionReady) {
                try {
                    // On API 28, getDeclaredMethod itself is fetched and invoked reflectively
                    // rather than called directly as on older versions.
                    if (Build.VERSION.SDK_INT == 28) {
                        @Suppress("BlockedPrivateApi", "PrivateApi", "SoonBlockedPrivateApi")
                        val getDeclaredMethod = Class::class
                            .java
                            .getDeclaredMethod(
                                "getDeclaredMethod",
                                String::class.java,
                                emptyArray<Class<*>>().javaClass,
                            )

                        reorderBarrierMethod = getDeclaredMethod.invoke(
                            Canvas::class.java,
                            "insertReorderBarrier",
                            emptyArray<Class<*>>(),
                        ) as Method

                        inorderBarrierMethod = getDeclaredMethod.invoke(
                            Canvas::class.java,
                            "insertInorderBarrier",
                            emptyArray<Class<*>>(),
                        ) as Method
                    } else {
                        reorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                        inorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    }
                    reorderBarrierMethod?.isAccessible = true
                    inorderBarrierMethod?.isAccessible = true
                } catch (e: IllegalAccessException) {
                } catch (e: InvocationTargetException) {
                } catch (e: NoSuchMethodException) {
                }
                reflectionReady = true
            }

            // Exactly one method is tried per call; a null method left by a failed lookup makes
            // the call a no-op.
            try {
                if (reorderWithinZ) {
                    reorderBarrierMethod?.invoke(canvas)
                }
                if (!reorderWithinZ) {
                    inorderBarrierMethod?.invoke(canvas)
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
        }
    }
}
