/*
 * Search bar that stays GONE until showSearch fades it in, focuses the text field and raises the
 * keyboard. Any editor action submits the trimmed query to the OnQueryTextListener, and the bar
 * closes when that listener answers false or none is set. The searchOpen flag guards both
 * showSearch and closeSearch, so the animation, keyboard change and SearchViewListener callback
 * run only on a real change of state. closeSearch also clears the text, drops focus and hides the
 * keyboard before fading out.
 */
package com.beltemex.mobile.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.utils.AnimationUtil;
import com.beltemex.mobile.android.R;

/**
 * Home's search bar over the toolbar. It stays hidden until showSearch(); the keyboard's search key
 * hands the query to the OnQueryTextListener, and the back arrow closes the bar.
 */
public class CustomMaterialSearchView extends FrameLayout {

    /**
     * Fade length passed to AnimationUtil for both opening and closing.
     */
    private static final int ANIMATION_DURATION = 300;

    public interface OnQueryTextListener {
        /** Returns true to keep the bar open; on false it closes and clears. */
        boolean onQueryTextSubmit(String query);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText searchText;
    /**
     * True from showSearch until closeSearch, and read by both to ignore a repeated call.
     */
    private boolean searchOpen;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;

    public CustomMaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sm_search_view, this, true);
        searchText = (EditText) findViewById(R.id.sm_search_text);
        // Every editor action submits, whatever its actionId, and returning true marks the action
        // as consumed.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitQuery();
                return true;
            }
        });
        findViewById(R.id.sm_search_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        // Hidden from the start, so the bar appears only through showSearch.
        setVisibility(GONE);
    }

    private void submitQuery() {
        String query = searchText.getText().toString().trim();
        // A blank or whitespace-only query such as "  " is dropped, and the bar stays open.
        if (query.isEmpty()) return;
        // With no listener the bar closes at once; a listener keeps it open only by returning
        // true.
        if (onQueryTextListener == null || !onQueryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    public void showSearch() {
        // Already open: no second fade-in, focus request or onSearchViewShown callback.
        if (searchOpen) return;
        searchOpen = true;
        AnimationUtil.fadeInView(this, ANIMATION_DURATION, null);
        searchText.requestFocus();
        inputMethodManager().showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!searchOpen) return;
        searchOpen = false;
        // The text is cleared so the next showSearch starts with an empty field.
        searchText.setText(null);
        searchText.clearFocus();
        inputMethodManager().hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        AnimationUtil.fadeOutView(this, ANIMATION_DURATION, null);
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.onQueryTextListener = onQueryTextListener;
    }

    public void setOnSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    /**
     * Looked up from the view's context on each call rather than kept in a field.
     */
    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
