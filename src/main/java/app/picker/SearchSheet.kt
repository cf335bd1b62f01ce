/*
 * Builds the place search bottom sheet on each show: it inflates the layout and wires the text
 * field, the tab buttons and one list adapter. A single observer is subscribed to both the recent
 * and the favourite lists of the view model, so whichever list emits last fills the list. Both
 * subscriptions end when the dialog is dismissed. binding and adapter exist only after show, so
 * listeners that read them must not run before it.
 */
package app.picker

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BottomSheetSearchBinding
import app.forecast.LocationViewModel
import app.listeners.LocationInterface
import app.solar.detail.InputTextWatcher
import app.solar.detail.SearchTabClickListener
import app.splash.TabHighlightAnimatorListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melnetra.sunposition.model.DataItem

/**
 * The place search sheet. Typing searches through [viewModel]; an empty query shows the recent
 * searches, and the favourites tab the saved places. A chosen place goes to [listener].
 */
class SearchSheet(val appContext: Context, val viewModel: LocationViewModel, val listener: LocationInterface) {
    private val dialog = BottomSheetDialog(appContext)
    lateinit var binding: BottomSheetSearchBinding
    lateinit var adapter: SearchResultAdapter

    /** The found places, the recent searches and the favourites all show in the one list. */
    private val showPlaces = Observer<List<DataItem>> { places ->
        binding.progressBar.visibility = View.GONE
        adapter.items.clear()
        adapter.items.addAll(places)
        adapter.notifyDataSetChanged()
    }

    fun sheetDialog(): Dialog = dialog

    /** Builds and shows the sheet, on the recent tab. */
    fun show() {
        binding = BottomSheetSearchBinding.inflate(LayoutInflater.from(appContext))
        dialog.setContentView(binding.root)
        adapter = SearchResultAdapter(listener, appContext, viewModel, dialog)
        binding.searchList.layoutManager = LinearLayoutManager(appContext)
        binding.searchList.adapter = adapter
        binding.inputView.addTextChangedListener(InputTextWatcher(1, this))
        binding.clearButton.setOnClickListener {
            // setText fires the text watcher, so clearing runs the same path as deleting the text
            // by hand.
            binding.inputView.setText("")
            binding.clearButton.visibility = View.GONE
        }
        binding.close.setOnClickListener(SearchTabClickListener(this, 0))
        binding.recent.setOnClickListener(SearchTabClickListener(this, 1))
        binding.favourite.setOnClickListener(SearchTabClickListener(this, 2))
        // observeForever ignores lifecycle and delivers any value already held at once, so only
        // the removal on dismiss stops the updates.
        viewModel.recentSearches.observeForever(showPlaces)
        viewModel.favorites.observeForever(showPlaces)
        dialog.setOnDismissListener {
            viewModel.recentSearches.removeObserver(showPlaces)
            viewModel.favorites.removeObserver(showPlaces)
        }
        animateLabels(binding.recent, binding.favourite)
        viewModel.loadRecentSearches(appContext)
        dialog.show()
        // Set after show so the sheet opens at full height instead of its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        /** Highlights [selected] and clears [other], as the main screen's tabs do. */
        @JvmStatic
        fun animateLabels(selected: TextView, other: TextView) {
            AnimatorSet().run {
                duration = 300
                // The set holds no animators of its own. The listener gets the labels in insertion
                // order, selected first, each with its current x. The 300 ms duration matches the
                // delay before the tab listener reloads a list.
                addListener(TabHighlightAnimatorListener(linkedMapOf(selected to selected.x, other to other.x)))
                start()
            }
        }
    }
}
