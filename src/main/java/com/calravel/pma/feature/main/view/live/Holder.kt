/*
 * Base view holder for station-layout rows. bind hands each item to the subclass's update, and the
 * secondary constructor inflates the row layout from the parent's context.
 */
package com.calravel.pma.feature.main.view.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calravel.rbm.data.StationLayout

abstract class Holder protected constructor(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    /**
     * The shared counter is incremented before use, so the first holder's tag is Holder-1.
     */
    private val TAG = "Holder-" + ++index
    protected open fun onViewRecycled() {}
    fun bind(item: ListItem<StationLayout>) {
        update(item)
    }

    abstract fun update(item: ListItem<StationLayout>)
    protected open fun onStart() {}
    protected open fun onStop() {}

    /**
     * Passes attachToRoot as false because RecyclerView attaches item views itself.
     */
    protected constructor(layoutRes: Int, parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(
            layoutRes,
            parent,
            false
        )
    ) {
    }

    companion object {
        var index = 0
    }
}
