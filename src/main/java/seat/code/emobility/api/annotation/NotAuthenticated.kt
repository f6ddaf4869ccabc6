package seat.code.emobility.api.annotation

/** Marks a request that is sent without the user's access token. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NotAuthenticated
