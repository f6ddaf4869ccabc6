/* Kodein's DIContext under the name the code imports (mu.g_2). */
package mu

typealias g_2<C> = org.kodein.di.DIContext<C>
