package app.bookings

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class PagesAdapter(fragment: Fragment, private val pages: List<Fragment>) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Returns the prebuilt fragment at position, and the list size sets the page count.
        return pages[position]
    }

    override fun getItemCount(): Int {
        return pages.size
    }
}
