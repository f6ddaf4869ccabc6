/*
 * Lists payment cards in a RecyclerView: updateCards copies the given list into the adapter's own
 * list and redraws all rows, and each row formats the card's number and expiry from string
 * resources. Every row's change button calls the same changeCardClicked with no card argument, so
 * the caller cannot tell which row was tapped.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import card.model.ItineraryItem
import databinding.ItemPaymentCardBinding
import java.text.SimpleDateFormat
import java.util.Locale
import seat.code.emobility.R

/** The user's payment cards, each with its number, its expiry and the button that changes it. */
class CardsAdapter(private val changeCardClicked: () -> Unit) : RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

    private val cards = mutableListOf<ItineraryItem>()

    fun updateCards(cards: List<ItineraryItem>) {
        this.cards.clear()
        this.cards.addAll(cards)
        notifyDataSetChanged()
    }

    override fun getItemCount() = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardViewHolder(ItemPaymentCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(cards[position])

    inner class CardViewHolder(private val binding: ItemPaymentCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(card: ItineraryItem) {
            val resources = binding.root.resources
            // takeLast(4) keeps the final four characters, so 1234567812345678 gives 5678; a
            // number shorter than four characters is shown whole.
            binding.cardNumber.text = resources.getString(R.string.payment_method_card_number, card.number.takeLast(4))
            // The expiry is formatted as a two-digit month, a slash and a two-digit year, in the
            // device's default locale.
            binding.cardExpiration.text = resources.getString(
                R.string.payment_method_card_expiration,
                SimpleDateFormat("MM/yy", Locale.getDefault()).format(card.expirationDate),
            )
            binding.changeCard.setOnClickListener { changeCardClicked() }
        }
    }
}
