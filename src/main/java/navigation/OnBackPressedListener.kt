package navigation

/** A screen that answers the back press itself: true when it handled the press. */
interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
