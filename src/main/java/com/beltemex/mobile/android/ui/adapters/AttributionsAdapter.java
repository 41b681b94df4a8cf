/*
 * Lists open-source libraries in a RecyclerView, built from three string-array resources (names,
 * summaries and links) that share their indexes. Binding shows the name and summary at a position.
 * A tap on a row opens the link at the same index through an ACTION_VIEW intent started from the
 * adapter's context.
 */
package com.beltemex.mobile.android.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.widget.SwarajayaTextView;
import com.beltemex.mobile.android.util.Constants;

public class AttributionsAdapter extends RecyclerView.Adapter<AttributionsAdapter.ViewHolder> {

  /**
   * Indexed by adapter position together with the summaries and links arrays, so each of those
   * arrays needs at least as many entries as this one.
   */
  private final String[] mOpenSourceLibraryNames;
  private final String[] mOpenSourceLibrarySummaries;
  private final String[] mOpenSourceLibraryLinks;

  private final Context mContext;

  public AttributionsAdapter(Context context) {
    mContext = context;

    mOpenSourceLibraryNames = mContext.getResources().getStringArray(R.array.sm_open_source_library_names);
    mOpenSourceLibrarySummaries = mContext.getResources().getStringArray(R.array.sm_open_source_library_summaries);
    mOpenSourceLibraryLinks = mContext.getResources().getStringArray(R.array.sm_open_source_library_links);
  }

  /**
   * Returns the link, not the name, at a position; the row click handler uses it.
   */
  public String getItem(int position) {
    return mOpenSourceLibraryLinks[position];
  }

  @Override public int getItemCount() {
    // The row count follows the names array only.
    return mOpenSourceLibraryNames.length;
  }

  /**
   * Ids are the positions, which holds because the arrays are fixed once they are loaded.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override public void onBindViewHolder(ViewHolder itemViewHolder, int position) {
    itemViewHolder.libraryName.setText(mOpenSourceLibraryNames[position]);
    itemViewHolder.librarySummary.setText(mOpenSourceLibrarySummaries[position]);
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(mContext)
        .inflate(R.layout.item_open_source_library_layout, viewGroup, false);
    return new ViewHolder(v);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    SwarajayaTextView libraryName;
    SwarajayaTextView librarySummary;

    public ViewHolder(View itemView) {
      super(itemView);

      libraryName = (SwarajayaTextView) itemView.findViewById(R.id.sm_library_name);
      librarySummary = (SwarajayaTextView) itemView.findViewById(R.id.sm_library_summary);

      itemView.setOnClickListener(this);
    }

    /**
     * The position is read at click time. The context is cast to Activity, so the adapter must be
     * built with an Activity or the click throws ClassCastException.
     */
    @Override public void onClick(View view) {
      Intent intent =
          new Intent(Intent.ACTION_VIEW, Uri.parse(getItem(getAdapterPosition())));
      ((Activity) mContext).startActivityForResult(intent, Constants.REQUEST_CODE_LIBRARY);
    }
  }
}
