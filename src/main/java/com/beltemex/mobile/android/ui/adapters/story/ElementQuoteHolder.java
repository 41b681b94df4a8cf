/*
 * Binds quote-type story elements into an inflated quote layout: create inflates it and looks up
 * the background image, content and attribution views, and bind fills them in. Only elements that
 * are a quote or block quote and not a virtual quote are bound; any other element leaves the views
 * as they were. The content goes through the inherited textLoader, and the attribution line is
 * shown only when the element's sub-type metadata carries a non-empty attribution.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;

public class ElementQuoteHolder extends BaseElementTextHolder {
    ImageView imageBg;
    TextView textContent;
    TextView textAttribution;

    public ElementQuoteHolder(View itemView) {
        super(itemView);
    }

    public static ElementQuoteHolder create(ViewGroup parent) {
        View view = ViewUtils.inflate(R.layout.sm_story_layout_quote, parent);
        ElementQuoteHolder holder = new ElementQuoteHolder(view);
        holder.imageBg = (ImageView) view.findViewById(R.id.sm_image_quote_bg);
        holder.textContent = (TextView) view.findViewById(R.id.sm_text_content);
        holder.textAttribution = (TextView) view.findViewById(R.id.sm_text_attribution);
        return holder;
    }

    @Override
    public void bind(StoryElement storyElement) {
        if (!storyElement.isTypeVirtualQuote() && (storyElement.isTypeQuote() || storyElement.isTypeBlockQuote())) {
            if (storyElement.isTypeQuote()) {
            }
            // Sets a 2dp bottom margin, converted to pixels with the screen density (on a
            // density-2.0 screen that is 4 px); the cast holds only while textContent sits inside
            // a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textContent.getLayoutParams();
            layoutParams.bottomMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    2, textContent.getContext().getResources().getDisplayMetrics()));
            textContent.setLayoutParams(layoutParams);

            itemView.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.VISIBLE);


            textLoader.text(storyElement.text()).into(textContent);
            // Hidden first so a reused holder does not keep the attribution of an earlier element
            // when the new one has none.
            textAttribution.setVisibility(View.GONE);
            if(storyElement.subTypeMeta()!=null&&!TextUtils.isEmpty(storyElement.subTypeMeta().attribution())){
                StringBuilder builder = new StringBuilder(storyElement.subTypeMeta().attribution());
                // Plain quotes get a dash prefix, so an attribution of Author shows as " -
                // Author"; block quotes show it unchanged.
                if(!storyElement.isTypeBlockQuote()){
                   builder.insert(0, " - ");
                }
                textAttribution.setText(builder);
                textAttribution.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    /**
     * Returns false, as the other text holders here do, while the YouTube holder returns true.
     */
    @Override
    public boolean recreate() {
        return false;
    }
}
