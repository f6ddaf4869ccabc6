package di

import org.kodein.di.DI
import typetokens.KTypeProvider

/** The instance that [container] binds for [type], read on first use. */
fun <T : Any> instance(container: DI, type: KTypeProvider<T>, tag: Any?): Lazy<T> = injection.Injection.instance(container, type, tag)
