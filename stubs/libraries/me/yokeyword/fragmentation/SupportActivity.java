// Stand-in for the Fragmentation library: only the members this app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts a stack of SupportFragments in one container of the activity's support FragmentManager.
 * Back pops the top fragment while more than one is on the back stack, else onBackPressedSupport.
 */
public class SupportActivity extends AppCompatActivity {

    /** Adds the fragment into the container over the current top fragment, on the back stack. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.startIn(getSupportFragmentManager(), containerId, toFragment);
    }

    public void start(SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment.startIn(fm, SupportFragment.topOf(fm).getId(), toFragment);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.findIn(getSupportFragmentManager(), fragmentClass);
    }

    /** Shows the fragment and hides every other one in its FragmentManager. */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentManager fm = showFragment.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        for (Fragment f : fm.getFragments()) {
            if (f != showFragment && f instanceof SupportFragment) ft.hide(f);
        }
        SupportFragment.commit(fm, ft);
    }

    public SupportFragment getTopFragment() {
        return SupportFragment.topOf(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
        } else {
            onBackPressedSupport();
        }
    }

    /** Back with a single fragment left: leaves the activity. */
    public void onBackPressedSupport() {
        finish();
    }
}
