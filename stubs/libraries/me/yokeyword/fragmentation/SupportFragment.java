// Stand-in for the Fragmentation library: only the members this app calls.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A fragment that starts others over itself in its own container (hiding the one below, on the back
 * stack named by class), pops them, and passes results back to the fragment that asked for one.
 */
public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;

    /** Kept past detach, so a fragment already popped can still pop the one below. */
    private FragmentManager mFm;
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
        mFm = getFragmentManager();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) onSupportInvisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // popped off the back stack: hand the result to the fragment that started this one for it
        if (mResultTarget != null && isRemoving()) {
            mResultTarget.onFragmentResult(mRequestCode, mResultCode, mResultData);
            mResultTarget = null;
        }
    }

    /** Called when the fragment is hidden or paused while shown. */
    public void onSupportInvisible() {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void start(SupportFragment toFragment) {
        startIn(mFm, getId(), toFragment);
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /** Pops the top entry of this fragment's back stack, queued: the fragment stays attached until the looper runs it. */
    public void pop() {
        mFm.popBackStack();
    }

    /** Pops everything above the fragment of that class (and it too when includeTargetFragment). */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mFm.popBackStackImmediate(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /** The SupportFragment added just before this one in the same FragmentManager. */
    public SupportFragment getPreFragment() {
        List<Fragment> fragments = mFm.getFragments();
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) return (SupportFragment) fragments.get(i);
        }
        return null;
    }

    /** Searches the whole activity, child fragments included. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return findIn(getActivity().getSupportFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return findIn(getChildFragmentManager(), fragmentClass);
    }

    /** Adds a child fragment into a container of this fragment's view. */
    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        FragmentManager fm = getChildFragmentManager();
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, toFragment, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        commit(fm, ft);
    }

    /** Adds all the child fragments into one container, showing only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) ft.hide(toFragments[i]);
        }
        commit(fm, ft);
    }

    /** Puts the fragment in place of this one, in the same container. */
    public void replaceFragment(SupportFragment toFragment, boolean addToBackStack) {
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = mFm.beginTransaction().replace(getId(), toFragment, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        commit(mFm, ft);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentManager fm = showFragment.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) ft.hide(hideFragment);
        commit(fm, ft);
    }

    protected void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) return;
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : getView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Adds the fragment over the current top one of fm (which it hides), on the back stack. */
    static void startIn(FragmentManager fm, int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        SupportFragment top = topOf(fm);
        if (top != null) ft.hide(top);
        ft.add(containerId, toFragment, tag).addToBackStack(tag);
        commit(fm, ft);
    }

    static SupportFragment topOf(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) return (SupportFragment) fragments.get(i);
        }
        return null;
    }

    static <T extends SupportFragment> T findIn(FragmentManager fm, Class<T> fragmentClass) {
        for (Fragment f : fm.getFragments()) {
            if (fragmentClass.isInstance(f)) return fragmentClass.cast(f);
            T child = findIn(f.getChildFragmentManager(), fragmentClass);
            if (child != null) return child;
        }
        return null;
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
