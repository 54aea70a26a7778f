package com.calravel.pma.feature.messaging.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calravel.pma.feature.messaging.presenter.TopicListViewModel

/** The station topics as check boxes; needs a Hilt host activity for its ViewModel. */
class TopicListFragment : Fragment() {
    private val vm: TopicListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        vm.topics.observe(viewLifecycleOwner) { topics ->
            list.removeAllViews()
            topics.forEach { (topic, on) ->
                list.addView(CheckBox(list.context).apply {
                    text = topic.name
                    isChecked = on
                    setOnCheckedChangeListener { _, checked -> vm.setSubscribed(topic, checked) }
                })
            }
        }
        return ScrollView(inflater.context).apply { addView(list) }
    }
}
