/*
 * Keeps two lists indexed by position and padded with nulls: the live page fragments and their
 * saved states. instantiateItem and destroyItem queue adds and removes on one shared transaction,
 * which finishUpdate commits and runs at once. setPrimaryItem moves menu visibility and the
 * user-visible hint to the current page. saveState and restoreState carry both lists across
 * recreation.
 */
package com.beltemex.mobile.android.ui.views;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over framework fragments that adds each page under the tag getTag(position), so
 * the current page can be found with FragmentManager.findFragmentByTag. Like a fragment state
 * pager, pages that leave the pager are removed and their state is kept for when they come back.
 */
public abstract class TaggedFragmentStatePagerAdapter extends PagerAdapter {
    private static final String KEY_STATES = "states";
    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment mCurrentPrimaryItem = null;

    public TaggedFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract String getTag(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page still held at this position is returned as it is, so no page is added twice.
        if (mFragments.size() > position && mFragments.get(position) != null) {
            return mFragments.get(position);
        }
        if (mCurTransaction == null) mCurTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = getItem(position);
        // A page destroyed earlier gets back the state saved for its position before it is added.
        if (mSavedState.size() > position && mSavedState.get(position) != null) {
            fragment.setInitialSavedState(mSavedState.get(position));
        }
        while (mFragments.size() <= position) mFragments.add(null);
        // Pages start hidden; only setPrimaryItem shows one, so a page made ahead of view does not
        // act as shown.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment, getTag(position));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) mCurTransaction = mFragmentManager.beginTransaction();
        while (mSavedState.size() <= position) mSavedState.add(null);
        // Only an added fragment has state to save; otherwise null is stored, and the page comes
        // back fresh.
        mSavedState.set(position, fragment.isAdded()
                ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
        if (position < mFragments.size()) mFragments.set(position, null);
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state. executePendingTransactions runs it now, so pages can be found by tag straight
            // after an update.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putParcelableArrayList(KEY_STATES, mSavedState);
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            // Each added live page is stored under "f" plus its position, which restoreState
            // parses back into an index.
            if (f != null && f.isAdded()) mFragmentManager.putFragment(state, "f" + i, f);
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A null state leaves both lists as they are.
        if (state == null) return;
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        ArrayList<Fragment.SavedState> states = bundle.getParcelableArrayList(KEY_STATES);
        mSavedState = states != null ? states : new ArrayList<Fragment.SavedState>();
        mFragments.clear();
        for (String key : bundle.keySet()) {
            // Only page keys begin with "f"; the states key begins with "s", so it is never parsed
            // as a page.
            if (key.startsWith("f")) {
                int index = Integer.parseInt(key.substring(1));
                Fragment f = mFragmentManager.getFragment(bundle, key);
                if (f != null) {
                    while (mFragments.size() <= index) mFragments.add(null);
                    // A restored page stays hidden until setPrimaryItem picks it.
                    f.setMenuVisibility(false);
                    mFragments.set(index, f);
                }
            }
        }
    }
}
