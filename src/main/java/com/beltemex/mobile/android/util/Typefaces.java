package com.beltemex.mobile.android.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces by font family name (the fontName attribute of SwarajayaTextView).
 */
public class Typefaces {
  public Typefaces(Context context) {
  }

  public Typeface getTypeFace(String fontName) {
    return Typeface.create(fontName, Typeface.NORMAL);
  }

  public Typeface getDefaultTypeface() {
    return Typeface.DEFAULT;
  }
}
