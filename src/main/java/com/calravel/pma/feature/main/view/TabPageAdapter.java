package com.calravel.pma.feature.main.view;

/** Content of the PagedTabsView tabs; a null title gives an icon-only tab. */
public interface TabPageAdapter {
    /**
     * Positions run from 0 to getCount() - 1.
     */
    int getCount();

    CharSequence getPageTitle(int position);

    String getActiveIcon(int position);

    String getInactiveIcon(int position);

    CharSequence getProgramName(int position);
}
