/*
 * Holds index constants and int arrays that share name prefixes, such as CenItemStyle_itemTitle
 * and CenItemStyle. For each prefix, the index constants take every value from zero to the array's
 * length minus one exactly once, so each index picks out one element; for example,
 * SandwichEditText_maxLength is 3, which selects 2130771990 from SandwichEditText. Index fields
 * are sorted by name rather than by value, and the elements rise in value within each array.
 */
package com.valvifen.paycentre;

public final class R$styleable {
    /**
     * Sorted by name, the four CenItemStyle indices read 1, 3, 2, 0; dividerStyle selects the
     * second element, 2130771980.
     */
    public static final int CenItemStyle_dividerStyle = 0x00000001;
    public static final int CenItemStyle_itemIcon = 0x00000003;
    public static final int CenItemStyle_itemInputHint = 0x00000002;
    public static final int CenItemStyle_itemTitle = 0;
    public static final int CompoundDrawable_drawableBottomHeight = 7;
    public static final int CompoundDrawable_drawableBottomWidth = 6;
    public static final int CompoundDrawable_drawableLeftHeight = 1;
    public static final int CompoundDrawable_drawableLeftWidth = 0;
    public static final int CompoundDrawable_drawableRightHeight = 5;
    public static final int CompoundDrawable_drawableRightWidth = 4;
    public static final int CompoundDrawable_drawableTopHeight = 3;
    public static final int CompoundDrawable_drawableTopWidth = 2;
    public static final int EditText_isNullBack = 0;
    public static final int ItemView_img = 2;
    public static final int ItemView_showBottomDivider = 1;
    public static final int ItemView_state = 3;
    public static final int ItemView_title = 0;
    public static final int NumberPicker_internalLayout = 8;
    public static final int NumberPicker_internalMaxHeight = 5;
    public static final int NumberPicker_internalMaxWidth = 7;
    public static final int NumberPicker_internalMinHeight = 4;
    public static final int NumberPicker_internalMinWidth = 6;
    public static final int NumberPicker_selectionDivider = 1;
    public static final int NumberPicker_selectionDividerHeight = 2;
    public static final int NumberPicker_selectionDividersDistance = 3;
    public static final int NumberPicker_solidColor = 0;
    public static final int SandwichEditText_button = 4;
    public static final int SandwichEditText_hint = 1;
    public static final int SandwichEditText_inputType = 2;
    public static final int SandwichEditText_maxLength = 3;
    public static final int SandwichEditText_tag = 0;
    public static final int TabViewPager_slider_style = 1;
    public static final int TabViewPager_xml_file = 0;
    /**
     * Unlike the int constants, these arrays are objects, so readers get the single shared array
     * at run time rather than a copied value.
     */
    public static final int[] CenItemStyle = {2130771979, 2130771980, 2130771981, 2130771982};
    public static final int[] CompoundDrawable = {2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
    public static final int[] EditText = {2130771978};
    public static final int[] ItemView = {2130771983, 2130771984, 2130771985, 2130771986};
    /**
     * NumberPicker has nine elements, matching its indices 0 through 8.
     */
    public static final int[] NumberPicker = {2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
    public static final int[] SandwichEditText = {2130771987, 2130771988, 2130771989, 2130771990, 2130771991};
    public static final int[] TabViewPager = {2130771968, 2130771969};
}
