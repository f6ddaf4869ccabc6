package injection

import org.kodein.di.DI
import org.kodein.di.DIContainer
import org.kodein.di.DIContext
import org.kodein.di.DirectDI
import org.kodein.di.On
import org.kodein.type.TypeToken

/**
 * Every lookup keys on this context's type and value. The unchecked cast lets any context type
 * fill the key's context slot.
 */
abstract class AbstractDiAware protected constructor(
    override val container: DIContainer,
    private val context: DIContext<*>
) : DirectDI {

    /**
     * Uses TypeToken.Unit as the argument type, so only bindings without an argument match.
     * Returns null when none matches.
     */
    override fun <T : Any> InstanceOrNull(type: TypeToken<T>, tag: Any?): T? =
        container.providerOrNull(
            DI.Key(context.type as TypeToken<in Any>, TypeToken.Unit, type, tag),
            context.value
        )?.invoke()

    /**
     * Unlike InstanceOrNull, a missing binding does not yield null here.
     */
    override fun <T : Any> Instance(type: TypeToken<T>, tag: Any?): T =
        container.provider(DI.Key(context.type as TypeToken<in Any>, TypeToken.Unit, type, tag), context.value).invoke()

    /**
     * Resolves the binding now. The instance is built only when the returned function runs.
     */
    override fun <T : Any> Provider(type: TypeToken<T>, tag: Any?): () -> T =
        container.provider(DI.Key(context.type as TypeToken<in Any>, TypeToken.Unit, type, tag), context.value)

    // Built anew on every access from the same container and context.
    override val lazy: DI get() = DIImpl(container as DIContainerImpl).On(context)

    override val directDI: DirectDI get() = this

    override fun <A, T : Any> Instance(
        argType: TypeToken<in A>,
        type: TypeToken<T>,
        tag: Any?,
        arg: A
    ): T {
        // Keys on argType instead of Unit, so only factories declared with that argument type
        // match.
        return container.factory(DI.Key(context.type as TypeToken<in Any>, argType, type, tag), context.value).invoke(arg)
    }

    /**
     * Returns a new object on the same container and leaves this one's context unchanged.
     */
    override fun On(context: DIContext<*>): DirectDI = ContextDiAware(container, context)
}
