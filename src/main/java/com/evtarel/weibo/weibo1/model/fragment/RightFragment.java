package com.evtarel.weibo.weibo1.model.fragment;

import android.support.v4.app.Fragment;

/**
 * The right-hand menu of the sliding menu screens. It adds no view of its own: the right menu shows
 * right_menu_layout, which holds it.
 */
public class RightFragment extends Fragment {
}
