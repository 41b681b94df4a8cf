package com.bridenia.coreui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bridenia.commons.NetworkUtils;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.story.ImageMetaData;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.FocuspointResolver;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import timber.log.Timber;

public class ImageLoader {

    /**
     * -1 marks a size as unset. The setters take ints, so every other value is whole.
     */
    float width = -1, height = -1;
    ImageConfig imageConfig = new ImageConfig();
    /**
     * -1 means quality() was never called.
     */
    float resolution = -1;
    boolean useFocalPoints = true;
    boolean useEntropy = false;
    boolean enableIndicator = false;
    boolean useImgixCrop = false;
    boolean useExplainerAspectRatio = false;
    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.SOURCE;

    public static ImageLoader create() {
        return new ImageLoader();
    }

    private String getImageUrl(Story story) {
        String imageUrl;

        // -1 means unset. At least one of width() or height() must be called before using(), or
        // this throws.
        if (! (width > -1 || height > -1)) {
            throw new IllegalArgumentException("Width or Height should be set.");
        }

        // Zero is rejected on either side, even when the other side is set.
        if (width == 0 || height == 0) {
            throw  new IllegalArgumentException("Width or Height should be > 0");
        }

        // resolution stays -1 until quality() is called, so an explicit quality is never
        // overwritten here by the automatic one.
        if (resolution == -1) {
            imageConfig.setAutoImageQuality();
        }

        imageUrl = ImageConfig.NO_IMAGE_URL;

        if(width > 0 && height > 0) {
            imageUrl = imageConfig.buildImageUrlWH(story.heroImageS3Key(), (int)width, (int)height, story.heroImageS3Key(), story.isTypeImageGif(), useEntropy);
        }
        else if (width > 0) {
            imageUrl = imageConfig.buildImageUrlFitWidth(story.heroImageS3Key(), (int)width, story.heroImageS3Key(), story.isTypeImageGif());
        }
        else if (height > 0) {
            imageUrl = imageConfig.buildImageUrlFitHeight(story.heroImageS3Key(), (int)height, story.heroImageS3Key(), story.isTypeImageGif());
        }

        /**
         * Imgix crop is only applied when the image metadata and its focus points are usable
         */
        if (useImgixCrop
             && story.heroImageMeta() != null
             && story.heroImageMeta().height() > 0
             && story.heroImageMeta().width() > 0
             && story.heroImageMeta().focusPoints() != null
             && story.heroImageMeta().focusPoints().length == 2
                ) {

            FocuspointResolver resolver = new FocuspointResolver(imageUrl, story.heroImageMeta());

            // With both sizes set, the crop aspect is the requested size, e.g. 300x200. With
            // useExplainerAspectRatio and a width, it is 1:1 even if a height is set. Otherwise it
            // is 16:9.
            if (width > 0 && height > 0 && ! useExplainerAspectRatio) {
                imageUrl = resolver.path(new int[]{(int) width, (int) height});
            } else if (width > 0 && useExplainerAspectRatio) {
                imageUrl = resolver.path(new int[]{1, 1});
            } else {
                imageUrl = resolver.path(new int[]{16, 9});
            }
        }

        Timber.d("The Image Url is %s", imageUrl);
        return imageUrl;
    }

