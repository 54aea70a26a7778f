package com.calravel.pma.feature.main.view.live;

/**
 * A row of the live list. The view type may carry a sequence id above the ViewType ordinal.
 */
public class ListItem<T> {
    private static final int TYPE_BITS = 8;
    /**
     * 255: the low 8 bits hold the ViewType ordinal.
     */
    private static final int TYPE_MASK = (1 << TYPE_BITS) - 1;

    public final int viewType;
    public final T value;
    private Object extra;

    public ListItem(int viewType, T value) {
        this(viewType, 0, value);
    }

    public ListItem(int viewType, int seqId, T value) {
        // e.g. viewType 3 with seqId 2 packs to 515, and unpack(515) gives 3. The viewType must
        // stay within 0..255 or it spills into the sequence id.
        this.viewType = (seqId << TYPE_BITS) | viewType;
        this.value = value;
    }

    public static int unpack(int packed) {
        // Drops the sequence id and leaves the ViewType ordinal.
        return packed & TYPE_MASK;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
