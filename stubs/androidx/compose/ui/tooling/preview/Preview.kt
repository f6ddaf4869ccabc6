/*
 * Stand-in for Compose's preview annotations (ui-tooling-preview is served only from Google's repository, not here):
 * the annotation and the device names that the screens' previews name; the build and the app ignore them, as they
 * ignore the real ones.
 */
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview(val name: String = "", val device: String = "", val showBackground: Boolean = false)

object Devices {
    const val PIXEL_3 = "id:pixel_3"
}
