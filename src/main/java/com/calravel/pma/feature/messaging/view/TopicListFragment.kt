/*
 * Declares a fragment with no layout or behaviour of its own.
 */
package com.calravel.pma.feature.messaging.view

import androidx.fragment.app.Fragment

class TopicListFragment : Fragment()
