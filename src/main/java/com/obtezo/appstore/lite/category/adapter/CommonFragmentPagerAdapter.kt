/*
 * Hands out the given fragments unchanged. BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older
 * visible-hint calls instead of lifecycle limits.
 */
package com.obtezo.appstore.lite.category.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The pages of the category tab's right side, one fragment per category in the order given. The
 * pages are told when they become the one shown (setUserVisibleHint), which starts their load.
 */
@Suppress("DEPRECATION")
class CommonFragmentPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Returns the listed instance, not a new one; positions follow the list's order.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