    private String getImageUrl(StoryElement storyElement) {
        String imageUrl;

        if (!(width > -1 || height > -1)) {
            throw new IllegalArgumentException("Width or Height should be set.");
        }

        if (width == 0 || height == 0) {
            throw new IllegalArgumentException("Width or Height should be > 0");
        }

        if (resolution == -1) {
            imageConfig.setAutoImageQuality();
        }

        imageUrl = ImageConfig.NO_IMAGE_URL;

        if(width > 0 && height > 0) {
            imageUrl = imageConfig.buildImageUrlWH(storyElement.imageS3Key(), (int)width, (int)height, storyElement.imageS3Key(), storyElement.isTypeImageGif(), useEntropy);
        }
        else if (width > 0) {
            imageUrl = imageConfig.buildImageUrlFitWidth(storyElement.imageS3Key(), (int)width, storyElement.imageS3Key(), storyElement.isTypeImageGif());
        }
        else if (height > 0) {
            imageUrl = imageConfig.buildImageUrlFitHeight(storyElement.imageS3Key(), (int)height, storyElement.imageS3Key(), storyElement.isTypeImageGif());
        }


        if (useImgixCrop
                && storyElement.imageMeta() != null
                && storyElement.imageMeta().height() > 0
                && storyElement.imageMeta().width() > 0
                && storyElement.imageMeta().focusPoints() != null
                && storyElement.imageMeta().focusPoints().length == 2
                ) {

            FocuspointResolver resolver = new FocuspointResolver(imageUrl, storyElement.imageMeta());

            // Unlike the Story variant, useExplainerAspectRatio is not consulted for the element
            // crop.
            if (width > 0 && height > 0) {
                imageUrl = resolver.path(new int[]{(int) width, (int) height});
            } else {
                imageUrl = resolver.path(new int[]{16, 9});
            }
        }

        Timber.d("The Image Url is %s", imageUrl);
        return imageUrl;
    }

    /**
     * Applies the automatic image quality.
     * @return this
     */
    public ImageLoader autoQuality() {
        imageConfig.setAutoImageQuality();
        return this;
    }

    /**
     * Allow to override disk cache strategy from Glide.
     * @param strategy The disk cache strategy
     * @return this
     */
    public ImageLoader diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    /**
     * Enables the focus point indicator.
     * @param enable Whether focus indicator should be shown.
     * @return this
     */
    public ImageLoader enableIndicator(boolean enable) {
        this.enableIndicator = enable;
        return this;
    }

    /**
     * Takes care of the layout width and view height for the
     * desired image size..
     * @param height The actual height for the image.
     * @return this
     */
    public ImageLoader height(int height) {
        this.height = height;
        return this;
    }

    /**
     * By default, images are loaded with 80% of the original image
     * quality. You can set it higher or lower with this method. The
     * value should be between 0 and 1.
     * @param resolution The resolution to load the image in.
     * @return this
     */
    public ImageLoader quality(float resolution) {
        // Both bounds are inclusive. 0 yields q=0, and 1 yields q=50.
        if (resolution < 0 || resolution > 1) {
            throw new IllegalArgumentException("Resolution should be between 0 and 1. 0.7f Normal res and 1f Original Res ");
        }
        // Storing the value marks that an explicit quality was chosen, so getImageUrl skips the
        // automatic quality.
        this.resolution = resolution;
        imageConfig.setImageQuality(resolution);
        return this;
    }

    /**
     * Uses the crop=entropy param of imgix. This
     * param makes the image retain the most amount
     * of information.
     * @param enable Whether the entropy should be enabled.
     * @return this
     */
    public ImageLoader useEntropy(boolean enable) {
        this.useEntropy = enable;
        return this;
    }

    /**
     * Use ratio 1:1 instead of 16:9 aspect ratio for
     * explainer cards.
     * @param useExplainerAspectRatio Whether the 1:1 ratio should be used for explainers
     * @return this
     */
    public ImageLoader useExplainerAspectRatio(boolean useExplainerAspectRatio) {
        this.useExplainerAspectRatio = useExplainerAspectRatio;
        return this;
    }

    /**
     * Uses the focal points for the image. This param
     * works with glide transformation only.
     * @param enable Whether the transformation for focal points should be enabled.
     * @return this
     */
    public ImageLoader useFocalPoints(boolean enable) {
        this.useFocalPoints = enable;
        return this;
    }

    /**
     * Uses imgix crop directly from the url. This works
     * separately from glide transformation and may only
     * be used for transformation.
     * @param enable Whether the imgix crop should be used.
     * @return this
     */
    public ImageLoader useImgixCrop(boolean enable) {
        this.useImgixCrop = enable;
        return this;
    }

