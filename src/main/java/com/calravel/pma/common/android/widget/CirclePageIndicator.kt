/*
 * Draws one dot per page of the attached ViewPager's adapter, centred horizontally, filling the
 * dot at currentItem. The owner calls setViewPager once the pager has its adapter and
 * setCurrentItem on each page change, since the view listens only for adapter data changes.
 */
package com.calravel.pma.common.android.widget

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.calravel.R

/** One dot per page of the pager's adapter; the current page's dot is filled. */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
   private var pager: ViewPager? = null
   private var currentItem = 0
   private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.page_indicator_fill) }
   private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.page_indicator_empty) }

   /**
    * The redraw observer is registered only if the pager already has an adapter.
    */
   fun setViewPager(viewPager: ViewPager) {
      pager = viewPager
      viewPager.adapter?.registerDataSetObserver(object : DataSetObserver() {
         override fun onChanged() = invalidate()
      })
      invalidate()
   }

   fun setCurrentItem(item: Int) {
      currentItem = item
      invalidate()
   }

   override fun onDraw(canvas: Canvas) {
      // No pager or no adapter counts as zero pages, so nothing is drawn.
      val count = pager?.adapter?.count ?: 0
      if (count == 0) return
      // Radius is a quarter of the height and dots sit three radii apart: height 16 with 3 pages
      // gives radius 4, step 12, first x (width − 24) / 2, so on width 100 the dots land at 38, 50
      // and 62.
      val radius = height / 4f
      val step = radius * 3
      var x = (width - step * (count - 1)) / 2f
      for (i in 0 until count) {
         // A currentItem outside 0 until count fills no dot.
         canvas.drawCircle(x, height / 2f, radius, if (i == currentItem) fillPaint else emptyPaint)
         x += step
      }
   }
}
