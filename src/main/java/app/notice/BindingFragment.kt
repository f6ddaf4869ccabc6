package app.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.e_2
import viewbinding.ViewBinding

abstract class BindingFragment<out B: ViewBinding>(
    @androidx.annotation.LayoutRes contentLayoutId: Int
): e_2(contentLayoutId) {

    //region· Properties

    /** Set between [onCreateView] and [onDestroyView]. */
    private var _binding: B? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: B get() = _binding!!

    //endregion
    //region· Members -> Abstract

    /**
     * Returns the view binding to use for inflating the content of this fragment.
     * @param inflater the layout inflater
     * @param container the view tree parent container
     */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    /**
     * Populates this fragment's [binding] views.
     * @param savedInstanceState the saved state from a previous instance
     */
    open fun populateViews(savedInstanceState: Bundle?) {
    }

    //endregion
    //region· Members -> Open

    /**
     * Attaches listeners for this fragment's [binding]'s [views][android.view.View].
     */
    open fun initListeners() {
    }

    //endregion
    //region· Members -> Cancellation

    override fun dismiss() {
        super.dismissAllowingStateLoss()
    }

    //endregion
    //region· Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned before root is read, because binding fails while _binding is null.
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView so the fragment holds no views once its view is gone.
        _binding = null
    }

    /**
     * Listeners attach before populateViews, and subclasses run after it is made not cancelable, so a call there
     * replaces this one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false

        initListeners()
        populateViews(savedInstanceState)
    }

    //endregion
}
