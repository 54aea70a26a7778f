/*
 * Lists how a segment is shown; parsed by name, ignoring case.
 */
package com.calravel.rbm.data

enum class DisplayMethod { IN_APP_DESCRIPTION, IN_NEWS_RIVER_LINK, UNSPECIFIED, IN_APP_LINK, IN_BROWSER_LINK }
