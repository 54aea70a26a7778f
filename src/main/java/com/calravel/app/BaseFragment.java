/*
 * Fragment base that passes through the two Fragment constructors and looks up the host's support
 * action bar.
 */
package com.calravel.app;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Base fragment: access to the host's action bar. */
public class BaseFragment extends Fragment {
    public BaseFragment() {
    }

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Nullable
    public ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        // Null when the fragment is detached (getActivity() is null) or when the host is not an
        // AppCompatActivity.
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }
}
