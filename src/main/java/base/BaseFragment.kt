package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is a binding of its layout: [inflateBinding] makes it, then [setupListeners] and
 * [onViewCreated] run once the view exists. Its view lifecycle is handed on to the presenters that bind it.
 * A fragment without a binding class keeps the layout given by id.
 */
abstract class BaseFragment<B : ViewBinding>(@LayoutRes layoutId: Int) : BaseLayoutFragment(layoutId) {
    private var viewBinding: B? = null

    /** Set between [onCreateView] and [onDestroyView]. */
    val binding: B get() = requireBinding()

    fun requireBinding(): B = checkNotNull(viewBinding) { "The binding is read outside the fragment's view lifecycle." }

    /** The binding of this fragment's layout; null keeps the layout given by id. */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B? = null

    /** Attaches the views' listeners. */
    open fun setupListeners() {}

    /** Runs once the view and its listeners are set, on every new view. */
    open fun onViewCreated(savedInstanceState: Bundle?) {}

    /** Runs as the view goes, before the binding is dropped. */
    open fun onViewDestroyed() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = inflateBinding(inflater, container)
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun onBindPresenter(savedInstanceState: Bundle?) {
        setupListeners()
        onViewCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        onViewDestroyed()
        super.onDestroyView()
        viewBinding = null
    }
}
