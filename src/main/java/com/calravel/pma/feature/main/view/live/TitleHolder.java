/*
 * Row holder for a section heading: it inflates the live header layout and shows the layout's
 * header title. ViewType.createHolder finds its (ViewGroup, HolderContext) constructor by
 * reflection.
 */
package com.calravel.pma.feature.main.view.live;

import android.view.ViewGroup;
import android.widget.TextView;

import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.rbm.data.StationLayout;

public class TitleHolder extends Holder {
    private final TextView mTextView;
    public TitleHolder(ViewGroup parent, HolderContext context) {
        super(R.layout.item_live_header, parent);
        mTextView = Ui.findView(itemView, R.id.title);
    }

    @Override
    public void update(ListItem<StationLayout> item) {
        mTextView.setText(item.value.getHeaderTitle());
    }
}
