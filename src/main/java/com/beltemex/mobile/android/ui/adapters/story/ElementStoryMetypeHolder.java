/*
 * Shows a story's comment widget in a WebView inside a list row. create inflates the row and keeps
 * the Story; bind shows a progress bar in place of the WebView, configures the WebView and calls
 * displayHtmlDataToWidget, which installs a client and loads an iframe URL built from string
 * resources and the story's slug. The client swaps the progress bar for the WebView when a page
 * finishes and, above API 19, sends widget links to MeTypeActivity instead of loading them in
 * place. create must run before bind, since openURL reads the stored story.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.activities.MeTypeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import timber.log.Timber;

public class ElementStoryMetypeHolder extends BaseElementHolder {

    /**
     * Set as the WebView's user agent by bind, replacing the default one.
     */
    public static final String USER_AGENT_FAKE = "Mozilla/5.0 Google";
    /**
     * Matched as a substring anywhere in a clicked URL, not only against its host.
     */
    private static final CharSequence METYPE_LEGAL_URL = "legal.metype.com";


    /**
     * Assigned by create right after construction; openURL reads its slug.
     */
    Story story;
    @BindView(R.id.widget_template_item_ll_main_container) LinearLayout llMainContainer;
    @BindView(R.id.widget_template_item_wv_view) WebView wvWidgetView;
    @BindView(R.id.widget_template_item_pb_progress_bar) ProgressBar pbProgress;


    private ElementStoryMetypeHolder(final View itemView) {
        super(itemView);
        // Fills the three @BindView fields from the inflated row; they stay null until this runs.
        ButterKnife.bind(this, itemView);
    }

    public static ElementStoryMetypeHolder create(ViewGroup parent, Story story) {
        // The web_view_activity layout must contain all three bound ids, or binding in the
        // constructor fails.
        ElementStoryMetypeHolder elementStoryMetypeHolder = new ElementStoryMetypeHolder(ViewUtils.inflate(R.layout.web_view_activity, parent));
        elementStoryMetypeHolder.story = story;
        return elementStoryMetypeHolder;
    }


    private void displayHtmlDataToWidget() {

        wvWidgetView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
               // Runs after every finished load, including links loaded later in the same WebView,
               // so it only has a visible effect the first time.
               pbProgress.setVisibility(View.GONE);
                wvWidgetView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Above API 19, Metype links open in MeTypeActivity instead of inside the widget
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    if (url.contains(METYPE_LEGAL_URL)) {
                        Intent intent = new Intent(llMainContainer.getContext(), MeTypeActivity.class);
                        intent.putExtra("METYPE_URL_KEY", url);
                        llMainContainer.getContext().startActivity(intent);
                    }
                    else if (url.contains(wvWidgetView.getContext().getResources().getString(R.string.metype_url))) {
                        Intent intent = new Intent(llMainContainer.getContext(), MeTypeActivity.class);
                        intent.putExtra("METYPE_URL_KEY", url);
                        llMainContainer.getContext().startActivity(intent);
                    }

                    else {
                        // Any other link is loaded in the same WebView.
                        view.loadUrl(url);
                    }
                }
                else {
                    view.loadUrl(url);
                }

                // Returning true tells the WebView the URL was handled here, so it does not load
                // it again itself; the explicit loadUrl calls above do the loading instead.
                return true;
            }
        });

        openURL(wvWidgetView);
    }

    private void openURL(WebView webView) {

        // The base URL resource and the slug are joined with no separator, so the resource must
        // supply any trailing slash: a base of "base/" and slug "a/b" gives "base/a/b".
        String pageURL = webView.getContext().getResources().getString(R.string.qs_base_url)+this.story.slug();

        try {

            // The page URL travels as UTF-8 bytes, Base64-encoded on one line and URL-encoded, in
            // the page_url parameter.
            String pageURLEncoded = URLEncoder.encode(Base64.encodeToString(pageURL.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");

            // Built by plain concatenation, so metype_url must end where "iframe?" can follow
            // directly. Only page_url is URL-encoded; the account id goes in as the resource holds it.
            String meTypeURL = webView.getContext().getResources().getString(R.string.metype_url) + "iframe?" +
                    "account_id=" + llMainContainer.getContext().getResources().getString(R.string.metype_account_id) + "&" +
                    "publisher=Swarajya&" +
                    "primary_color=I0NBNDI0Mg==&" +
                    "page_url=" + pageURLEncoded;

            // Logs the full widget URL at debug level, with no separator between label and value.
            Timber.d("meTypeURL" + meTypeURL);

            HashMap<String, String> extraHeaders = new HashMap<>();

            // In both branches the base URL resource is sent as the header value; only the header
            // key differs by API level.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                extraHeaders.put("Referer", webView.getContext().getResources().getString(R.string.qs_base_url));
            }
            else {
                extraHeaders.put("Referer ", webView.getContext().getResources().getString(R.string.qs_base_url));
            }

            // Starts the load; onPageFinished later reveals the WebView.
            webView.loadUrl(meTypeURL, extraHeaders);

        } catch (UnsupportedEncodingException e) {
            // An encoding failure only prints the stack trace; nothing is loaded, so the progress
            // bar stays visible and the WebView stays hidden.
            e.printStackTrace();
        }
    }

    @Override
    public boolean recreate() {
        return true;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void bind(StoryElement storyElement) {

        // Each bind resets the row to its loading state, so a recycled row does not show its
        // previous page while the new one loads.
        pbProgress.setVisibility(View.VISIBLE);
        wvWidgetView.setVisibility(View.GONE);

        // JavaScript is enabled for the loaded page, and wide viewport with overview mode zooms
        // out so the page's width fits the view.
        wvWidgetView.getSettings().setJavaScriptEnabled(true);
        wvWidgetView.getSettings().setLoadWithOverviewMode(true);
        wvWidgetView.getSettings().setUseWideViewPort(true);
        wvWidgetView.getSettings().setUserAgentString(USER_AGENT_FAKE);
        // The settings are applied before the load starts, so the first request already uses them.
        displayHtmlDataToWidget();
    }
}
