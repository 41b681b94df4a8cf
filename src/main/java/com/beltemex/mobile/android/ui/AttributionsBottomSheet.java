/*
 * Builds and shows a bottom-sheet dialog that lists attributions in a RecyclerView and opens fully
 * expanded. All the work happens in the constructor, so creating an instance shows the dialog at
 * once; the static show method serves callers that need no reference to it.
 */
package com.beltemex.mobile.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.adapters.AttributionsAdapter;

public class AttributionsBottomSheet {

  Context mContext;
  AttributionsAdapter mAttributionsAdapter;

  public AttributionsBottomSheet(View view) {
    mContext = view.getContext();

    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);

    mAttributionsAdapter = new AttributionsAdapter(mContext);

    // The passed view is cast to ViewGroup, so it must be one or the cast throws; attachToRoot is
    // false, so the parent only supplies layout parameters and the dialog takes the inflated view.
    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_dialog, (ViewGroup) view, false);
    RecyclerView attributionsList = (RecyclerView) dialogView.findViewById(R.id.sm_attributions_list);
    attributionsList.setLayoutManager(new LinearLayoutManager(mContext));
    attributionsList.setAdapter(mAttributionsAdapter);
    bottomSheetDialog.setContentView(dialogView);
    // Expanding is done on show, once the content sits inside the dialog's design_bottom_sheet
    // frame; without it the sheet opens at its default collapsed height.
    bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    });
    bottomSheetDialog.show();
  }

  public static void show(View view) {
    new AttributionsBottomSheet(view);
  }

}