    /**
     * Uses a story to get the image's metadata. This
     * is the mandatory step before doing anything else.
     * @param story
     * @return ImageProcess for further operations.
     */
    public ImageProcess using(@NonNull Story story) {
        // The URL is built here, so size, quality and crop flags must be set before using().
        // Setters called afterwards do not change this ImageProcess.
        ImageProcess imageProcess = new ImageProcess(this, getImageUrl(story));
        imageProcess.showIndicator = enableIndicator;
        imageProcess.useFocalPoints = useFocalPoints;
        imageProcess.useImgixCrop = useImgixCrop;
        imageProcess.useExplainerAspectRatio = this.useExplainerAspectRatio;
        imageProcess.imageMetaData = story.heroImageMeta();

        return imageProcess;
    }

    /**
     * Uses a storyElement to get the image's metadata. This
     * is the mandatory step before doing anything else.
     * @param storyElement
     * @return ImageProcess for further operations.
     */
    public ImageProcess using(@NonNull StoryElement storyElement) {
        ImageProcess imageProcess = new ImageProcess(this, getImageUrl(storyElement));
        imageProcess.showIndicator = enableIndicator;
        imageProcess.useFocalPoints = useFocalPoints;
        imageProcess.useImgixCrop = useImgixCrop;
        imageProcess.useExplainerAspectRatio = this.useExplainerAspectRatio;
        imageProcess.imageMetaData = storyElement.imageMeta();

        return imageProcess;
    }

    /**
     * None of the loader flags are copied, so useFocalPoints stays false and glide() loads this
     * URL as is.
     */
    public ImageProcess using(@NonNull String imageUrl) {
        /**
         * This sadly cannot be used to load using
         * focal points since we do not have the image metadata
         */
        return new ImageProcess(this, imageUrl);
    }

    /**
     * Takes care of the layout width and view width for the
     * desired image size..
     * @param width The actual width for the image.
     * @return this
     */
    public ImageLoader width(int width) {
        this.width = width;
        return this;
    }

    static class ImageConfig {
        private static final int FOCUS_INDICATE_SIZE_IN_DP = 6;

        /**
         * Image formats with height
         */
        private static final String URL_HEIGHT_IMAGE_FORMAT = "http://%s/%s?h=%d&q=%d&fm=webp";
        /**
         * The GIF formats use a fixed q=40 and no fm=webp, so GIFs are not converted to WebP.
         */
        private static final String URL_HEIGHT_IMAGE_FORMAT_NO_GIF = "http://%s/%s?h=%d&q=40";

        /**
         * Image formats only with width
         */
        private static final String URL_WIDTH_IMAGE_FORMAT = "http://%s/%s?w=%d&q=%d&fm=webp";
        private static final String URL_WIDTH_IMAGE_FORMAT_NO_GIF = "http://%s/%s?w=%d&q=40";

        /**
         * Image formats with width and height
         */
        private static final String URL_WH_IMAGE_FORMAT = "http://%s/%s?w=%d&h=%d&q=%d&fm=webp&fit=crop";
        private static final String URL_WH_IMAGE_FORMAT_NO_GIF = "http://%s/%s?w=%d&h=%d&fit=crop&fm=gif&q=40";

        /**
         * Imgix focal point crop parameters
         */
        public static final String IMGIX_FOCAL_POINT_CROP_PARAMS = "&fit=crop&crop=focalpoint&fp-x=%f&fp-y=%f&fp-debug=%d";

        /**
         * Image url format without any modifications.
         */
        private static final String URL_IMAGE_FORMAT = "http://%s/%s";

        /**
         * Any null url will result in this.
         */
        public static final String NO_IMAGE_URL = "qs://noImage";

