/*
 * Shows a horizontally scrolling row of Material chips, one per string in items, with an optional
 * leading cancel chip whose text comes from a styled attribute. Each assignment to items rebuilds
 * all chips, so listeners and cancelItem should be set before items. A click on an item chip
 * reports its text and position to onItemSelectListener, and a click on the cancel chip calls
 * onCancelListener. setupListenersForFilterable connects both listeners to a Filterable's filter.
 */
package com.calravel.pma.common.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Filterable
import android.widget.HorizontalScrollView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.calravel.R

/**
 * The context is wrapped with MaterialThemeOverlay before the superclass uses it, so the style's
 * theme overlay also applies to the inflated layout and the chips.
 */
class HorizontalChipFilterView @JvmOverloads constructor(
   originalContext: Context, attrs: AttributeSet? = null,
   defStyleAttr: Int = R.attr.horizontalChipFilterViewStyle,
   defStyleRes: Int = 0
) : HorizontalScrollView(MaterialThemeOverlay.wrap(originalContext, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {
   fun interface OnItemSelectedListener {
      fun onItemSelected(item: String, position: Int)
   }

   fun interface OnCancelListener {
      fun onCancel()
   }

   var items: List<String> = emptyList()
      set(value) {
         // Copying keeps later changes to the caller's list from altering items without a rebuild.
         field = ArrayList(value)
         updateView()
      }

   /**
    * A change takes effect only at the next assignment to items.
    */
   var cancelItem: String? = null
   var onItemSelectListener: OnItemSelectedListener? = null
   var onCancelListener: OnCancelListener? = null
   private val chipGroup: ChipGroup

   init {
      val view = inflate(context, R.layout.common_horizontal_chip_filter_view, this)
      // The inflated layout must hold the ChipGroup as its first child.
      this.chipGroup = (view as ViewGroup).getChildAt(0) as ChipGroup
      context.obtainStyledAttributes(attrs, R.styleable.HorizontalChipFilterView, defStyleAttr, defStyleRes).apply {
         // An empty string is treated as no cancel chip.
         val cancelIt = getString(R.styleable.HorizontalChipFilterView_chipFilterCancelText)
         cancelItem = if (cancelIt.isNullOrEmpty()) null else cancelIt
         recycle()
      }
   }

   fun setupListenersForFilterable(filterable: Filterable) {
      // Choosing a chip filters by its text, and cancelling filters with null.
      onItemSelectListener = OnItemSelectedListener { text, _ -> filterable.filter.filter(text) }
      onCancelListener = OnCancelListener { filterable.filter.filter(null) }
   }

   private fun updateView() {
      chipGroup.removeAllViews()
      // With no items the row stays empty, without a cancel chip either.
      if (items.isEmpty()) return

      // The cancel chip is added first and starts checked.
      cancelItem?.run {
         chipGroup.addView(createChipForCancel(this))
      }
      // Each listener captures its own position, which is the index in items and not the child
      // index.
      val itemChips = items.mapIndexed { position, item -> createChipForItem(position, item) }
      for (itemChip in itemChips) {
         chipGroup.addView(itemChip)
      }
   }

   private fun createChipForCancel(item: String): Chip {
      return Chip(chipGroup.context).apply {
         id = generateViewId() // the ChipGroup tracks a chip checked before it is added only by its id
         text = item
         contentDescription = resources.getString(R.string.station_layout_segment_filter_choice_cd, item)
         setOnClickListener { onCancelListener?.onCancel() }
         isChecked = true
      }
   }

   fun setChecked(pos: Int, checked: Boolean) {
      // Out-of-range positions are ignored. With a cancel chip present, pos 2 maps to child 3.
      if (pos >= items.size || pos < 0) return

      // the cancel chip, when present, sits before the item chips
      val childIndex = if (cancelItem == null) pos else pos+1
      (chipGroup.getChildAt(childIndex) as Chip).isChecked = checked
   }

   private fun createChip(item: String, onClick: () -> Unit): Chip {
      return Chip(chipGroup.context).apply {
         text = item
         contentDescription = resources.getString(R.string.station_layout_segment_filter_choice_cd, item)
         setOnClickListener { onClick() }
      }
   }

   private fun createChipForItem(position: Int, item: String): Chip {
      return Chip(chipGroup.context).apply {
         text = item
         contentDescription = resources.getString(R.string.station_layout_segment_filter_choice_cd, item)
         setOnClickListener {
            onItemSelectListener?.onItemSelected(item, position)
         }
      }
   }
}
