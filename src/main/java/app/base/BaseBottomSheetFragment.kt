/*
 * Holds a bottom sheet's view binding only while its view exists: onCreateView stores it,
 * onDestroyView clears it, and subclasses wire their listeners before their own view-ready code
 * runs.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose view is a binding: [inflateBinding] makes it, then [setupListeners] and [onViewReady] run. */
abstract class BaseBottomSheetFragment<B : ViewBinding> : BottomSheetDialogFragment() {
    /**
     * Null outside the view's lifetime, so the fragment, which can outlive its view, keeps no
     * binding to a destroyed view.
     */
    private var viewBinding: B? = null

    /** Set between onCreateView and onDestroyView. */
    val binding: B get() = checkNotNull(viewBinding) { "The binding is read outside the sheet's view lifecycle." }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    open fun setupListeners() {}

    open fun onViewReady(bundle: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set first so that onViewReady can rely on them.
        setupListeners()
        onViewReady(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
