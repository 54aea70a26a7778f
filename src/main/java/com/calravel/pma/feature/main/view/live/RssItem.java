/*
 * Builds one RSS grid cell as a vertical LinearLayout around an inflated box binding, sized and
 * arranged once at construction from the station layout. The constructor caches the child views
 * and their RelativeLayout params. It then applies title shadow and alignment from resources,
 * overlay visibility, the thumbnail size, and title and icon positions for the text overlay
 * position. Static sizing helpers are shared with RssHolder. Fit-width styles derive item height
 * from the screen width divided by a reference-width to relative-height ratio; other styles use a
 * fixed height per style name. Fixed-size widths come from that height through the style's aspect
 * ratio.
 */
package com.calravel.pma.feature.main.view.live;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.android.app.Ctx;
import com.calravel.commons.android.util.Ui;
import com.calravel.commons.lang.LangUtils;
import com.calravel.databinding.ItemRssBoxBinding;
import com.calravel.model.ScreenSize;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.StationLayoutDisplayStyle;
import com.calravel.rbm.data.StationLayoutDisplayStyle2;

/**
 * Item shown inside RSS grid.
 */
public class RssItem extends LinearLayout {

    private static final String TAG = RssItem.class.getSimpleName();

    /**
     * Gap between grid items in dp, also used by RssHolder for the decoration, grid height and
     * autoscroll stride.
     */
    public static final float ITEM_SPACING_DP = 10;

    private final StationLayout stationLayout;
    private final ItemRssBoxBinding vb;

    private final TextView categoryTextView;
    private final TextView titleTextView;
    private final ImageView playIconImageView;
    private final ImageView streamIconImageView;
    private final ImageView thumbnailView;
    private final ImageView overlayImageView;
    /**
     * Params are cached so setupLayout can add rules to them in place; the title's params are set
     * back on the view at the end.
     */
    private final RelativeLayout.LayoutParams titleLayoutParams;
    private final RelativeLayout.LayoutParams playIconLayoutParams;
    private final RelativeLayout.LayoutParams streamIconLayoutParams;
    private final int count; // the count of the rss items to display in.

    public static RssItem create(Context context, StationLayout layout, int itemsCount) {
        return new RssItem(context, layout, itemsCount);
    }

    /**
     * Views must be inflated and cached before the setup steps, which read and change them.
     */
    protected RssItem(Context context, StationLayout layout, int itemsCount) {
        super(context);
        stationLayout = layout;
        count = itemsCount;

        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        vb = ItemRssBoxBinding.inflate(LayoutInflater.from(context), this);

        categoryTextView = vb.categoryTextView;
        titleTextView = vb.title;
        playIconImageView = vb.playIconImageView;
        streamIconImageView = vb.streamIconImageView;
        thumbnailView = vb.thumbImageView;
        overlayImageView = vb.overlayImageView;

        titleLayoutParams = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        playIconLayoutParams = (RelativeLayout.LayoutParams) playIconImageView.getLayoutParams();
        streamIconLayoutParams = (RelativeLayout.LayoutParams) streamIconImageView.getLayoutParams();

        setupTitle();
        setupOverlayImage();
        setupLayout();
    }

    private void setupTitle() {
        Resources res = getContext().getResources();
        TypedValue typedValue = new TypedValue();
        // These values are plain float resources, so they are read through TypedValue.getFloat
        // with references resolved; one TypedValue is reused for all three.
        res.getValue(R.dimen.stationLayoutSegmentTitleShadowRadius, typedValue, true);
        float shadowRadius = typedValue.getFloat();
        res.getValue(R.dimen.stationLayoutSegmentTitleShadowX, typedValue, true);
        float shadowX = typedValue.getFloat();
        res.getValue(R.dimen.stationLayoutSegmentTitleShadowY, typedValue, true);
        float shadowY = typedValue.getFloat();
        int shadowColor = res.getColor(R.color.station_layout_title_text_shadow);
        titleTextView.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
        boolean centerAlign = res.getBoolean(R.bool.stationLayoutSegmentTextCenter);
        if (centerAlign) {
            titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            titleTextView.setGravity(Gravity.LEFT);
        }
    }

