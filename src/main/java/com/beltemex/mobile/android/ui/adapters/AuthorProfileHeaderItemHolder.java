/*
 * Header row for an author's profile in a story list. create inflates the layout and wires the
 * name, bio, image, root and section-indicator views; updateAuthor stores the author; bind fills
 * the views from that author. bind does not read the story passed to it, so updateAuthor must be
 * called first. The avatar is loaded only after the image view has been measured, so the loader
 * can request an image sized to that width.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.author.Author;
import com.bridenia.core.story.Story;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.util.ColorCodes;

public class AuthorProfileHeaderItemHolder extends StoryItemHolder {

  ImageView authorImage;

  TextView authorBio;

  View sectionIndicator;

  Author author;

  ColorCodes colorCodes;

  public AuthorProfileHeaderItemHolder(View itemView) {
    super(itemView);
    // Colors are resolved from the publisher config once per holder, at construction.
    colorCodes = new ColorCodes(itemView.getContext(), Bridenia.publisherConfig());

  }

  static public AuthorProfileHeaderItemHolder create(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_author_profile_layout_item, parent, false);
    AuthorProfileHeaderItemHolder holder = new AuthorProfileHeaderItemHolder(view);
    holder.authorName = (TextView) view.findViewById(R.id.sm_author_name);
    holder.authorBio = (TextView) view.findViewById(R.id.sm_author_bio);
    holder.authorImage = (ImageView) view.findViewById(R.id.sm_author_image);
    holder.rootView = view.findViewById(R.id.sm_root_view);
    holder.sectionIndicator = view.findViewById(R.id.sm_section_indicator);
    return holder;
  }

  @Override public void bind(Story story) {
    authorName.setText(author.name());
    // The bio text is set only when the author's bio is non-empty.
    if (!StringUtils.isEmpty(author.bio())) {
      authorBio.setText(author.bio());
    }
    loadImage(author);
  }

  public void loadImage(final Author author) {
    authorImage.getViewTreeObserver()
        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override
          public boolean onPreDraw() {
            // Removing the listener first makes the load run on the first pre-draw only; returning
            // true lets that frame draw.
            authorImage.getViewTreeObserver().removeOnPreDrawListener(this);
            // The measured width goes to the loader so the fetched image fits the view. The
            // default author drawable shows while the image loads and when the avatar URL is null.
            imageLoader.width(authorImage.getMeasuredWidth())
                .using(author.avatarUrl())
                .glide(authorImage)
                .placeholder(R.drawable.ic_author_default)
                .fallback(R.drawable.ic_author_default)
                .into(authorImage);
            return true;
          }
        });
  }

  public void updateAuthor(Author author) {
    this.author = author;
  }
}
