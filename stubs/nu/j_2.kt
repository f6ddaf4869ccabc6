/* Kodein's NoArgBindingDI (the context a binding is built in) under the name the compiled bindings import (nu.j_2). */
package nu

typealias j_2<C> = org.kodein.di.bindings.NoArgBindingDI<C>
