/*
 * Binds an underwriting banner row. On each update it asks the app model for the underwriting of
 * the station and the row's layout, then takes its first visual ad with the Banner style. It then
 * either hides the row, or loads that ad's image and wires the row's click to the ad's link.
 */
package com.calravel.pma.feature.main.view.live;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.pma.feature.main.view.WebFragment;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.Underwriting;
import com.calravel.rbm.data.VisualAd;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The banner of the layout's underwriting (or the station's next banner underwriting); a tap opens
 * its link in the browser. Hidden when there is no banner.
 */
public class UnderwritingHolder extends Holder {
    static final String BANNER_STYLE = "Banner";

    private final Station station;
    private final ImageView image;

    public UnderwritingHolder(ViewGroup parent, HolderContext context) {
        super(R.layout.item_live_underwriting, parent);
        station = context.station;
        image = Ui.findView(itemView, R.id.image);
    }

    @Override
    public void update(ListItem<StationLayout> item) {
        Underwriting underwriting = App.ctx().model().getUnderwriting(station, item.value);
        VisualAd banner = null;
        if (underwriting != null) {
            // Only the first ad matching the style is used; the loop breaks right after assigning
            // it.
            for (VisualAd ad : underwriting.findVisualAdsByStyle(BANNER_STYLE)) {
                banner = ad;
                break;
            }
        }
        Ui.setDisplaying(itemView, banner != null);
        if (banner == null) return;

        ImageLoader.getInstance().displayImage(banner.getImageUrl(), image);
        String clickUrl = banner.getClickUrl();
        // A null click URL clears any listener left from an earlier bind, so a reused row does not
        // open a stale link.
        itemView.setOnClickListener(clickUrl == null ? null : v -> WebFragment.startInBrowser(clickUrl));
    }
}
