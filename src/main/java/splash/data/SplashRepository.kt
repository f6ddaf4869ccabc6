/*
 * Passes the data source's signed-in check through unchanged to the splash use case.
 */
package splash.data

class SplashRepository(private val dataSource: SplashDataSource) {
    fun isSignedIn() = dataSource.isSignedIn()
}