        /**
         * Each fraction is multiplied by maxQuality: 1.0 gives 50, 0.9 gives 45, 0.8 gives 40 and
         * 0.7 gives 35.
         */
        private static final float ORIGINAL_RES = 1.0f, HIGH_RES = 0.9f, NORMAL_RES = 0.8f, LOW_RES = 0.7f;

        float maxQuality = 50f;

        /**
         * This caps both width and height for GIFs. Math.min returns a double here, so the result
         * is cast back to int, e.g. 480 becomes 200.
         */
        private static final double GIF_MAX_SIZE = 200;

        /**
         * The default is 40, the normal resolution.
         */
        private int imageQuality = Math.round(maxQuality * NORMAL_RES);
        private static final String UTF_8 = "UTF-8";
        /**
         * This is read when the ImageConfig is built, which happens in create(). The publisher
         * config therefore has to be available before any ImageLoader is made.
         */
        String baseUrl = Bridenia.publisherConfig().cdnHost();

        /**
         * builds a image url for the specified image url using a fit = height parameter
         * @param imageKey
         * @param maxHeight
         * @return
         */
        public String buildImageUrlFitHeight(String imageKey, int maxHeight, @NonNull String storyId, boolean overrideGif) {
            try {
                if (imageKey != null) {

                    if (overrideGif) {
                        // Locale.ENGLISH keeps %d digits ASCII whatever the device locale is.
                        // URLEncoder also encodes '/' in the key, so "a/b.jpg" becomes
                        // "a%2Fb.jpg".
                        return String.format(Locale.ENGLISH, URL_HEIGHT_IMAGE_FORMAT_NO_GIF, baseUrl, URLEncoder.encode(imageKey,UTF_8), (int) Math.min(maxHeight, GIF_MAX_SIZE));
                    } else {
                        return String.format(Locale.ENGLISH, URL_HEIGHT_IMAGE_FORMAT, baseUrl, URLEncoder.encode(imageKey,UTF_8), maxHeight, imageQuality);
                    }

                } else {
                    Timber.e("Hero image key is null for story  %s", storyId);
                    return NO_IMAGE_URL;
                }
            } catch (UnsupportedEncodingException e) {
                Timber.e(e, "Image url building failed for %s", imageKey);
                return NO_IMAGE_URL;
            }

        }

        /**
         * builds a image url for the specified image url using a fit = width parameter
         * @param imageKey
         * @param maxWidth
         * @return
         */
        public String buildImageUrlFitWidth(String imageKey, int maxWidth, @NonNull String storyId, boolean overrideGif) {
            try {
                if (imageKey != null) {
                    if (overrideGif) {
                        return String.format(Locale.ENGLISH, URL_WIDTH_IMAGE_FORMAT_NO_GIF, baseUrl, URLEncoder.encode(imageKey, UTF_8), (int) Math.min(maxWidth, GIF_MAX_SIZE));
                    } else {
                        return String.format(Locale.ENGLISH, URL_WIDTH_IMAGE_FORMAT, baseUrl, URLEncoder.encode(imageKey, UTF_8), maxWidth, imageQuality);
                    }

                } else {
                    Timber.e("Hero image key is null for story  %s", storyId);
                    return NO_IMAGE_URL;
                }
            } catch (UnsupportedEncodingException e) {
                Timber.e(e, "Image url building failed for %s", imageKey);
                return NO_IMAGE_URL;
            }
        }

