// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, a source module no registry serves), written from the app's calls.
package com.netease.nim.uikit.business.recent;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** The recent conversations list; the app uses only its helper for system dimensions. */
public class RecentContactsFragment extends Fragment {
    /** A dimension of the Android system (e.g. "status_bar_height") in pixels, or 0 when there is none. */
    public static int getSystemComponentDimen(Context context, String dimenName) {
        int id = context.getResources().getIdentifier(dimenName, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
