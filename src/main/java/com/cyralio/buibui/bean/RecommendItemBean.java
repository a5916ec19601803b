/*
 * List item whose view type is a plain int, set through setItem_type and reported by getItemType
 * for a multi-type adapter. The six static codes, 0 to 5, name the possible types.
 */
package com.cyralio.buibui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendItemBean extends com.wellanix.basemodule.BaseData implements MultiItemEntity {
    public static int STREAMING_TYPE = 0;

    public static int IMAGE_TYPE = 1;

    public static int IMAGES_TYPE = 2;
    // 视频宽大于高
    public static int VIDEO_WIDTH_TYPE = 3;
    // 视频高大于宽
    public static int VIDEO_HEIGHT_TYPE = 4;

    public static int LIVE_STREAM = 5;

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    /**
     * Starts at 0, the same value as STREAMING_TYPE, so an item whose type is never set reports
     * that type.
     */
    private int item_type = 0;

    @Override
    public int getItemType() {
        return item_type;
    }
}
