/*
 * Closed set of three singleton variants, so a when over them can be exhaustive.
 */
package jalrolor

sealed class PushNotificationVariant {
    object FirstVariant : PushNotificationVariant()
    object SecondVariant : PushNotificationVariant()
    object ThirdVariant : PushNotificationVariant()
}
