/*
 * Wraps an activity's content in a left-side navigation drawer and passes row taps to a listener.
 * onActivityCreate must run first: it inflates the drawer layout, finds the list and fills its
 * adapter from the Bridenia publisher config's navigation menu. getNavigationView then inflates
 * the caller's layout into the stub and returns the root for use as the content view. The selected
 * menu is kept in mSelectedNavMenu and is checked again on resume or when setNavMenu is called.
 */
package com.beltemex.mobile.android.ui.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bridenia.core.Bridenia;
import com.bridenia.core.data.NavMenu;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.adapters.NavDrawerAdapter;

import timber.log.Timber;

public class NavDrawer implements SwipeRefreshLayout.OnRefreshListener {
    private ViewStub mBaseViewStub;
    private Context mContext;
    private DrawerLayout mDrawerLayout;
    private ListView mNavmenuListView;
    private NavDrawerAdapter mNavDrawerAdapter;
    private NavMenu mSelectedNavMenu;
    private OnNavMenuSelectedListener mOnNavmenuSelectedListener;
    private View mRootView;

    public NavDrawer(Context context, OnNavMenuSelectedListener onNavMenuSelectedListener) {
        mContext = context;
        mOnNavmenuSelectedListener = onNavMenuSelectedListener;
    }

    /**
     * Reads the menu from Bridenia.publisherConfig(), so config must already be loaded.
     */
    private void createAdapter() {
        mNavDrawerAdapter = new NavDrawerAdapter(mContext);
        mNavmenuListView.setAdapter(mNavDrawerAdapter);
        Timber.i("List of items = " + Bridenia.publisherConfig().layout().navigationMenu().size());
        mNavDrawerAdapter.setData(Bridenia.publisherConfig().layout().navigationMenu());
    }

    private void highlightSelectedNavmenu() {
        // mNavDrawerAdapter stays null until createAdapter runs, so setNavMenu and
        // onActivityResume must come after onActivityCreate.
        mNavmenuListView.setItemChecked(mNavDrawerAdapter.getPositionForNavmenu(mSelectedNavMenu), true);
    }

    private void inflateBaseViews() {
        // The layout is inflated with no parent and is attached only when the caller uses the view
        // that getNavigationView returns.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.navigation_drawer_layout, null, false);
        mBaseViewStub = (ViewStub) mRootView.findViewById(R.id.sm_nav_drawer_base_stub);
        mDrawerLayout = (DrawerLayout) mRootView.findViewById(R.id.sm_nav_drawer);
        initListView();
    }

    private void initListView() {
        mNavmenuListView = (ListView) mRootView.findViewById(R.id.sm_nav_drawer_list);
        createAdapter();

        mNavmenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row that is neither a menu nor an application item does nothing: nothing is
                // checked and the drawer stays open.
                if (mNavDrawerAdapter.isItemANavmenuAtPosition(position)) {
                    // Only menu rows become checked, so tapping an application item leaves the
                    // current highlight in place.
                    mNavmenuListView.setItemChecked(position, true);
                    mOnNavmenuSelectedListener.onNavItemSelected(mNavDrawerAdapter.getSelectedNavmenu(position));
                    hideNavDrawer();
                } else if (mNavDrawerAdapter.isItemAnApplicationItemAtPosition(position)) {
                    mOnNavmenuSelectedListener.onApplicationItemSelected(mNavDrawerAdapter.getApplicationGroupItem(position));
                    hideNavDrawer();
                }
            }
        });
    }

    private void initSwipeToRefresh() {
    }

    @Override
    public void onRefresh() {
        requestForNavmenusList();
    }

    public void requestForNavmenusList() {
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    public void onActivityCreate() {
        inflateBaseViews();
    }

    public void onActivityResume() {
        highlightSelectedNavmenu();
    }

    public void onActivityPause() {
        //Nothing
    }

    public void onActivityDestroy() {
    }

    public void refreshAdapter() {
        // The application group is reloaded with the application context, and the notify call
        // makes the ListView redraw its rows.
        mNavDrawerAdapter.setApplicationGroup(mContext.getApplicationContext());
        mNavDrawerAdapter.notifyDataSetChanged();
    }

    public void setNavMenu(NavMenu navMenu) {

        mSelectedNavMenu = navMenu;
        highlightSelectedNavmenu();
    }

    /**
     * A ViewStub can be inflated only once, and a second inflate throws IllegalStateException, so
     * call this once per NavDrawer.
     */
    public View getNavigationView(int layoutResource) {
        mBaseViewStub.setLayoutResource(layoutResource);
        mBaseViewStub.inflate();
        return mRootView;
    }

    public void hideNavDrawer() {

        // The Handler binds to the calling thread's Looper, normally the main thread, and the
        // drawer closes 200 ms after the tap rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleNavDrawer(false);
            }
        }, 200);
    }

    public void showNavDrawer() {
        // A count of zero means the adapter holds no menu or application rows, so a toast is shown
        // instead of opening an empty drawer.
        if (mNavDrawerAdapter.getCount() != 0) {
            Timber.i("Showing Drawer");
            toggleNavDrawer(true);
        } else {

            Toast.makeText(mContext, R.string.sm_sections_not_available_yet, Toast.LENGTH_SHORT).show();
        }
    }

    private void toggleNavDrawer(boolean shouldOpen) {
        if (shouldOpen) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        } else {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * onNavItemSelected receives the NavMenu at the tapped row, and onApplicationItemSelected
     * receives the adapter's application-group string for that row.
     */
    public interface OnNavMenuSelectedListener {
        void onNavItemSelected(NavMenu selectedNavMenu);

        void onApplicationItemSelected(String selectedItem);

    }

}
