package com.calravel.pma.feature.main.view.live

import android.app.DatePickerDialog
import android.view.ViewGroup
import android.widget.TextView
import com.calravel.R
import com.calravel.pma.feature.pbs.tvss.ui.grid._refactoring.PbsGridPresentationLayerDraft
import com.calravel.rbm.data.StationLayout

/** A PBS Schedule layout row: the station's TV listings of one day, with arrows to the day before and after. */
class PbsScheduleHolder(parent: ViewGroup, context: HolderContext) : Holder(R.layout.item_pbs_schedule, parent) {
    // The call letters lead the station's name ("Example FM" -> "Example").
    private val draft = PbsGridPresentationLayerDraft(context.station.id, context.station.name.substringBefore(' '))
    private val caption: TextView = itemView.findViewById(R.id.pbs_caption)
    private val listings: TextView = itemView.findViewById(R.id.pbs_listings)

    init {
        itemView.findViewById<TextView>(R.id.pbs_prev).setOnClickListener { draft.onUserClickLeftArrow() }
        itemView.findViewById<TextView>(R.id.pbs_next).setOnClickListener { draft.onUserClickRightArrow() }
        caption.setOnClickListener { draft.onUserClickDateCaption() }
        // The draft lives and dies with this holder, so its LiveData is observed for as long.
        draft.dateCaption.observeForever { caption.text = it }
        // The picker counts months 0-11 and the date counts them 1-12, hence -1 on opening and +1
        // on picking. For example, March is 2 in the picker and 3 in the date.
        draft.showDatePicker.observeForever { date ->
            DatePickerDialog(itemView.context, { _, y, m, d -> draft.loadSchedule(date.withDate(y, m + 1, d)) },
                date.year, date.monthOfYear - 1, date.dayOfMonth).show()
        }
        // Only a true value writes the loading text; false leaves whatever the error or listings
        // observer wrote.
        draft.showProgress.observeForever { if (it) listings.setText(R.string.pbs_schedule_loading) }
        draft.showErrorMsg.observeForever { listings.setText(R.string.pbs_schedule_error) }
        draft.updateViews.observeForever { schedule ->
            listings.text = schedule.listings.joinToString("\n") { listOfNotNull(it.time, it.title, it.episode).joinToString("  ") }
                .ifEmpty { itemView.context.getString(R.string.pbs_schedule_empty) }
        }
        // This is the only load at construction; later days load through the arrows, caption or
        // picker.
        draft.loadSchedule()
    }

    /**
     * Nothing to rebind, since the draft is tied to the station when the holder is built.
     */
    override fun update(item: ListItem<StationLayout>) {}
}
