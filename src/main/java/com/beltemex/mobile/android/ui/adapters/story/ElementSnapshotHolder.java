/*
 * Shows a story element's text in an expandable snapshot card with a share button. create inflates
 * the layout, finds the views and keeps the event subject passed in, then bind loads the text
 * through the inherited textLoader, shows the expandable layout and wires the button. A tap
 * publishes an EVENT_SNAPSHOT_SHARE pair whose payload is the content TextView itself rather than
 * its text, so the receiver gets whatever the view holds at tap time.
 */
package com.beltemex.mobile.android.ui.adapters.story;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.widget.ExpandableLayout;

import rx.subjects.PublishSubject;

public class ElementSnapshotHolder extends BaseElementTextHolder {
    /**
     * Shared channel supplied by create; each share tap emits one (event name, payload) pair onto
     * it.
     */
    private PublishSubject<Pair<String, Object>> eventSubject;

    TextView snapshotContentText;

    Button snapshotShareButton;

    ExpandableLayout snapshotExpandableLayout;

    TextView snapshotHeaderText;

    public ElementSnapshotHolder(View itemView) {
        super(itemView);
    }

    public static ElementSnapshotHolder create(ViewGroup parent, PublishSubject<Pair<String, Object>> eventSubject) {
        View view = ViewUtils.inflate(R.layout.sm_story_layout_snapshot, parent);
        ElementSnapshotHolder holder = new ElementSnapshotHolder(view);
        holder.snapshotContentText = (TextView) view.findViewById(R.id.sm_snapshot_content_text);
        holder.snapshotHeaderText = (TextView) view.findViewById(R.id.sm_snapshot_header_text);
        holder.snapshotExpandableLayout = (ExpandableLayout) view.findViewById(R.id.sm_story_snapshot_layout_expandable);
        holder.snapshotShareButton = (Button) view.findViewById(R.id.snapshot_share_button);
        holder.eventSubject = eventSubject;

        return holder;
    }

    @Override
    public void bind(StoryElement storyElement) {
        textLoader.text(storyElement.text()).into(snapshotContentText);
        // Called on every bind, so the card is shown for each element whatever state it was left
        // in by an earlier one.
        snapshotExpandableLayout.show();
        // Each bind sets a new listener that replaces the previous one, so only one share handler
        // is active per holder.
        snapshotShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventSubject.onNext(new Pair<>(StoryFragment.EVENT_SNAPSHOT_SHARE, snapshotContentText));
            }
        });
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean recreate() {
        return false;
    }
}
