package app.bookings

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class PagesAdapter(fragment: Fragment, private val pages: List<Fragment>) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Returns a new instance of the prebuilt fragment's class at position, with a copy of its arguments,
        // and the list size sets the page count.
        val page = pages[position]
        return page.javaClass.getDeclaredConstructor().newInstance().apply {
            arguments = page.arguments?.let { Bundle(it) }
        }
    }

    override fun getItemCount(): Int {
        return pages.size
    }
}
