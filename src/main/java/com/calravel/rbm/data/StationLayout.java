/*
 * Holds the settings of one live-page block and orders blocks by their position. Fields with
 * initial values keep them when the XML omits them, while the boxed Integer fields other than
 * autoscrollDelay, like the unset Strings, stay null.
 */
package com.calravel.rbm.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One block of a station's live page (an HTML layout shows the page at feedUrl); fields are filled from the station XML by name. */
public class StationLayout implements Comparable<StationLayout>, Serializable {
    public enum AuthenticateMode { displayAlways, displayAuthenticated, displayUnAuthenticated }

    /**
     * Read only by compareTo, which orders layouts by it ascending.
     */
    private int position;
    /**
     * Zero until ExtrasService.setupParentInfo copies the owning station's id in.
     */
    private int parentStationId;
    private String layoutType = "";
    private String headerTitle;
    /**
     * The default "med4x3" parses to MEDIUM size at RATIO_4x3 and is not fit-width.
     */
    private StationLayoutDisplayStyle2 displayStyle = new StationLayoutDisplayStyle2("med4x3");
    private String feedUrl;
    private boolean newsRiver;
    private boolean gridSchedule;
    private AuthenticateMode authenticateMode = AuthenticateMode.displayAlways;
    private String selection;
    /**
     * Null when unset, so unboxing any of these four to int needs a null check first.
     */
    private Integer selectionQuantity;
    private Integer underwritingId;
    private Integer underwritingAdFrequency;
    private Integer underwritingAdInitial;
    private List<ElementOverlay> elementOverlays = new ArrayList<>();
    private String textOverlayPosition = "";
    /**
     * Starts at 0, unlike the other Integer fields.
     */
    private Integer autoscrollDelay = 0;
    private boolean showCategoryName;
    private int verticalCount = 1;
    private String screenSize = "";

    public int getParentStationId() { return parentStationId; }
    public void setParentStationId(int id) { parentStationId = id; }
    public String getLayoutType() { return layoutType; }
    public void setLayoutType(String layoutType) { this.layoutType = layoutType; }
    public String getHeaderTitle() { return headerTitle; }
    public void setHeaderTitle(String headerTitle) { this.headerTitle = headerTitle; }
    public StationLayoutDisplayStyle2 getDisplayStyle() { return displayStyle; }
    public void setDisplayStyle(StationLayoutDisplayStyle2 displayStyle) { this.displayStyle = displayStyle; }
    public String getFeedUrl() { return feedUrl; }
    public boolean isNewsRiver() { return newsRiver; }
    public boolean isGridSchedule() { return gridSchedule; }
    public AuthenticateMode getAuthenticateMode() { return authenticateMode; }
    public String getSelection() { return selection; }
    public Integer getSelectionQuantity() { return selectionQuantity; }
    public Integer getUnderwritingId() { return underwritingId; }
    public Integer getUnderwritingAdFrequency() { return underwritingAdFrequency; }
    public Integer getUnderwritingAdInitial() { return underwritingAdInitial; }
    public List<ElementOverlay> getElementOverlays() { return elementOverlays; }
    public String getTextOverlayPosition() { return textOverlayPosition; }
    public Integer getAutoscrollDelay() { return autoscrollDelay; }
    public boolean isShowCategoryName() { return showCategoryName; }
    public int getVerticalCount() { return verticalCount; }
    public String getScreenSize() { return screenSize; }
    /**
     * Follows the style string's suffix: "largeFitWidth" gives true, the default "med4x3" false.
     */
    public boolean isFitWidth() { return displayStyle.isFitWidth(); }

    @Override
    public int compareTo(StationLayout o) {
        return Integer.compare(position, o.position);
    }
}
