/*
 * Tells DiffUtil that two country items are the same only when they are fully equal, and that
 * their contents match when their codes match.
 */
package app.countrycode.ui

import androidx.recyclerview.widget.DiffUtil
import app.countrycode.model.CountryCode

class CountryCodeDiffCallback : DiffUtil.ItemCallback<CountryCode>() {

    override fun areItemsTheSame(oldItem: CountryCode, newItem: CountryCode): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: CountryCode, newItem: CountryCode): Boolean {
        return oldItem.code == newItem.code
    }
}
