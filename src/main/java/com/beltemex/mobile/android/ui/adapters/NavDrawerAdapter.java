package com.beltemex.mobile.android.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.customtabs.CustomTabsIntent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.data.NavMenu;
import com.bridenia.core.login.ProfileResponse;
import com.bridenia.core.login.Subscription;
import com.bridenia.core.login.SubscriptionResponse;
import com.bridenia.coreui.TextLoader;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.widget.ClickableTextView;
import com.beltemex.mobile.android.util.ColorCodes;
import com.beltemex.mobile.android.util.Constants;
import com.beltemex.mobile.android.util.DataBaseHelper;
import com.beltemex.mobile.android.util.SwarajyaLoginStateManager;
import com.beltemex.mobile.android.util.Utils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NavDrawerAdapter extends BaseAdapter {
    Gson gson;
    SharedPreferences sharedPreferences;
    private static final int FIRST_POSITION = 0;
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_IMAGE_HEADER = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_COPYRIGHT_ITEM = 3;
    /**
     * Matches the four row kinds 0 to 3; ListView needs every type returned by getItemViewType to
     * be below this count.
     */
    private static final int VIEW_TYPE_COUNT = 4;
    ColorCodes mColorCodes;

    private final String[] mNavDrawerGroups;
    private String[] mApplicationGroupItems;
    TextLoader textLoader = TextLoader
            .create()
            .bulletColor(Color.BLACK)
            .bulletRadius(6)
            .linkColor(Color.BLACK)
            .linkUnderline(true);
    private Context mContext;

    private ArrayList<NavMenu> mNavMenuList = new ArrayList<>();
    /**
     * Home entry, placed first in mNavMenuList by setData and returned by getSelectedNavmenu for
     * mapped index 0.
     */
    private NavMenu mNavHome = new NavMenu();
    /**
     * Computed while the list is still empty, so it starts at 1; before setData runs, position 1
     * is the group header.
     */
    private int mApplicationGroupItemPosition = mNavMenuList.size() + 1;

    /**
     * Header views, looked up when the header row is inflated and used by the displayProfileDetail
     * methods; they stay null until then.
     */
    LinearLayout llHeaderProfileDetail;
    ImageView ivHeaderProfileImage;
    TextView tvHeaderProfileName, tvHeaderProfileSubscription, tvHeaderProfileExpires;
    int loginStatus = -1;

    public NavDrawerAdapter(Context context) {
        mContext = context;
        mApplicationGroupItems = mContext.getResources().getStringArray(R.array.sm_application_group_items);
        // Replaces the array just read with the one matching the current login and subscription
        // state.
        setApplicationGroup(mContext.getApplicationContext());
        mNavHome.title(mContext.getString(R.string.sm_home_title_text));
        mNavDrawerGroups = mContext.getResources().getStringArray(R.array.sm_nav_drawer_groups);
        mColorCodes = new ColorCodes(context, Bridenia.publisherConfig());
    }

    /**
     * Prefers the subscription response when it holds at least one subscription; otherwise the
     * profile response is shown, and a null profile hides the profile block.
     */
    private void displayNavHeaderDetail() {
       final SubscriptionResponse subscriptionResponse = SwarajyaLoginStateManager.getUserSubscriptionProfile(mContext);
       final ProfileResponse profileResponse = SwarajyaLoginStateManager.getUserProfile(mContext);
        if(subscriptionResponse != null && !subscriptionResponse.getSubscriptions().isEmpty()) {
            displayProfileDetail(subscriptionResponse);
        } else {
            displayProfileDetail(profileResponse);
        }
    }

    /**
     * A null response (signed out) hides the profile. Fields that are empty in the response keep
     * whatever text their view already shows. The name comes from the nested profile when present,
     * otherwise from the top-level fullName.
     */
    private void displayProfileDetail(ProfileResponse profileResponse) {
        if(profileResponse != null) {
            llHeaderProfileDetail.setVisibility(View.VISIBLE);
            if (profileResponse.profile() == null) {
                if(!TextUtils.isEmpty(profileResponse.fullName()))
                    tvHeaderProfileName.setText(profileResponse.fullName());
            } else {
                if(!TextUtils.isEmpty(profileResponse.profile().fullName()))
                    tvHeaderProfileName.setText(profileResponse.profile().fullName());
            }

            if(profileResponse.subscription() != null && !TextUtils.isEmpty(profileResponse.subscription().getSubscriptionDisplay()))
                tvHeaderProfileSubscription.setText(profileResponse.subscription().getSubscriptionDisplay());

            if(profileResponse.subscription() != null && !TextUtils.isEmpty(profileResponse.subscription().subscribedTill())) {
                tvHeaderProfileExpires.setText(String.format("%s %s", mContext.getResources().getString(R.string.sm_nav_drawer_membership_expire), profileResponse.subscription().subscribedTill()));
            }
        } else {
            llHeaderProfileDetail.setVisibility(View.GONE);
        }
    }

    /**
     * This is only called with a non-empty list, so longestSubscription is never null after the loop. On equal
     * durations the earlier subscription is kept, because the comparison is strict.
     */
    private void displayProfileDetail(SubscriptionResponse subscriptionResponse) {
        llHeaderProfileDetail.setVisibility(View.VISIBLE);
        // Pick the subscription with the longest duration
        Subscription longestSubscription = null;
        // With durations 6, 24 and 12 the 24 entry wins, and its duration becomes the bar that
        // later entries must beat.
        int maxDurationLength = 0;
        for (Subscription s : subscriptionResponse.getSubscriptions()) {
            if (longestSubscription == null) {
                longestSubscription = s;
                maxDurationLength = longestSubscription.durationLength();
            } else {
                if (maxDurationLength < s.durationLength()) {
                    longestSubscription = s;
                    maxDurationLength = longestSubscription.durationLength();
                }
            }
        }

        if(longestSubscription.metadata() != null && !TextUtils.isEmpty(longestSubscription.metadata().fullName()))
            tvHeaderProfileName.setText(longestSubscription.metadata().fullName());
        if(!TextUtils.isEmpty(longestSubscription.planName()))
            tvHeaderProfileSubscription.setText(longestSubscription.planName());

        // The end timestamp goes through Utils.getReadableSubscriptionDate, while the profile path
        // shows subscribedTill as given.
        if(!TextUtils.isEmpty(longestSubscription.endTimestamp()))
            tvHeaderProfileExpires.setText(String.format("%s %s", mContext.getResources().getString(R.string.sm_nav_drawer_membership_expire), Utils.getReadableSubscriptionDate(longestSubscription.endTimestamp())));
    }

    private String getNavDrawerGroupAtPosition(int position) {
        // Rows that are neither nav menus nor application items map to 0 for position 0 and to 1
        // otherwise.
        int mappedPosition = getMappedPosition(position);
        return mNavDrawerGroups[mappedPosition];
    }

    private String getNavmenuNameAtPosition(int position) {
        int mappedPosition = getMappedPosition(position);
        // Mapped index 0 is the Home entry that setData puts first.
        return mNavMenuList.get(mappedPosition).displayName();
    }

    @SuppressWarnings("deprecation")
    private static void updateBackgroundResourceWithRetainedPadding(View v, int resId) {
        // Below Lollipop, setBackgroundResource can replace the view's padding with the
        // drawable's, so the four paddings are saved first and restored afterwards; that path
        // always sets the item background drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int top = v.getPaddingTop();
            int left = v.getPaddingLeft();
            int right = v.getPaddingRight();
            int bottom = v.getPaddingBottom();
            v.setBackgroundResource(R.drawable.nav_drawer_item_background);
            v.setPadding(left, top, right, bottom);
        } else {
            v.setBackgroundResource(resId);
        }
    }

    /**
     * Picks the application item array by state: logged in and subscribed, logged in only, or
     * logged out. getCount and the application positions follow the chosen array's length.
     */
    public void setApplicationGroup(Context context) {
        if (SwarajyaLoginStateManager.isUserLoggedIn(context)) {
            if (SwarajyaLoginStateManager.isUserSubscribed(context)) {
                mApplicationGroupItems = mContext.getResources().getStringArray(R.array.sm_application_group_items_logged_in);
            } else {
                mApplicationGroupItems = mContext.getResources().getStringArray(R.array.sm_application_group_items_logged_in_not_subscribed);
            }
        } else {
            mApplicationGroupItems = mContext.getResources().getStringArray(R.array.sm_application_group_items);
        }
    }

    public String getApplicationGroupItem(int position) {
        // The index comes from getMappedPosition, which gives application positions indexes from 0
        // upward.
        return mApplicationGroupItems[getMappedPosition(position)];
    }


    @Override
    public int getCount() {
        // One row more than the three collections together; e.g. 3 nav menus, 2 drawer groups and
        // 4 application items give 10 rows.
        return mNavMenuList.size() + mNavDrawerGroups.length + mApplicationGroupItems.length + 1;
    }

    @Override
    public String getItem(int position) {
        String title = null;
        if (isItemANavmenuAtPosition(position))
            title = getNavmenuNameAtPosition(position);
        else if (isItemAnApplicationItemAtPosition(position))
            title = getApplicationGroupItem(position);
        else
            title = getNavDrawerGroupAtPosition(position);
        return title;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == FIRST_POSITION) {
            return VIEW_TYPE_IMAGE_HEADER;
        }
        else if (position == mApplicationGroupItemPosition) {
            return VIEW_TYPE_HEADER;
        }
        else if (position == getCount()-1) {
            return VIEW_TYPE_COPYRIGHT_ITEM;
        }
        else {
            return VIEW_TYPE_ITEM;
        }
    }

    public int getMappedPosition(int position) {
        if (isItemANavmenuAtPosition(position)) {
            return position - 1;
        } else if (isItemAnApplicationItemAtPosition(position)) {
            return position  - (mNavMenuList.size() + mNavDrawerGroups.length);
        }

        return position == FIRST_POSITION ? 0 : 1;
    }

    /**
     * Finds the adapter position of a menu. An argument titled Home matches the first entry titled
     * Home; any other argument matches by id, ignoring case. The result is the list index plus one
     * for the profile header, or -1 when nothing matches.
     */
    public int getPositionForNavmenu(NavMenu navMenu) {
        for (NavMenu menu : mNavMenuList) {
            if (StringUtils.equalsIgnoreCase(navMenu.title(), mContext.getString(R.string.sm_home_title_text))
                    && StringUtils.equalsIgnoreCase(menu.title(), mContext.getString(R.string.sm_home_title_text))) {
                return mNavMenuList.indexOf(menu) + 1;
            }
            if (StringUtils.equalsIgnoreCase(navMenu.id(), menu.id())) {
                return mNavMenuList.indexOf(menu) + 1;
            }
        }
        return -1;
    }

    public NavMenu getSelectedNavmenu(int position) {
        Timber.i("Selected position = " + position);
        int mappedPosition = getMappedPosition(position);
        Timber.i("Mapped position = " + mappedPosition);
        // Index 0 returns mNavHome directly; every other index, including the 1 that non-menu rows
        // map to, reads mNavMenuList.
        return mappedPosition == 0 ? mNavHome : mNavMenuList.get(mappedPosition);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        if (getItemViewType(position) == VIEW_TYPE_IMAGE_HEADER) {
            // Header views are looked up only on inflation, so a reused header keeps the view
            // fields from its first inflation.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.item_nav_menu_header_image, parent, false);

                llHeaderProfileDetail = (LinearLayout) view.findViewById(R.id.nav_header_ll_profile);
                ivHeaderProfileImage = (ImageView) view.findViewById(R.id.nav_header_iv_profile_image);
                tvHeaderProfileName = (TextView) view.findViewById(R.id.nav_header_tv_profile_name);
                tvHeaderProfileSubscription = (TextView) view.findViewById(R.id.nav_header_tv_profile_subscription_name);
                tvHeaderProfileExpires = (TextView) view.findViewById(R.id.nav_header_tv_profile_expires_on);
                displayNavHeaderDetail();
            } else {
                view = convertView;
                // The profile block is refreshed on every call, so a change in login state shows
                // without rebuilding the list.
                displayNavHeaderDetail();
            }
        } else {
            String title = getItem(position);

            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                // Item rows are inflated fresh on every call; convertView is not reused here.
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.nav_drawer_list_item, parent, false);

                ClickableTextView tvItem = (ClickableTextView) view.findViewById(R.id.sm_nav_drawer_item_title_text);
                ClickableTextView tvCount = (ClickableTextView) view.findViewById(R.id.sm_nav_drawer_item_count_text);
                updateBackgroundResourceWithRetainedPadding(view, R.drawable.nav_drawer_item_background);

                // title must not be null here. The notifications row also shows how many entries
                // getAllNotification(Constants.NOTIFICATION_LIMIT) returns.
                if(title.equalsIgnoreCase(Constants.notifications)) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(String.valueOf(DataBaseHelper.getInstance(mContext).getAllNotification(Constants.NOTIFICATION_LIMIT).size()));
                }

                // The login item keeps its row but hides both of its text views.
                if (!TextUtils.isEmpty(title) && title.equalsIgnoreCase(mContext.getResources().getString(R.string.user_login))) {
                    tvItem.setVisibility(View.GONE);
                    tvCount.setVisibility(View.GONE);
                } else {
                    // Shown in upper case using the default locale.
                    tvItem.setText(title.toUpperCase());
                }

            } else if (getItemViewType(position) == VIEW_TYPE_COPYRIGHT_ITEM) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = inflater.inflate(R.layout.item_copyright_nav_drawer, parent, false);

                TextView tvBrideniaLink = (TextView) view.findViewById(R.id.bridenia_link_tv);
                TextView tvPrivacyPolicy = (TextView) view.findViewById(R.id.privacy_policy_tv);

                textLoader.text(mContext.getString(R.string.sm_bridenia_link_text)).into(tvBrideniaLink);

                SpannableString spannableString = new SpannableString(mContext.getResources().getString(R.string.sm_privacy_policy));
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // Underlines the whole text, from index 0 to its length.
                spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
                tvPrivacyPolicy.setText(spannableString);

                tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(mContext.getResources().getColor(R.color.sm_primary_color));
                        CustomTabsIntent customTabsIntent = builder.build();
                        // The cast needs mContext to be an Activity; the page opens in a Custom
                        // Tab with the primary colour as its toolbar.
                        customTabsIntent.launchUrl((Activity) mContext, Uri.parse(mContext.getResources().getString(R.string.sm_privacy_policy_link_text)));
                    }
                });

            } else {
                // Group header rows reuse convertView and are given no title here.
                if (convertView != null) {
                    view = convertView;
                } else {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    view = inflater.inflate(R.layout.item_nav_drawer_group, parent, false);
                }
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }


    public boolean isItemANavmenuAtPosition(int position) {
        // Nav menus fill the positions from 1 up to just below the group header.
        if (position > 0 && position < mApplicationGroupItemPosition) {
            return true;
        }

        return false;
    }

    public boolean isItemAnApplicationItemAtPosition(int position) {
        if (position > mApplicationGroupItemPosition && position < getCount()-1) {
            return true;
        }

        return false;
    }

    public void setData(List<NavMenu> navMenu) {
        // "All Issues" is left out of the drawer items
        List<NavMenu> tempList = new ArrayList<NavMenu>();
        for(NavMenu menu : navMenu) {
            // The match ignores case, so "ALL ISSUES" is dropped too.
            if(!menu.title().equalsIgnoreCase("All Issues"))
                tempList.add(menu);
        }
        tempList.add(0, mNavHome);
        // Relies on NavMenu equality; an unchanged menu list skips both the rebuild and the
        // redraw.
        if (!mNavMenuList.equals(tempList)) {
            mNavMenuList.clear();
            mNavMenuList = new ArrayList<>(tempList);
            // Counts Home plus the kept menus; e.g. two kept menus give a list of 3 and put the
            // group header at 4.
            mApplicationGroupItemPosition = mNavMenuList.size() + 1;
            notifyDataSetChanged();
        }
    }
}
