/*
 * Holds styleable attribute tables for custom views. Each array lists the attribute resource IDs a
 * view reads, and each Name_attr constant is that attribute's index within the array, for use with
 * obtainStyledAttributes results.
 */
package com.evmetix.szsports;

public final class R$styleable
{

    public static final int CropImageView[] = {
        2130771980, 2130771981, 2130771982
    };
    /**
     * Index constants do not follow declaration order (showThirds is 1 and showHandles is 2), so
     * always look attributes up by constant, not by the order of the names.
     */
    public static final int CropImageView_highlightColor = 0;
    public static final int CropImageView_showHandles = 2;
    public static final int CropImageView_showThirds = 1;
    public static final int HorizontalListView[] = {
        0x10100e0, 0x1010129, 0x10103a5, 0x7f010006
    };
    /**
     * The android_ prefixed indexes sit in the same array as the view's own dividerWidth at index
     * 3, so all four are read in one lookup.
     */
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
    public static final int PhotoGallery[] = {
        0x101004c
    };
    public static final int PhotoGallery_android_galleryItemBackground = 0;
    public static final int RoundedRectImageView[] = {
        0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a
    };
    public static final int RoundedRectImageView_radius_left_down = 1;
    public static final int RoundedRectImageView_radius_left_up = 0;
    public static final int RoundedRectImageView_radius_right_down = 3;
    public static final int RoundedRectImageView_radius_right_up = 2;
    public static final int TextValue[] = {
        0x7f01000f
    };
    public static final int TextValue_text = 0;
    public static final int gifView[] = {
        0x7f010000, 0x7f010001, 0x7f010002
    };
    public static final int gifView_delay = 1;
    public static final int gifView_src = 0;
    public static final int gifView_stop = 2;
    public static final int roundedimageview[] = {
        0x7f010003, 0x7f010004, 0x7f010005
    };
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;
}
