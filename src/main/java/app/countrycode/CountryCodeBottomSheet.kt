/*
 * Shows a bottom sheet for choosing a country calling code and works with a presenter through the
 * View interface it implements. onViewReady builds the adapter, the list and the search box, and
 * only then attaches the presenter. The presenter pushes codes into the adapter and shows or hides
 * the empty view and the default-code row. It is also told about search text and about items being
 * inserted into or removed from the list. A tap on a list row, or on a default row that holds a
 * code, passes that code to the constructor callback and dismisses the sheet. The sheet opens at
 * 80 percent of the screen height and cannot be dragged to hidden.
 */
package app.countrycode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheetFragment
import app.countrycode.databinding.SheetCountryCodesBinding
import app.countrycode.di.countryCodesDI
import app.countrycode.model.CountryCode
import app.countrycode.ui.CountryCodeAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import fragments.hideView
import fragments.showView
import org.kodein.di.instance
import seat.code.emobility.country.code.presentation.CountryCodesPresenter
import seat.code.emobility.R

/**
 * Receives the selected code as a plain string. The system re-creates a shown sheet through the
 * no-argument constructor, without its caller's callback, so such a sheet closes at once.
 */
class CountryCodeBottomSheet(val onCountryCodeSelected: (String) -> Unit = {}) :
    BaseBottomSheetFragment<SheetCountryCodesBinding>(), CountryCodesPresenter.View {

    // Resolved lazily from the countryCodesDI container on first use, so nothing is looked up
    // until the presenter is first touched.
    private val presenter: CountryCodesPresenter by countryCodesDI().instance()
    // Null until setupAdapter runs; showCountryCodes and getCountryCodes reach it through safe
    // calls, so calls made before then are ignored or see an empty list.
    private var adapter: CountryCodeAdapter? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SheetCountryCodesBinding =
        SheetCountryCodesBinding.inflate(
            inflater, container, false
        )

    override fun getTheme(): Int = R.style.CountryCodeSheetTheme

    override fun onViewReady(bundle: Bundle?) {
        if (bundle != null) return dismiss()
        configureSheet()
        setupAdapter()
        setupRecyclerView()
        setupSearch()
        // Attached after the adapter, list and search are set up, so any view callback made during
        // attach reaches a live adapter; the flag is true here because a non-null bundle has
        // already returned above.
        presenter.attachView(this, bundle == null)
    }

    override fun setupListeners() {
        with(binding) {
            defaultCountryCode.root.setOnClickListener {
                val textCode = defaultCountryCode.textCode.text.toString()
                // A blank default row, for example before setDefaultCountryCode has run, yields
                // null, so the tap neither calls back nor dismisses.
                val countryCode = if (textCode.isBlank()) null else textCode
                countryCode?.let {
                    onCountryCodeSelected(it)
                    dismiss()
                }
            }
        }
    }

    override fun showCountryCodes(countryCodes: List<CountryCode>) {
        adapter?.submitItems(countryCodes)
    }

    override fun setDefaultCountryCode(countryCode: CountryCode) {
        with(binding) {
            defaultCountryCode.textCode.text = countryCode.code
            defaultCountryCode.textFlag.text = countryCode.flag
            defaultCountryCode.textName.text = countryCode.name
        }
    }

    private fun setupAdapter() {
        // A row tap reports its code and closes the sheet, the same outcome as tapping a filled
        // default row.
        adapter = CountryCodeAdapter {
            onCountryCodeSelected(it)
            dismiss()
        }.apply {
            // Lets the presenter react whenever the list content changes
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // Only inserts and removals are observed; in-place changes, moves and full
                // data-set changes do not reach onItemsChanged.
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    presenter.onItemsChanged()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    presenter.onItemsChanged()
                }
            })
        }
    }

    private fun configureBehavior(dialog: BottomSheetDialog) {
        dialog.behavior.apply {
            // Turning off fit-to-contents lets the sheet use the 0.8 half-expanded ratio, which
            // matches the 80 percent root height set in configureSheet; collapse is skipped and
            // hiding is turned off, so the sheet cannot be dragged to hidden.
            isFitToContents = false
            skipCollapsed = true
            isHideable = false
            halfExpandedRatio = 0.8f
            state = 6
        }
    }

    private fun configureSheet() {
        (dialog as? BottomSheetDialog)?.let { dialog ->
            configureBehavior(dialog)
            // If layoutParams is still null, the inflated height is kept; otherwise a screen 2000
            // px tall gives a root height of 1600 px.
            binding.root.layoutParams?.apply {
                height =
                    (resources.displayMetrics.heightPixels *
                            0.8f).toInt()
            }
        }
    }

    private fun setupRecyclerView() = with(binding.sheetRecyclerView) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        isNestedScrollingEnabled = false
        adapter = this@CountryCodeBottomSheet.adapter
    }

    private fun setupSearch() {
        with(binding) {
            sheetEditSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Every edit, including clearing through the end icon, sends the full current text
                // to the presenter; that text may be null.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    presenter.onSearchQueryChanged(s)
                }
                override fun afterTextChanged(s: Editable?) {}
            })
            // Setting empty text fires onTextChanged, so the presenter receives the cleared query.
            sheetSearchLayout.setEndIconOnClickListener { sheetEditSearch.setText("") }
        }
    }

    // Before setupAdapter runs, or in a sheet that dismissed itself on re-creation, this returns
    // an empty list.
    override fun getCountryCodes(): List<CountryCode> = adapter?.getCurrentItems() ?: emptyList()

    override fun showEmptyView() {
        binding.sheetEmpty.showView()
    }

    override fun hideEmptyView() {
        binding.sheetEmpty.hideView()
    }

    override fun showDefaultCountryCode() {
        with(binding) {
            defaultCountryCode.root
                .showView()
            defaultCountryCodeSeparator.showView()
        }
    }

    override fun hideDefaultCountryCode() {
        with(binding) {
            defaultCountryCode.root
                .hideView()
            defaultCountryCodeSeparator.hideView()
        }
    }

    companion object
}
