// Stand-in for the PBS Media Manager show screen (PBS Media Manager is not configured here, so it is never opened).
package com.calravel.pma.feature.pbs.mm.ui;

import android.content.Intent;

import com.calravel.App;
import com.calravel.pma.feature.pbs.mm.presenters.ShowScreen;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class ShowActivity extends Hilt_ShowActivity implements ShowScreen.View {
    @Inject
    public ShowScreen.Presenter mPresenter;

    /**
     * Only showId goes into the extras; source is not passed.
     */
    public static Intent starter(String showId, String source) {
        return new Intent(App.ctx(), ShowActivity.class).putExtra("showId", showId);
    }
}