    private void setupOverlayImage() {
        final boolean showOverlay = getContext().getResources().getBoolean(R.bool.showTransparentOverlay);
        // The overlay needs both the resource flag and a text overlay position other than "none",
        // compared ignoring case; getTextOverlayPosition() must not return null.
        if (showOverlay && !stationLayout.getTextOverlayPosition().equalsIgnoreCase("none")) {
            overlayImageView.setVisibility(VISIBLE);
        } else {
            overlayImageView.setVisibility(GONE);
        }
    }

    private void setupLayout() {
        final StationLayoutDisplayStyle2 displayStyle = stationLayout.getDisplayStyle();

        int screenWidth = Ui.getDisplayWidthPixels(getContext());
        // Fit-width cells take the screen width minus one spacing on each side; other styles use
        // the fixed width from their aspect ratio.
        int width = resolveWidth(getContext(), stationLayout, screenWidth, count);
        int height = resolveHeight(stationLayout, screenWidth);

        vb.thumbnailContainer.getLayoutParams().width = width;
        vb.thumbnailContainer.getLayoutParams().height = height;

        // The smallRect style narrows the title to half the thumbnail width.
        if (displayStyle.getValue().equals("smallRect")) {
            titleLayoutParams.width = width / 2;
        }

        // Top puts the title at the top, the play icon below it and the stream icon bottom-right.
        // Bottom mirrors this. None hides the title and pins the stream icon top-right. Any other
        // value adds no rules.
        if (stationLayout.getTextOverlayPosition().equalsIgnoreCase("top")) {
            playIconLayoutParams.addRule(RelativeLayout.BELOW, R.id.title);
            streamIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            streamIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (stationLayout.getTextOverlayPosition().equalsIgnoreCase("bottom")) {
            playIconLayoutParams.addRule(RelativeLayout.ABOVE, R.id.title);
            streamIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            streamIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (stationLayout.getTextOverlayPosition().equalsIgnoreCase("none")) {
            streamIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            streamIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleTextView.setVisibility(GONE);
        }

        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Setting the params back makes the view apply the rules added above.
        titleTextView.setLayoutParams(titleLayoutParams);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getCategoryTextView() {
        return categoryTextView;
    }

    public ImageView getPlayIconImageView() {
        return playIconImageView;
    }

    public ImageView getThumbnailImageView() {
        return thumbnailView;
    }

    public ImageView getStreamIconImageView() {
        return streamIconImageView;
    }

    public ImageView getOverlayImageView() {
        return overlayImageView;
    }

    /**
     * For fit-width styles the layout's screen-size string is parsed when present, otherwise the
     * device's size class is used; other styles return a fixed dimension. The float is truncated
     * to int.
     */
    public static int resolveHeight(StationLayout stationLayout, int screenWidth) {
        StationLayoutDisplayStyle2 displayStyle = stationLayout.getDisplayStyle();
        float height;
        if (displayStyle.isFitWidth()) {
            String sizeString = stationLayout.getScreenSize();
            ScreenSize screenSize;
            if (LangUtils.isEmpty(sizeString)) {
                screenSize = ScreenSize.getSystemValue(App.ctx());
            } else {
                screenSize = ScreenSize.parse(sizeString);
            }
            height = resolveHeightForFitWidthStyle(displayStyle, screenSize, screenWidth);
        } else {
            height = resolveHeightForFixedSize(displayStyle);
        }
        return (int) height;
    }

    /**
     * Example: a 1080 px screen at 3x density gives 30 px padding and a fit-width width of 1080 -
     * 60 = 1020.
     */
    private static int resolveWidth(Context context, StationLayout stationLayout, int screenWidth, int itemsSize) {
        int padding = Ui.dp2px(context, ITEM_SPACING_DP);
        StationLayoutDisplayStyle2 displayStyle = stationLayout.getDisplayStyle();
        int width;
        if (displayStyle.isFitWidth()) {
            width = screenWidth - padding * 2;
        } else {
            width = (int) resolveWidthForFixedSize(displayStyle);
        }
        return width;
    }

    /**
     * Width is derived from the fixed height by the style's aspect ratio, so both dimensions
     * follow one height resource.
     */
    public static float resolveWidthForFixedSize(StationLayoutDisplayStyle2 style) {
        float height = resolveHeightForFixedSize(style);
        return style.getDisplayStyle().aspectRatio.applyToHeightSafe(height);
    }

    /**
     * Maps the style name to a height in pixels; box and fit-width names of the same size share
     * the box dimension. An unmatched name returns 0, which yields a zero-height item.
     */
    private static float resolveHeightForFixedSize(StationLayoutDisplayStyle2 displayStyle) {
        final Resources res = Ctx.res();
        switch (displayStyle.getValue()) {
            case "largeBox":
            case "largeFitWidth":
                return res.getDimension(R.dimen.big_box_size);
            case "largeRect":
                return res.getDimension(R.dimen.big_rect_height);
            case "large4x3":
                return res.getDimension(R.dimen.big_4x3_height);
            case "large16x9":
                return res.getDimension(R.dimen.big_16x9_height);
            case "medBox":
            case "medFitWidth":
                return res.getDimension(R.dimen.medium_box_size);
            case "medRect":
                return res.getDimension(R.dimen.medium_rect_height);
            case "med4x3":
                return res.getDimension(R.dimen.medium_4x3_height);
            case "med16x9":
                return res.getDimension(R.dimen.medium_16x9_height);
            case "smallBox":
            case "smallFitWidth":
                return res.getDimension(R.dimen.small_box_size);
            case "smallRect":
                return res.getDimension(R.dimen.small_rect_height);
            case "small16x9":
                return res.getDimension(R.dimen.small_16x9_height);
            case "small4x3":
                return res.getDimension(R.dimen.small_4x3_height);
        }
        return 0f;
    }

    /**
     * Subtracts 20dp, matching the two 10dp side spacings in resolveWidth, then divides by the
     * ratio. Example: 1080 px at 3x, SMALL screen (640) and MEDIUM size (150) give ratio ≈ 4.27,
     * so height ≈ 1020 / 4.27 ≈ 239 px.
     */
    private static float resolveHeightForFitWidthStyle(StationLayoutDisplayStyle2 displayStyle, ScreenSize screenSize, int screenWidth) {
        LangUtils.require(displayStyle.isFitWidth(), "Display style should be any of FitWidth");
        final float aspectRatio = getFitWidthAspectRatio(displayStyle, screenSize);
        return (screenWidth - Ui.dp2px(App.ctx(), 20.0F)) / aspectRatio;
    }

    private static float getFitWidthAspectRatio(StationLayoutDisplayStyle2 displayStyle, ScreenSize screenSize) {
        final float width = relativeWitdh(screenSize);
        final float height = relativeHeight(displayStyle);
        return width / height;
    }

    /**
     * Reference width per screen-size class; an unknown size logs a warning and falls back to the
     * SMALL value.
     */
    private static float relativeWitdh(ScreenSize screenSize) {
        switch (screenSize) {
            case SMALL:
                return 640.0f;
            case MEDIUM:
                return 1024.0f;
            case LARGE:
                return 1536.0f;
            case XLARGE:
                return 2048.0f;
            default:
                Log.w(TAG, "Unknown screen-size: " + screenSize);
                return 640.0f;
        }
    }

    /**
     * Reference height per relative size. A larger size lowers the ratio and so raises the item
     * height; an unknown size falls back to 100, the SMALL value.
     */
    private static float relativeHeight(StationLayoutDisplayStyle2 displayStyle) {
        final StationLayoutDisplayStyle.RelativeSize relativeSize = displayStyle.getDisplayStyle().size;
        switch (relativeSize) {
            case SMALL:
                return 100.0f;
            case MEDIUM:
                return 150.0f;
            case LARGE:
                return 200.0f;
            default:
                Log.w(TAG, "Unknown display-style.size: " + relativeSize);
                return 100.0f;
        }
    }

    // the space is decreased by the common padding of each item of the grid.
    private static float resolveWidthForFitWidthStyle(int screenWidth, int itemsCount, int padding) {
        // n items leave n + 1 gaps: 1080 px, 3 items and 30 px padding give (1080 - 120) / 3 =
        // 320.
        return (float) (screenWidth - padding * (itemsCount + 1)) / (float) itemsCount;
    }
}