        /**
         * builds a image url for the specified image url using a fit = max between width and height
         * @param imageKey
         * @param maxWidth
         * @param maxHeight
         * @return
         */
        public String buildImageUrlWH(String imageKey, int maxWidth, int maxHeight, String storyId, boolean overrideGif, boolean useEntropy) {
            try {
                if (imageKey != null) {
                    if (overrideGif) {
                        return String.format(Locale.ENGLISH, URL_WH_IMAGE_FORMAT_NO_GIF, baseUrl, URLEncoder.encode(imageKey, UTF_8), (int) Math.min(maxWidth, GIF_MAX_SIZE), (int) Math.min(maxHeight, GIF_MAX_SIZE));
                    } else {
                        final String imageUrl = String.format(Locale.ENGLISH, URL_WH_IMAGE_FORMAT, baseUrl, URLEncoder.encode(imageKey, UTF_8), maxWidth, maxHeight, imageQuality);
                        // Entropy cropping is only appended to the non-GIF width-and-height URL.
                        if (useEntropy) {
                            return imageUrl + "&crop=entropy";
                        }
                        return imageUrl;
                    }
                } else {
                    Timber.e("Hero image key is null for story  %s", storyId);
                    return NO_IMAGE_URL;
                }
            } catch (UnsupportedEncodingException e) {
                Timber.e(e, "Image url building failed for %s", imageKey);
                return NO_IMAGE_URL;
            }
        }

        /**
         * Returns true if the current iamge url is the default no image url
         * @param imageUrl
         * @return
         */
        public boolean isNoImageUrl(String imageUrl) {
            return StringUtils.equalsIgnoreCase(NO_IMAGE_URL, imageUrl);
        }

        /**
         * Checks the network connection; the cases fall through and the
         * quality always ends at the normal resolution.
         */
        public ImageConfig setAutoImageQuality() {
            switch (NetworkUtils.connectionQuality()) {
                case POOR:
                    imageQuality = Math.round(maxQuality * LOW_RES);
                case MODERATE:
                    imageQuality = Math.round(maxQuality * LOW_RES);
                case GOOD:
                    imageQuality = Math.round(maxQuality * HIGH_RES);
                case EXCELLENT:
                    imageQuality = Math.round(maxQuality * ORIGINAL_RES);
                    break;
                default:
                    break;
            }
            imageQuality = Math.round(maxQuality * NORMAL_RES);

            return this;
        }

        /**
         * Image quality in float. 0.7f - LOW_RES, 0.8f - NORMAL_RES(default) and 0.9f - HIGH_RES
         * @param imageQuality
         * @return The new image quality.
         */
        public ImageConfig setImageQuality(float imageQuality) {
            // Values are clamped to the range 0..1 for callers that bypass quality(). Math.round
            // rounds half up, so 0.75 gives 37.5, which becomes 38.
            float newImageQuality = imageQuality;
            if(newImageQuality < 0) {
                newImageQuality = 0;
            } else if(newImageQuality > 1) {
                newImageQuality = 1;
            }

            this.imageQuality = Math.round(maxQuality * newImageQuality);

            return this;
        }
    }


    private static class FocalPointTransformation extends BitmapTransformation{
        String url;
        ImageMetaData metaData;
        private final Paint focusPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        float viewWidth = -1;
        float viewHeight = -1;
        boolean showIndicator = false;

        /**
         * getId() formats this string, and Glide caches transformed bitmaps under that id.
         */
        final String key = "FocalPointTransformation(url=%s, metadata=%s, indicator=%b)";
        final float focusIndicatorSize;

        public FocalPointTransformation(Context context, float viewWidth, float viewHeight, ImageMetaData metaData, String url, boolean indicate) {
            super(context);
            // Converts 6 dp to pixels for the screen density, e.g. 12 px at density 2.
            this.focusIndicatorSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    ImageConfig.FOCUS_INDICATE_SIZE_IN_DP, context.getResources().getDisplayMetrics());
            this.url = url;
            this.metaData = metaData;
            this.showIndicator = indicate;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }

        /**
         * Verifies if the rect contains the line. The start and end
         * of the line need not be on the rect. This is where we use a
         * simple interpolation.
         */

