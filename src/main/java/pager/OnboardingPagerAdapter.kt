/*
 * Feeds a ViewPager2 one fragment per onboarding page, each created on demand from the page at its
 * position. count, lastIndex and getPage read the same list, so they agree with getItemCount.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import model.Onboarding
import onboarding3.OnboardingPageFragment

/** The trip onboarding's pages, one page fragment each. */
class OnboardingPagerAdapter(fragment: Fragment, private val pages: List<Onboarding>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = OnboardingPageFragment.newInstance(pages[position])

    fun count(): Int = pages.size

    /**
     * Returns -1 when there are no pages.
     */
    fun lastIndex(): Int = pages.lastIndex

    fun getPage(position: Int): Onboarding = pages[position]
}
