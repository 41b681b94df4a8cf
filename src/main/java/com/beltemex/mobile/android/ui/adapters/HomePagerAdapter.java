/*
 * Supplies the four pages of the home ViewPager: today, insta, a weekend magazine gallery and a
 * monthly magazine gallery. Each page fragment is built on demand and given the same event
 * subject, so all pages publish to one stream owned by the caller. Titles and tags are kept per
 * position in parallel switches. When pages are added or reordered, getItem, getPageTitle, getTag
 * and the count must change together.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.Pair;

import com.beltemex.mobile.android.ui.fragments.BaseFragment;
import com.beltemex.mobile.android.ui.fragments.HomeScreenFragment;
import com.beltemex.mobile.android.ui.fragments.InstaSectionFragment;
import com.beltemex.mobile.android.ui.fragments.MagazineGalleryFragment;
import com.beltemex.mobile.android.ui.views.TaggedFragmentStatePagerAdapter;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class HomePagerAdapter extends TaggedFragmentStatePagerAdapter {

    private static final String WEEKEND_TITLE = "WEEKEND";
    private static final String HOME_TITLE = "TODAY";
    private static final String MAGAZINE_TITLE = "MAGAZINE";
    private static final String INSTA_TITLE = "INSTA";
    /**
     * Built from the base pager adapter's simple name, so the page tags read like
     * TaggedFragmentStatePagerAdapter.HOME.
     */
    public final static String TAG = TaggedFragmentStatePagerAdapter.class.getSimpleName();

    public final static String TAG_HOME = TAG + ".HOME";
    public final static String TAG_MAGAZINE = TAG + ".MAGAZINE";
    public final static String TAG_WEEKEND = TAG + ".WEEKEND";

    public final static String TAG_INSTA = TAG + ".INSTA";

    /**
     * Collection keys passed to the gallery fragments to choose which collection each one shows.
     */
    public static final String COLLECTION_TAG_WEEKEND = "weekend";
    public static final String COLLECTION_TAG_MONTHLY = "monthly";

    private PublishSubject<Pair<String, Object>> fragmentEventSubject;

    public HomePagerAdapter(FragmentManager fm, PublishSubject<Pair<String, Object>> fragmentEventSubject) {
        super(fm);
        this.fragmentEventSubject = fragmentEventSubject;
    }

    /**
     * Creates a new fragment on every call; any position outside 0 to 3 falls back to a home
     * fragment.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment frag;
        BaseFragment baseFragment;
        switch (position) {
            case 0:
                frag = new HomeScreenFragment();
                baseFragment = (BaseFragment) frag;
                baseFragment.setEventSubject(fragmentEventSubject);
                return frag;

            case 1:
                frag = new InstaSectionFragment();
                baseFragment = (BaseFragment) frag;
                baseFragment.setEventSubject(fragmentEventSubject);
                return frag;

            case 2:
                frag = MagazineGalleryFragment.newInstance(COLLECTION_TAG_WEEKEND);
                ((MagazineGalleryFragment) frag).setEventSubject(fragmentEventSubject);
                return frag;

            case 3:
                frag = MagazineGalleryFragment.newInstance(COLLECTION_TAG_MONTHLY);
                ((MagazineGalleryFragment) frag).setEventSubject(fragmentEventSubject);
                return frag;
            default:
                frag =  new HomeScreenFragment();
                baseFragment = (BaseFragment) frag;
                baseFragment.setEventSubject(fragmentEventSubject);
                return frag;
        }
    }

    @Override
    public int getCount() {
        // Matches the four cases in getItem, getPageTitle and getTag.
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        Timber.d("Item position for %s", object);
        // Returning POSITION_NONE tells the ViewPager that no existing page keeps its place, so
        // notifyDataSetChanged destroys every page and rebuilds it through getItem.
        return POSITION_NONE;
    }

    @Override public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return HOME_TITLE;

            case 1:
                return INSTA_TITLE;

            case 2:
                // Position 2 is titled WEEKEND, and position 3, the monthly gallery, is titled
                // MAGAZINE.
                return WEEKEND_TITLE;
            case 3:
                return MAGAZINE_TITLE;
            default:
                return HOME_TITLE;
        }
    }

    @Override
    public String getTag(int position) {
        switch (position) {
            case 0:
                return TAG_HOME;
            case 1:
                return TAG_INSTA;

            case 2:
                return TAG_WEEKEND;
            case 3:
                return TAG_MAGAZINE;
            default:
                return TAG_HOME;
        }
    }
}
