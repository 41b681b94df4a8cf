/*
 * Pages through a list of stories, building one StoryFragment for each position. The adapter holds
 * what dupe() returns, both when constructed and in setSelectedStoryList, which then calls
 * notifyDataSetChanged. Each fragment gets its story, an access flag from CheckStoryAccess and the
 * shared event subject. getItemPosition returns POSITION_NONE for every page, so all existing
 * pages are rebuilt after a data change, and getTag names each page after its story's contentId.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Pair;

import com.bridenia.core.story.Story;
import com.bridenia.coreui.ImageLoader;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.model.SelectedStoryList;
import com.beltemex.mobile.android.ui.views.TaggedFragmentStatePagerAdapter;
import com.beltemex.mobile.android.util.CheckStoryAccess;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class StoriesFragmentPagerAdapter extends TaggedFragmentStatePagerAdapter {
    private SelectedStoryList mSelectedStoryList;
    private Context mContext;
    private PublishSubject<Pair<String, Object>> mFragmentEventSubject;

    /**
     * Used only through chaining from the public constructor.
     */
    private StoriesFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public StoriesFragmentPagerAdapter(Context context, FragmentManager supportFragmentManager, SelectedStoryList selectedStoryList, PublishSubject<Pair<String, Object>> fragmentEventSubject) {
        this(supportFragmentManager);
        // Keeps the dupe() result, not the caller's list.
        mSelectedStoryList = selectedStoryList.dupe();
        mFragmentEventSubject = fragmentEventSubject;
        mContext = context;
    }

    /**
     * Builds a hero image URL scaled to the stack item height; it returns null when the story has
     * no hero image S3 key.
     */
    private String getUrl(Story story) {
        String url = null;
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.sm_stack_item_height);
        if (story.heroImageS3Key() != null) {
            url = ImageLoader.create().height(height).using(story).url();
        }

        return url;
    }

    @Override
    public int getCount() {
        return mSelectedStoryList.mItems.size();
    }

    @Override
    public Fragment getItem(int i) {
        Timber.d("build story fragment at %d", i);
        Story story = mSelectedStoryList.mItems.get(i);
        // Access is checked each time a page is built, not once per list.
        boolean access = CheckStoryAccess.getInstance(mContext, story).checkForStoryAccess();
        StoryFragment fragment = StoryFragment.create(story, access);
        fragment.setEventSubject(mFragmentEventSubject);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        Timber.d("Item position for %s", object);
        // POSITION_NONE makes the pager discard and rebuild each page on notifyDataSetChanged,
        // even when the story at that position did not change.
        return POSITION_NONE;
    }

    @Override
    public String getTag(int position) {
        // A story whose contentId hashes to 12345 gets "tag#12345"; positions past the end or with
        // a null contentId all share plain "tag".
        String tag = "tag";
        if (position < mSelectedStoryList.mItems.size()
                && mSelectedStoryList.mItems.get(position).contentId() != null) {
            tag += "#" + mSelectedStoryList.mItems.get(position).contentId().hashCode();
        }
        return tag;
    }

    public void setSelectedStoryList(SelectedStoryList selectedStoryList) {
        mSelectedStoryList = selectedStoryList.dupe();
        Timber.d("Selected story list is %s", mSelectedStoryList.hashCode());
        // Called after the list is replaced so getCount and getItem already see the new stories.
        notifyDataSetChanged();
    }
}
