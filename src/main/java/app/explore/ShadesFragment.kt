package app.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.forecast.LocationViewModel
import app.forecast.ShadesMode
import app.listeners.LocationInterface
import app.ui.onScreenCreated
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.melnetra.sunposition.R
import com.melnetra.sunposition.databinding.FragmentShadesBinding
import com.melnetra.sunposition.model.DataItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Lets the user pick a start and end place from the search sheet and a date and time, then opens
 * ShadesActivity with those values (the controls are served by ControlClickListener).
 */
class ShadesFragment : Fragment(), LocationInterface {
    lateinit var binding: FragmentShadesBinding
    @JvmField val viewModel: Lazy<LocationViewModel> = viewModels()

    /**
     * Chooses which field onLocationSelected fills, so each click listener sets it before showing the
     * sheet.
     */
    @JvmField var mode = app.forecast.ShadesMode.FROM
    /**
     * Stored as "lng,lat". Stays empty until a place is picked, and the empty value is passed on
     * as is.
     */
    @JvmField var fromCoords = ""
    @JvmField var toCoords = ""
    override fun onLocationSelected(item: DataItem, bottomSheetDialog: BottomSheetDialog) {
        when (mode) {
            app.forecast.ShadesMode.FROM -> {
                binding.fromTxt.text = item.name
                // Longitude comes first. A null geometry gives the text "null,null".
                fromCoords = "${item.geometry?.lng},${item.geometry?.lat}"
            }
            else -> {
                binding.toTxt.text = item.name
                toCoords = "${item.geometry?.lng},${item.geometry?.lat}"
            }

        }


        // The pick is saved to recent searches before the sheet closes.
        viewModel.value.saveRecentSearch(requireContext(),item)
        bottomSheetDialog.dismiss()
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The displayed date text, passed to ShadesActivity as its "dateTime" extra.
     */
    @JvmField var lastUpdated = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_shades, container, false)

        // Binding fails with the resource name of the first missing view
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))


        val cardFind: MaterialCardView = view.findViewById<MaterialCardView>(R.id.card_find) ?: throw missingView(R.id.card_find)

        val consFrom: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.cons_from) ?: throw missingView(R.id.cons_from)

        val consTo: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.cons_to) ?: throw missingView(R.id.cons_to)

        val date: TextView = view.findViewById<TextView>(R.id.date) ?: throw missingView(R.id.date)

        val dateCard: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.date_card) ?: throw missingView(R.id.date_card)

        val fromTxt: TextView = view.findViewById<TextView>(R.id.from_txt) ?: throw missingView(R.id.from_txt)

        val toTxt: TextView = view.findViewById<TextView>(R.id.to_txt) ?: throw missingView(R.id.to_txt)




        // The layout root must be a ConstraintLayout, or this cast throws.
        binding =
            FragmentShadesBinding(view as ConstraintLayout, cardFind, consFrom, consTo, date, dateCard,fromTxt, toTxt )


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onScreenCreated()

        binding.apply {

            consFrom.setOnClickListener(ControlClickListener(this@ShadesFragment, 0))

            consTo.setOnClickListener(ControlClickListener(this@ShadesFragment, 1))


            // The places and the date are read at click time by ControlClickListener's Find.
            cardFind.setOnClickListener(ControlClickListener(this@ShadesFragment, 2))


            // The date picker, then the time picker.
            dateCard.setOnClickListener(ControlClickListener(this@ShadesFragment, 3))

            // Formatted in the device locale with a 12-hour clock and a day without a leading
            // zero.
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("d MMM yyyy, h:mm a", Locale.getDefault())
            val currentDate = sdf.format(calendar.time)
            // Only upper-case "AM" and "PM" are lowered. Locales with other markers keep them
            // unchanged.
            lastUpdated = currentDate.replace("AM","am").replace("PM","pm")
            date.text = lastUpdated


        }

    }



}
