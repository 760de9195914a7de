/*
 * Maps custom view attribute names to Android resource IDs of the form 0x7f01xxxx. The 34 fields
 * are sorted by name, but their entry numbers run 0x00 to 0x21 with each used once, so value order
 * differs from listing order. Each field is a compile-time constant that javac inlines into any
 * code that references it, so an ID change also needs those classes recompiled.
 */
package com.valvifen.paycentre;

public final class R$attr {
    public static final int button = 0x7f010017;
    public static final int dividerStyle = 0x7f01000c;
    /**
     * The four drawable size pairs take consecutive IDs, width before height: left 0x02/0x03, top
     * 0x04/0x05, right 0x06/0x07, bottom 0x08/0x09.
     */
    public static final int drawableBottomHeight = 0x7f010009;
    public static final int drawableBottomWidth = 0x7f010008;
    public static final int drawableLeftHeight = 0x7f010003;
    public static final int drawableLeftWidth = 0x7f010002;
    public static final int drawableRightHeight = 0x7f010007;
    public static final int drawableRightWidth = 0x7f010006;
    public static final int drawableTopHeight = 0x7f010005;
    public static final int drawableTopWidth = 0x7f010004;
    public static final int hint = 0x7f010014;
    public static final int img = 0x7f010011;
    public static final int inputType = 0x7f010015;
    public static final int internalLayout = 0x7f010021;
    /**
     * The internal attributes occupy 0x1d to 0x21 in this order: min height, max height, min
     * width, max width, layout.
     */
    public static final int internalMaxHeight = 0x7f01001e;
    public static final int internalMaxWidth = 0x7f010020;
    public static final int internalMinHeight = 0x7f01001d;
    public static final int internalMinWidth = 0x7f01001f;
    public static final int isNullBack = 0x7f01000a;
    public static final int itemIcon = 0x7f01000e;
    public static final int itemInputHint = 0x7f01000d;
    public static final int itemTitle = 0x7f01000b;
    public static final int maxLength = 0x7f010016;
    public static final int numberPickerStyle = 0x7f010018;
    public static final int selectionDivider = 0x7f01001a;
    public static final int selectionDividerHeight = 0x7f01001b;
    public static final int selectionDividersDistance = 0x7f01001c;
    public static final int showBottomDivider = 0x7f010010;
    public static final int slider_style = 0x7f010001;
    public static final int solidColor = 0x7f010019;
    public static final int state = 0x7f010012;
    public static final int tag = 0x7f010013;
    public static final int title = 0x7f01000f;
    public static final int xml_file = 0x7f010000;
}
