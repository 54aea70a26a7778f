/*
 * Signs in, opens the "Account" entry from the app menu through the router, and requests deletion
 * from that screen. The test passes when the screen shows both the signed-in user and the
 * confirmation text, and the deletion flag in settings is set.
 */
package com.calravel.pma.feature.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.calravel.App;
import com.calravel.AppHarness;
import com.calravel.R;
import com.calravel.pma.app.navigation.MenuItem;
import com.calravel.pma.app.navigation.NavigationDatasource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void signedInUserRequestsDeletionFromTheAppMenu() {
        App.getSettings().setUserLogin("listener");
        // The credentials are set before MainActivity is built, so the account screen opens
        // already signed in.
        App.getSettings().setUserPassword("example-demo");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 is assumed to be the account entry; the title check below fails first if the
        // menu order changes.
        MenuItem account = NavigationDatasource.forAppMenu(activity).getMenuItems().get(2);
        assertEquals("Account", account.getTitle());
        App.ctx().navigation.router.navigate(account.getNavigationRequest());
        View screen = activity.getWindow().getDecorView();
        assertTrue(AppHarness.settleUntil(5000, () -> AppHarness.texts(screen).contains("Signed in as listener")));

        activity.findViewById(R.id.account_delete).performClick();
        // The delete button opens a confirmation, which is the latest alert dialog; nothing is
        // requested until its positive button is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.settleUntil(5000, () -> AppHarness.texts(screen).contains("Account deletion requested.")));
        // The flag has to be set once the confirmation text shows.
        assertTrue(App.getSettings().isAccountDeletionRequested());
    }
}
