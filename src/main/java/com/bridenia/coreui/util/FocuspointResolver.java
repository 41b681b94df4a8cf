/*
 * Builds an image URL with a crop rectangle that matches a requested view's aspect ratio and keeps
 * the metadata's focus point inside the crop where it can. path checks the metadata, imageBounds
 * picks which axis to crop, and findBounds with findLeftBound places the crop window along that
 * axis, clamped to the image. The rectangle is written as x,y,width,height in whole pixels.
 */
package com.bridenia.coreui.util;

import com.bridenia.core.story.ImageMetaData;

import java.util.Locale;

public class FocuspointResolver {

    private String imageUrl;
    private ImageMetaData imageMetadata;

    public FocuspointResolver(String imageUrl, ImageMetaData imageMetadata) {
        this.imageUrl = imageUrl;
        this.imageMetadata = imageMetadata;
    }

    /**
     * Returns the start of a window of length sizeOfBounds around point, clamped to
     * 0..sizeOfImage-sizeOfBounds. For example, with size 2000, bounds 562 and point 1900,
     * findLeftBound gives 2000-281=1719, which overflows the image, so the result is
     * 2000-562=1438.
     */
    private float findBounds(int sizeOfImage, float sizeOfBounds, int point) {
        float leftBound = findLeftBound(sizeOfImage, sizeOfBounds / 2, point);
        if ((leftBound + sizeOfBounds) > sizeOfImage) {
            return sizeOfImage - sizeOfBounds;
        } else {
            return leftBound;
        }
    }

    private float findLeftBound(int sizeOfImage, float sizeOfHalfBounds, int point) {
        if ((point - sizeOfHalfBounds) < 0) {
            return 0;
        } else if ((point + sizeOfHalfBounds) > sizeOfImage) {
            return sizeOfImage - sizeOfHalfBounds;
        } else {
            return point - sizeOfHalfBounds;
        }
    }

    private String imageBounds(int[] sizes, int[] viewSize, int[] point) {
        float x = 0, y = 0, width = 0, height = 0;
        String format;
        // Compares aspect ratios by cross-multiplying. If the image is narrower than the view, it
        // keeps the full width and crops the height; otherwise it keeps the full height and crops
        // the width. For example, an image of 1000x2000 with view 16x9 and focus y 1500 gives
        // height 9000/16=562 by integer division and y 1219, so the rectangle is 0,1219,1000,562.
        if (sizes[0] * viewSize[1] < sizes[1] * viewSize[0]) {
            width = sizes[0];
            height = sizes[0] * viewSize[1] / viewSize[0];
            y = findBounds(sizes[1], height, point[1]);
            format = "%d,%d,%d,%d";
            return String.format(Locale.ENGLISH, format, Math.round(x), Math.round(y), Math.round(width), Math.round(height));
        } else {
            width = sizes[1] * viewSize[0] / viewSize[1];
            height = sizes[1];
            x = findBounds(sizes[0], width, point[0]);
            format = "%d,%d,%d,%d";
            return String.format(Locale.ENGLISH, format, Math.round(x), Math.round(y), Math.round(width), Math.round(height));
        }
    }

    /**
     * Returns the image URL unchanged unless the metadata has non-zero dimensions and exactly two
     * focus points. Both viewSize entries must be non-zero because they are integer divisors.
     */
    public String path(int[] viewSize) {
        String rectPathFromImageBounds = "%s&rect=%s";
        if (imageMetadata == null) {
            return imageUrl;
        } else if (imageMetadata.height() == 0 || imageMetadata.width() == 0) {
            return imageUrl;
        } else if (imageMetadata.focusPoints() == null || imageMetadata.focusPoints().length != 2) {
            return imageUrl;
        } else {
            String imageRect = imageBounds(new int[]{imageMetadata.width(), imageMetadata.height()}, viewSize, imageMetadata.focusPoints());
            return String.format(rectPathFromImageBounds, imageUrl, imageRect);
        }
    }
}
