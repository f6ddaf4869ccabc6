/*
 * Shows country codes in a RecyclerView. submitItems hands each list to an AsyncListDiffer, which
 * computes the diff off the main thread and updates the adapter. Each view holder reads its row
 * from the differ's current list when bound. A tap on a row reports only that country's code
 * string through onItemClick.
 */
package app.countrycode.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemCountryCodeBinding
import app.countrycode.model.CountryCode

class CountryCodeAdapter(val onItemClick: (String) -> Unit) :
    RecyclerView.Adapter<CountryCodeAdapter.CountryCodeViewHolder>() {

    /**
     * The differ's currentList is the only source of rows: the item count and binding both read
     * it, so data must arrive through submitItems.
     */
    private val differ: AsyncListDiffer<CountryCode> = AsyncListDiffer(
        this,
        CountryCodeDiffCallback()
    )

    override fun onBindViewHolder(holder: CountryCodeViewHolder, position: Int) {
        return holder.bind(position)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryCodeViewHolder {
        return CountryCodeViewHolder(
            ItemCountryCodeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun submitItems(data: List<CountryCode>) {
        differ.submitList(data)
    }

    private fun findItem(position: Int): CountryCode = differ.currentList[position]

    /**
     * Returns a copy, so callers hold a list separate from the one the differ owns.
     */
    fun getCurrentItems(): List<CountryCode> = differ.currentList.toList()

    inner class CountryCodeViewHolder(
        private val binding: ItemCountryCodeBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        // The item is looked up by the position passed at bind time and stays fixed until the
        // holder is bound again.
        fun bind(position: Int) {
            val countryCode = findItem(position)


            // The listener captures this bind's item and is replaced on every rebind, so a
            // recycled view reports its new row.
            binding.root.setOnClickListener { view ->
                this@CountryCodeAdapter.onItemClick(countryCode.code)
            }

            binding.countryName.text = countryCode.name
            binding.countryCode.text = countryCode.code
            binding.countryDialCode.text = countryCode.dialCode
        }
    }
}