        private boolean doesRectContainLine(RectF rect, float startX, float startY, float endX, float endY) {
            // Only sampled points are tested, not the whole segment. From each end it checks the
            // points 1/2, 1/4, 1/8 and 1/16 of the way along. For x from 0 to 160 these are 80,
            // 40, 20, 10 and 80, 120, 140, 150. A segment that enters the rect only between
            // samples returns false.
            float midX = (startX + endX)/2;
            float midY = (startY + endY)/2;

            /**
             * Check from startX to endX
             */
            for (int i = 1; i <= 4; i++) {
                double point = Math.pow(2.0d, i);
                if (rect.contains((float)(((startX * (point - 1)) + endX) / point), (float)(((startY * (point - 1)) + endY) / point))) {
                    return true;
                }
            }

            /**
             * Check from endX to startX
             */
            for (int i = 1; i <= 4; i++) {
                double point = Math.pow(2.0d, i);
                if (rect.contains((float)(((endX * (point - 1)) + startX) / point), (float)(((endY * (point - 1)) + startY) / point))) {
                    return true;
                }
            }

            /**
             * Finally the middle
             */
            if (rect.contains(midX, midY)) {
                return true;
            }

            return false;
        }

        @Override
        public String getId() {
            return String.format(Locale.ENGLISH, key, url, metaData, showIndicator);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Matrix transformMatrix = new Matrix();
            Matrix focusPointMatrix = new Matrix();
            Canvas targetCanvas;
            Matrix shiftMatrix;
            float scaleFactor;
            // Exactly two focus points are guaranteed only because glide() checks them before
            // building this transformation.
            float[] focusPoints = new float[]{metaData.focusPoints()[0], metaData.focusPoints()[1]};
            float[] canvasFocusPoints = new float[2]; // buffer to store mapped points

            /**
             * Falls back to the output size when the view size is unknown.
             */
            Timber.d(viewWidth + " " + viewHeight + " " + outHeight + " " + outWidth);
            // The fallback is written into the fields, so later calls on the same instance keep
            // the first output size.
            if(viewWidth <= 0 || viewHeight <= 0) {
                viewWidth = outWidth;
                viewHeight = outHeight;
            }

            RectF viewRectF = new RectF(0, 0, viewWidth, viewHeight);
            RectF src = new RectF(0, 0, outWidth, outHeight); // dimensions of the source bitmap

            Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
            Bitmap result = pool.get(outWidth, outHeight, config);
            if (result == null) {
                result = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
            }

            scaleFactor = Math.max(viewRectF.height() / outHeight, viewRectF.width() / outWidth);
            Timber.d("Source bitmap dimens are %d %d scale factor is %f and show_indicator=%b", outWidth, outHeight, scaleFactor, showIndicator);

            /**
             * scale the image first, start off by scaling the resized image to the view's dimensions
             * then move inwards
             */
            focusPointMatrix.setScale((outWidth*scaleFactor) / metaData.width(), (outHeight*scaleFactor) / metaData.height());
            // Focus points are in original-image pixels, so they are scaled by
            // outWidth/metaData.width() times the scale factor. For example, a 2000 px wide
            // original, outWidth 500 and scale 2 give a factor of 0.5, so x = 1000 maps to 500.
            focusPointMatrix.mapPoints(canvasFocusPoints, focusPoints);

            // The bitmap is scaled by the same factor as the focus points, so both stay in the
            // same coordinates.
            transformMatrix.setScale(scaleFactor, scaleFactor);

            /**
             * Finds the focus points translation
             */
            shiftMatrix = transformMatrix;
            // shiftMatrix is the same object as transformMatrix, so every translation applied
            // through it is what drawBitmap uses later. This shift puts the focal point at the view
            // centre: a 400-wide view has centre 200, so a point mapped to 500 gives a shift of -300.
            float shiftX = viewRectF.centerX() - canvasFocusPoints[0];
            float shiftY = viewRectF.centerY() - canvasFocusPoints[1];

            /**
             * move the canvas according to the focal point
             */
            shiftMatrix.postTranslate(shiftX, shiftY);
            focusPointMatrix.postTranslate(shiftX, shiftY);
            // After the shift, the mapped focal point lies at the view centre.
            focusPointMatrix.mapPoints(canvasFocusPoints, focusPoints);

            RectF dst = new RectF();
            // dst is where the scaled and shifted bitmap lands in view coordinates.
            shiftMatrix.mapRect(dst, src);
            // protect against crossing the bounds
            // check the closest edge and align it with canvas bounds
            boolean containsLeftTop = viewRectF.contains(dst.left, dst.top);
            boolean containsLeftBottom = viewRectF.contains(dst.left, dst.bottom);
            boolean containsRightBottom = viewRectF.contains(dst.right, dst.bottom);
            boolean containsRightTop = viewRectF.contains(dst.right, dst.top);

            Timber.d("Contains left top %s - Contains left bottom %s - Contains right bottom %s - Contains right top %s", containsLeftTop, containsLeftBottom, containsRightBottom, containsRightTop);

            shiftX = 0;
            shiftY = 0;
            // A dst corner inside the view means that side of the bitmap leaves an empty gap, so
            // that corner is snapped to the matching view corner. The first match wins. For
            // example, dst.left 30 and dst.top 20 give a shift of (-30, -20).
            if (containsLeftTop) {

                shiftX = viewRectF.left - dst.left;
                shiftY = viewRectF.top - dst.top;
            } else if (containsLeftBottom) {

                shiftX = viewRectF.left - dst.left;
                shiftY = viewRectF.bottom - dst.bottom;
            } else if (containsRightBottom) {

                shiftX = viewRectF.right - dst.right;
                shiftY = viewRectF.bottom - dst.bottom;
            } else if (containsRightTop) {

                shiftX = viewRectF.right - dst.right;
                shiftY = viewRectF.top - dst.top;
            } else {
                // With no corner inside, an edge may still cross the view. Only the axis across
                // that edge is shifted, and the first matching edge in top, bottom, left, right
                // order wins.
                Timber.d("Contains no corners, so there should be lines");
                boolean containsTopLine = doesRectContainLine(viewRectF, dst.left, dst.top, dst.right, dst.top);
                boolean containsBottomLine = doesRectContainLine(viewRectF, dst.left, dst.bottom, dst.right, dst.bottom);
                boolean containsLeftLine = doesRectContainLine(viewRectF, dst.left, dst.top, dst.left, dst.bottom);
                boolean containsRightLine = doesRectContainLine(viewRectF, dst.right, dst.top, dst.right, dst.bottom);

                Timber.d("Contains top line %s - Contains bottom line %s - Contains left line %s - Contains right line %s", containsTopLine, containsBottomLine, containsLeftLine, containsRightLine);

                if (containsTopLine) {
                    shiftX = 0;
                    shiftY = viewRectF.top - dst.top;
                } else if (containsBottomLine) {
                    shiftX = 0;
                    shiftY = viewRectF.bottom - dst.bottom;
                } else if (containsLeftLine) {
                    shiftX = viewRectF.left - dst.left;
                    shiftY = 0;
                } else if (containsRightLine) {
                    shiftX = viewRectF.right - dst.right;
                    shiftY = 0;
                }
            }

            // This correction is applied on top of the centring. After it, the focal point may no
            // longer be centred, so it is mapped again for the indicator.
            shiftMatrix.postTranslate(shiftX, shiftY);
            focusPointMatrix.postTranslate(shiftX, shiftY);
            focusPointMatrix.mapPoints(canvasFocusPoints, focusPoints);

            // The canvas draws into result, which is sized from the pool at the output size when
            // available.
            targetCanvas = new Canvas(result);

            /**
             * Finally trasnform the bitmap using the above matrix
             */
            targetCanvas.drawBitmap(toTransform, transformMatrix, focusPainter);

            // The indicator is drawn after the bitmap so it sits on top. It is a white disc with a
            // green ring of half the radius.
            if (showIndicator) {
                focusPainter.setStyle(Paint.Style.FILL_AND_STROKE);
                focusPainter.setColor(Color.WHITE);
                focusPainter.setStrokeWidth(focusIndicatorSize);
                targetCanvas.drawCircle(canvasFocusPoints[0], canvasFocusPoints[1], focusIndicatorSize, focusPainter);
                focusPainter.setStyle(Paint.Style.STROKE);
                focusPainter.setColor(Color.GREEN);
                targetCanvas.drawCircle(canvasFocusPoints[0], canvasFocusPoints[1], focusIndicatorSize/2, focusPainter);
            }

            return result;
        }
    }

    /**
     * Width, height and disk cache strategy are copied from the loader when this is created.
     */
    public static class ImageProcess {

        float width, height;
        String url;
        DiskCacheStrategy diskCacheStrategy;
        boolean useFocalPoints = false;
        boolean useImgixCrop = false;
        boolean useExplainerAspectRatio = false;
        boolean showIndicator = false;
        ImageMetaData imageMetaData = null;

        ImageProcess(ImageLoader imageLoader, String imageUrl) {
            this.width = imageLoader.width;
            this.height = imageLoader.height;
            this.url = imageUrl;
            diskCacheStrategy = imageLoader.diskCacheStrategy;
        }

        /**
         * Checks every possible parameter to the
         * end of the implied glide pipeline, i.e., set or download only. This method cannot
         * initialize coreUi internal variables. That is done by ImageLoader and the calling methods.
         * @param context
         * @return DrawableRequestBuilder
         */
        public DrawableRequestBuilder<String> glide(final Context context, int targetWidth, int targetHeight) {
          /**
           * We want to use focal points only when the imageMetaData is present or we have
           * a story to retrieve it from.
           */
          if (useImgixCrop || !useFocalPoints || imageMetaData == null || imageMetaData.focusPoints() == null || imageMetaData.focusPoints().length != 2) {
            // When imgix crop is on, the crop is already in the URL, so no local transformation is
            // added. The local focal point transform needs useFocalPoints and exactly two focus
            // points.
            return Glide.with(context).load(url).diskCacheStrategy(diskCacheStrategy);
          } else {
            return Glide.with(context).load(url).diskCacheStrategy(diskCacheStrategy).transform(new FocalPointTransformation(context, targetWidth, targetHeight, imageMetaData, url, showIndicator));
          }
        }

        /**
         * Checks every possible parameter to the
         * end of the implied glide pipeline, i.e., set or download only. This method cannot
         * initialize coreUi internal variables. That is done by ImageLoader and the calling methods.
         * @param imageView
         * @return DrawableRequestBuilder
         */
        public DrawableRequestBuilder<String> glide(final ImageView imageView) {
          /**
           * We want to use focal points only when the imageMetaData is present or we have
           * a story to retrieve it from.
           */
          if (useImgixCrop || !useFocalPoints || imageMetaData == null || imageMetaData.focusPoints() == null || imageMetaData.focusPoints().length != 2) {
            return Glide.with(imageView.getContext()).load(url).diskCacheStrategy(diskCacheStrategy);
          } else {
            // The measured size is read when glide() is called. Before layout it is 0, and
            // transform then falls back to Glide's output size.
            return Glide.with(imageView.getContext()).load(url).diskCacheStrategy(diskCacheStrategy).transform(new FocalPointTransformation(imageView.getContext(), imageView.getMeasuredWidth(), imageView.getMeasuredHeight(), imageMetaData, url, showIndicator));
          }
        }

        public FutureTarget<File> glideDownloadOnly(Context context, int targetWidth, int targetHeight) {
          // This fetches the raw file. The disk cache strategy and focal point transformation are
          // not applied.
          return Glide.with(context).load(url).downloadOnly(targetWidth, targetHeight);
        }

        public void  into(ImageView imageView) {
          glide(imageView).into(imageView);
        }

        public String url() {
          return url;
        }
    }
}
