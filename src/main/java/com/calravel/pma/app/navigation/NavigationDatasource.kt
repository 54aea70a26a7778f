/*
 * Builds the menu's entries and the navigation requests behind them: three fragment screens, a
 * browser view for a URL, and none for donations.
 */
package com.calravel.pma.app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calravel.pma.feature.main.view.AccountSettingsFragment
import com.calravel.pma.feature.main.view.live.LiveFragment
import com.calravel.pma.feature.main.view.ondemand.OnDemandFragment

object NavigationDatasource {
    class AppMenu(val menuItems: List<MenuItem>)

    /** No donation page is configured for this station. */
    @JvmStatic
    fun createDonationNavigation(): NavigationRequest? = null

    @JvmStatic
    fun createBrowserNavigation(url: String?): NavigationRequest? =
        NavUtils.fixUrl(url).map { NavigationRequests.intent(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }.orElse(null)

    /**
     * Entries keep this order: Live, On Demand, Account.
     */
    @JvmStatic
    fun forAppMenu(context: Context) = AppMenu(listOf(
        MenuItem("Live", NavigationRequests.fragment(LiveFragment::class.java, null)),
        MenuItem("On Demand", NavigationRequests.fragment(OnDemandFragment::class.java, null)),
        MenuItem("Account", NavigationRequests.fragment(AccountSettingsFragment::class.java, null))))

    /**
     * True only for a fragment request for OnDemandFragment itself; intent entries and entries
     * without a request give false.
     */
    @JvmStatic
    fun isItemOnDemand(item: MenuItem) =
        (item.navigationRequest as? NavigationRequests.FragmentRequest)?.fragment == OnDemandFragment::class.java
}
