/*
 * Adds a fragment to an activity's container view in a single FragmentManager transaction, as a
 * static helper.
 */
package com.meltavio.sdk.v3.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {

    /**
     * 把 fragment 加到 frameId 指定的容器里
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, so the add is not kept if that saved state is later restored.
        fragmentManager.beginTransaction()
                .add(frameId, fragment)
                .commitAllowingStateLoss();
    }
}
