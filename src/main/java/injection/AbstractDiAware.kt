/*
 * Implements Kodein's DirectDI by turning every lookup into a DI.Key and passing it, with the
 * context value, to the shared container. Each key combines the fixed context type, an argument
 * type (Unit for lookups without an argument), the requested type and the tag. Instance calls
 * invoke the binding at once, Provider and Factory calls return it uninvoked, the OrNull forms
 * return null when nothing is bound, and the All forms return lists. On builds a ContextDiAware
 * over the same container. The file-level suppression lets the lazy view reach Kodein's internal
 * DIImpl and DIContainerImpl.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package injection

import org.kodein.di.DI
import org.kodein.di.DIContainer
import org.kodein.di.DIContext
import org.kodein.di.DirectDI
import org.kodein.di.On
import org.kodein.di.internal.DIContainerImpl
import org.kodein.di.internal.DIImpl
import org.kodein.di.toProvider
import org.kodein.type.TypeToken

/**
 * The container and context are fixed for the object's lifetime, and the protected constructor
 * leaves creation to subclasses such as ContextDiAware.
 */
abstract class AbstractDiAware protected constructor(
    override val container: DIContainer,
    private val context: DIContext<*>
) : DirectDI {

    /**
     * Returns null when the container has no provider for the key; otherwise invokes the provider
     * right away.
     */
    override fun <T : Any> InstanceOrNull(type: TypeToken<T>, tag: Any?): T? =
        container.providerOrNull(
            DI.Key(context.type as TypeToken<in Any>, TypeToken.Unit, type, tag),
            context.value
        )?.invoke()

    /**
     * The return type is non-null, so when nothing is bound the container's failure reaches the
     * caller instead of a null.
     */
    override fun <T : Any> Instance(type: TypeToken<T>, tag: Any?): T =
        container.provider(DI.Key(context.type as TypeToken<in Any>, TypeToken.Unit, type, tag), context.value).invoke()

    /**
     * The provider is returned uninvoked, so each call of the returned function goes back to the
     * binding.
     */
    override fun <T : Any> Provider(type: TypeToken<T>, tag: Any?): () -> T =
        container.provider(DI.Key(context.type as TypeToken<in Any>, TypeToken.Unit, type, tag), context.value)

    // Built anew on every access from the same container and context.
    override val lazy: DI get() = DIImpl(container as DIContainerImpl).On(context)

    /**
     * The object is already a direct view, so it returns itself.
     */
    override val directDI: DirectDI get() = this

    /**
     * The key carries argType, so only bindings that take an argument of that type match, and arg
     * is passed to the factory once.
     */
    override fun <A, T : Any> Instance(
        argType: TypeToken<in A>,
        type: TypeToken<T>,
        tag: Any?,
        arg: A
    ): T {
        return container.factory(DI.Key(context.type as TypeToken<in Any>, argType, type, tag), context.value).invoke(arg)
    }

    // The other lookups of Kodein's DirectDI, keyed on this context as the ones above and handed on to the container.
    private fun <A, T : Any> key(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?) =
        DI.Key(context.type as TypeToken<in Any>, argType, type, tag)
    override fun <A, T : Any> Factory(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?): (A) -> T =
        container.factory(key(argType, type, tag), context.value)
    override fun <A, T : Any> FactoryOrNull(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?): ((A) -> T)? =
        container.factoryOrNull(key(argType, type, tag), context.value)
    /**
     * Adapts the factory into a no-argument function, with the arg lambda supplying the argument.
     */
    override fun <A, T : Any> Provider(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?, arg: () -> A): () -> T =
        Factory(argType, type, tag).toProvider(arg)
    /**
     * Uses the same Unit-argument key as InstanceOrNull, but hands back the provider instead of
     * its result.
     */
    override fun <T : Any> ProviderOrNull(type: TypeToken<T>, tag: Any?): (() -> T)? =
        container.providerOrNull(key(TypeToken.Unit, type, tag), context.value)
    override fun <A, T : Any> ProviderOrNull(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?, arg: () -> A): (() -> T)? =
        FactoryOrNull(argType, type, tag)?.toProvider(arg)
    /**
     * Returns null when no factory matches; arg is used only when one is found.
     */
    override fun <A, T : Any> InstanceOrNull(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?, arg: A): T? =
        FactoryOrNull(argType, type, tag)?.invoke(arg)
    /**
     * The list can be empty when no binding matches.
     */
    override fun <A, T : Any> AllFactories(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?): List<(A) -> T> =
        container.allFactories(key(argType, type, tag), context.value)
    override fun <T : Any> AllProviders(type: TypeToken<T>, tag: Any?): List<() -> T> =
        container.allProviders(key(TypeToken.Unit, type, tag), context.value)
    override fun <A, T : Any> AllProviders(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?, arg: () -> A): List<() -> T> =
        AllFactories(argType, type, tag).map { it.toProvider(arg) }
    /**
     * Each provider is invoked once, in the order the container listed them.
     */
    override fun <T : Any> AllInstances(type: TypeToken<T>, tag: Any?): List<T> = AllProviders(type, tag).map { it() }
    override fun <A, T : Any> AllInstances(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?, arg: A): List<T> =
        AllFactories(argType, type, tag).map { it(arg) }

    /**
     * Ignores this object's own context; the new view shares the container and keys its lookups on
     * the given context.
     */
    override fun On(context: DIContext<*>): DirectDI = ContextDiAware(container, context)
}
