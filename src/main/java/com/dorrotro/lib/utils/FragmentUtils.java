package com.dorrotro.lib.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment transactions.
 */
public final class FragmentUtils {

    private FragmentUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Puts dest in src's container in place of what it shows, and makes it the primary
     * navigation fragment.
     */
    public static void replace(Fragment src, Fragment dest) {
        FragmentManager fm = src.getFragmentManager();
        if (fm == null) {
            return;
        }
        fm.beginTransaction()
                .replace(src.getId(), dest)
                .setPrimaryNavigationFragment(dest)
                .commitAllowingStateLoss();
    }

    /**
     * Removes the fragment from its manager.
     */
    public static void remove(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
