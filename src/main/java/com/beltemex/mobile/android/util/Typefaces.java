package com.beltemex.mobile.android.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces by font family name (the fontName attribute of SwarajayaTextView), each made once.
 */
public class Typefaces {
  private final Map<String, Typeface> cache = new HashMap<>();

  public Typefaces(Context context) {
  }

  public Typeface getTypeFace(String fontName) {
    Typeface typeface = cache.get(fontName);
    if (typeface == null) {
      typeface = Typeface.create(fontName, Typeface.NORMAL);
      cache.put(fontName, typeface);
    }
    return typeface;
  }

  public Typeface getDefaultTypeface() {
    return Typeface.DEFAULT;
  }
}
