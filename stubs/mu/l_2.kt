/* Kodein's DITrigger under the name the code imports (mu.l_2). */
package mu

typealias l_2 = org.kodein.di.DITrigger
