/*
 * Base for notification rows: holds the root view that takes clicks and the view fields that
 * subclasses fill. It builds one image loader and one text loader per holder for bind to use.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.beltemex.mobile.android.data.api.model.OneSignalNotificationsModel;

public abstract class NotificationHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    protected TextView headlineTV;
    protected ImageView storyHeroImage;
    protected ImageLoader imageLoader;
    protected TextLoader textLoader;
    protected TextView alertTV;

    public NotificationHolder(View itemView) {
        super(itemView);
        // Crop enabled, loading indicator off, automatic quality.
        imageLoader =
                ImageLoader.create().useImgixCrop(true).enableIndicator(false).autoQuality();
        textLoader = TextLoader.create();
    }

    public abstract void bind(OneSignalNotificationsModel model);
}
