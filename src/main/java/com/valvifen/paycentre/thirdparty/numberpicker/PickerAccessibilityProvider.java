/*
 * Exposes a NumberPicker to accessibility services as a host node (id -1) with three virtual
 * children. Id 1 is the increment area below the lower divider, id 2 is the picker's input text,
 * and id 3 is the decrement area above the upper divider. createAccessibilityNodeInfo describes
 * these nodes and findAccessibilityNodeInfosByText matches their texts. performAction turns
 * clicks, scrolls and focus changes into value steps or text-field calls, reporting them through
 * sendVirtualViewEvent. focusedVirtualView tracks accessibility focus and decides whether each
 * node offers the focus or the clear-focus action.
 */
package com.valvifen.paycentre.thirdparty.numberpicker;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PickerAccessibilityProvider extends AccessibilityNodeProvider {
    /**
     * Scratch array that receives the picker's screen position on each button node build.
     */
    private final int[] locationOnScreen;
    final NumberPicker picker;
    /**
     * Virtual id that holds accessibility focus, or Integer.MIN_VALUE (0x80000000) when none does.
     * That value matches none of -1, 1, 2 or 3.
     */
    private int focusedVirtualView;
    /**
     * Scratch rectangle reused for every button node instead of being allocated per call.
     */
    private final Rect tempRect;

    PickerAccessibilityProvider(NumberPicker numberpicker) {
        super();
        tempRect = new Rect();
        locationOnScreen = new int[2];
        focusedVirtualView = 0x80000000;
        picker = numberpicker;
    }

    /**
     * Builds a clickable Button node for a virtual child. The bounds arrive in picker coordinates,
     * are set as parent bounds, then are shifted by the picker's screen location for the screen
     * bounds. For example, (0,118,100,180) with the picker at (20,300) gives (20,418,120,480). The
     * node offers the focus action or the clear-focus action depending on whether this child holds
     * focus, and it offers click only while the picker is enabled.
     */
    private AccessibilityNodeInfo createButtonNodeInfo(int virtualViewId, String text, int left, int top, int right, int bottom) {
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        info.setClassName(android.widget.Button.class.getName());
        info.setPackageName(picker.getContext().getPackageName());
        info.setSource(picker, virtualViewId);
        info.setParent(picker);
        info.setText(text);
        info.setClickable(true);
        info.setLongClickable(true);
        info.setEnabled(picker.isEnabled());
        Rect temp = tempRect;
        temp.set(left, top, right, bottom);
        info.setBoundsInParent(temp);
        int[] location = locationOnScreen;
        picker.getLocationOnScreen(location);
        temp.offset(location[0], location[1]);
        info.setBoundsInScreen(temp);
        if (focusedVirtualView != virtualViewId) {
            info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        }
        if (focusedVirtualView == virtualViewId) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        }
        if (picker.isEnabled()) {
            info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
        return info;
    }

    /**
     * Sends an event that presents the virtual child as a Button with the given text. It does
     * nothing unless accessibility is enabled on the device.
     */
    private void sendButtonEvent(int virtualViewId, int type, String text) {
        AccessibilityManager accessibilitymanager = (AccessibilityManager)picker.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilitymanager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(type);
            event.setClassName(android.widget.Button.class.getName());
            event.setPackageName(picker.getContext().getPackageName());
            event.getText().add(text);
            event.setEnabled(picker.isEnabled());
            event.setSource(picker, virtualViewId);
            picker.requestSendAccessibilityEvent(picker, event);
        }
    }

    /**
     * Adds the node for anchorId when that child's current text contains text, which callers pass
     * already lower-cased. Empty or null child text never matches.
     */
    private void addMatchingNodes(String text, int anchorId, List result) {
        switch (anchorId) {
            case 1:
                String s2 = getIncrementedText();
                if (!TextUtils.isEmpty(s2) && s2.toString().toLowerCase().contains(text)) {
                    result.add(createAccessibilityNodeInfo(1));
                }
                break;
            case 2:
                CharSequence e = picker.inputText.getText();
                if (!TextUtils.isEmpty(e) && e.toString().toLowerCase().contains(text)) {
                    result.add(createAccessibilityNodeInfo(2));
                } else {
                    CharSequence s = picker.inputText.getText();
                    if (!TextUtils.isEmpty(s) && s.toString().toLowerCase().contains(text)) {
                        result.add(createAccessibilityNodeInfo(2));
                    }
                }
                break;
            case 3:
                String s1 = getDecrementedText();
                if (!TextUtils.isEmpty(s1) && s1.toString().toLowerCase().contains(text)) {
                    result.add(createAccessibilityNodeInfo(3));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decrement is possible when the wheel wraps or the value is above minValue; canIncrement
     * mirrors this against maxValue.
     */
    private boolean canDecrement() {
        return picker.getWrapSelectorWheel() || picker.getValue() > picker.getMinValue();
    }

    private boolean canIncrement() {
        return picker.getWrapSelectorWheel() || picker.getValue() < picker.getMaxValue();
    }

    /**
     * Text the picker would show for value - 1. The index is wrapped first when the wheel wraps,
     * and null is returned when it is below minValue. Otherwise the result is formatted, or taken
     * from displayedValues offset by minValue: minValue 1 and value 3 give displayedValues[1].
     * Without wrapping, a value equal to minValue gives null.
     */
    private String getDecrementedText() {
        int remainder = picker.value - 1;
        if (picker.wrapSelectorWheel) {
            remainder = picker.getWrappedSelectorIndex(remainder);
        }
        if (remainder < picker.minValue) {
            return null;
        }
        if (picker.displayedValues == null) {
            return picker.formatNumber(remainder);
        } else {
            return picker.displayedValues[remainder - picker.minValue];
        }
    }

    /**
     * Mirrors getDecrementedText for value + 1 and returns null above maxValue; minValue 1 and
     * value 3 give displayedValues[3].
     */
    private String getIncrementedText() {
        int remainder = picker.value + 1;
        if (picker.wrapSelectorWheel) {
            remainder = picker.getWrappedSelectorIndex(remainder);
        }
        if (remainder > picker.maxValue) {
            return null;
        }
        if (picker.displayedValues == null) {
            return picker.formatNumber(remainder);
        } else {
            return picker.displayedValues[remainder - picker.minValue];
        }
    }

    /**
     * Reports an event of eventType for a virtual child. Button events are sent only when that
     * direction can move and carry the text the step would select. The text-field event is filled
     * in by inputText itself, then re-sourced to virtual id 2.
     */
    public final void sendVirtualViewEvent(int virtualViewId, int eventType) {
        switch (virtualViewId) {
            case 1:
                if (canIncrement()) {
                    sendButtonEvent(virtualViewId, eventType, getIncrementedText());
                }
                break;
            case 2:
                AccessibilityManager accessibilitymanager = (AccessibilityManager)picker.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (accessibilitymanager.isEnabled()) {
                    AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
                    picker.inputText.onInitializeAccessibilityEvent(event);
                    picker.inputText.onPopulateAccessibilityEvent(event);
                    event.setSource(picker, 2);
                    picker.requestSendAccessibilityEvent(picker, event);
                }
                break;
            case 3:
                if (canDecrement()) {
                    sendButtonEvent(virtualViewId, eventType, getDecrementedText());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the node for one virtual id, and ids other than -1 to 3 go to the base provider. The
     * host node lists its children top to bottom, decrement, text, increment, and leaves out a
     * button whose direction cannot move.
     */
    @Override
	public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        switch (virtualViewId) {
            case -1://整个控件
                picker.getScrollX();
                picker.getScrollY();
                picker.getScrollX();
                picker.getRight();
                picker.getLeft();
                picker.getScrollY();
                picker.getBottom();
                picker.getTop();
                AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
                info.setClassName(NumberPicker.class.getName());
                info.setPackageName(picker.getContext().getPackageName());
                info.setSource(picker);
                if (canDecrement()) {
                    info.addChild(picker, 3);
                }
                info.addChild(picker, 2);
                if (canIncrement()) {
                    info.addChild(picker, 1);
                }
                info.setParent((View)picker.getParentForAccessibility());
                info.setEnabled(picker.isEnabled());
                info.setScrollable(true);
                if (focusedVirtualView != -1) {
                    info.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
                }
                if (focusedVirtualView == -1) {
                    info.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
                }
                // Scroll forward and backward follow the canIncrement and canDecrement rules and
                // are offered only while the picker is enabled.
                if (picker.isEnabled()) {
                    if (picker.getWrapSelectorWheel() || picker.getValue() < picker.getMaxValue()) {
                        info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                    }
                    if (picker.getWrapSelectorWheel() || picker.getValue() > picker.getMinValue()) {
                        info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                    }
                }
                return info;
            case 1://增加按钮
                // Arguments go to createButtonNodeInfo by position as left, top, right, bottom:
                // horizontal scroll, bottomDividerBottom minus dividerHeight, horizontal scroll
                // plus width, vertical scroll plus height. For example, zero scroll,
                // bottomDividerBottom 120, dividerHeight 2, width 100 and height 180 give
                // (0,118,100,180), the strip from the lower divider down.
                int visibleTop = picker.getScrollX();
                int visibleBottom = picker.bottomDividerBottom - picker.dividerHeight;
                int bottom = picker.getScrollX() + (picker.getRight() - picker.getLeft());
                int left = picker.getScrollY() + (picker.getBottom() - picker.getTop());
                String incrementText = getIncrementedText();
                return createButtonNodeInfo(1, incrementText, visibleTop, visibleBottom, bottom, left);
            case 2://中间输入框
                // Reuses the text field's own node, re-sourced to virtual id 2, and adds the focus
                // action that matches focusedVirtualView.
                AccessibilityNodeInfo info1 = picker.inputText.createAccessibilityNodeInfo();
                info1.setSource(picker, 2);
                if (focusedVirtualView != 2) {
                    info1.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
                }
                if (focusedVirtualView == 2) {
                    info1.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
                }
                return info1;
            case 3://减少按钮
                String decrementText = getDecrementedText();
                // By position, left, top, right and bottom are horizontal scroll, vertical scroll,
                // horizontal scroll plus width, and topDividerTop plus dividerHeight. For example,
                // topDividerTop 60, dividerHeight 2, zero scroll and width 100 give (0,0,100,62),
                // the strip above and through the upper divider.
                int visibleTop1 = picker.getScrollX();
                int visibleBottom1 = picker.getScrollY();
                int bottom1 = picker.getScrollX() + (picker.getRight() - picker.getLeft());
                int left1 = picker.topDividerTop + picker.dividerHeight;
                return createButtonNodeInfo(3, decrementText, visibleTop1, visibleBottom1, bottom1, left1);
            default:
                return super.createAccessibilityNodeInfo(virtualViewId);
        }
    }

    /**
     * Runs a case-insensitive substring search, and an empty query returns an empty list. The host
     * id -1 checks all three children in the host's child order, a single child id checks only
     * that child, and other ids go to the base provider.
     */
    @Override
	public final List findAccessibilityNodeInfosByText(String searched, int virtualViewId) {
        if (TextUtils.isEmpty(searched)) {
            return Collections.emptyList();
        }
        String searchedLowerCase = searched.toLowerCase();
        List result = new ArrayList();
        switch (virtualViewId) {
            case -1:
                addMatchingNodes(searchedLowerCase, 3, result);
                addMatchingNodes(searchedLowerCase, 2, result);
                addMatchingNodes(searchedLowerCase, 1, result);
                return result;
            case 1:
            case 2:
            case 3:
                addMatchingNodes(searchedLowerCase, virtualViewId, result);
                return result;
            default:
                return super.findAccessibilityNodeInfosByText(searched, virtualViewId);
        }
    }

    /**
     * Applies an action to a virtual child and returns whether it was handled. Focus actions
     * succeed only when they change focusedVirtualView. Unhandled button actions return false,
     * other text-field actions go to inputText, and unknown ids or unlisted host actions go to the
     * base provider.
     */
    @Override
	public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        switch (virtualViewId) {
            case -1:
                switch (action) {
                    // Records host focus, then applies the same action to the picker view itself.
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualView != virtualViewId) {
                            focusedVirtualView = virtualViewId;
                            // Applied to the picker itself.
                            picker.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualView == virtualViewId) {
                            focusedVirtualView = 0x80000000;
                            picker.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
                            return true;
                        }
                        return false;
                    default:
                        return super.performAction(virtualViewId, action, arguments);
                    // Java matches case labels regardless of their position after default, so both
                    // scroll actions break out to the checks below.
                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                        break;
                }
                if (!picker.isEnabled()) {
                    return false;
                }
                // Scrolling moves the value by one within the canIncrement and canDecrement
                // limits. A scroll past a non-wrapping end returns false.
                if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD && (picker.getWrapSelectorWheel() || picker.getValue() < picker.getMaxValue())) {
                    NumberPicker.changeValueByOne(picker, true);
                    return true;
                }
                if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD && (picker.getWrapSelectorWheel() || picker.getValue() > picker.getMinValue())) {
                    NumberPicker.changeValueByOne(picker, false);
                    return true;
                }
                return false;
            case 1:
                switch (action) {
                    // A click steps the value up by one and reports event type 1,
                    // AccessibilityEvent.TYPE_VIEW_CLICKED.
                    case AccessibilityNodeInfo.ACTION_CLICK:
                        if (picker.isEnabled()) {
                            NumberPicker.changeValueByOne(picker, true);
                            sendVirtualViewEvent(virtualViewId, 1);
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualView != virtualViewId) {
                            focusedVirtualView = virtualViewId;
                            sendVirtualViewEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            // Redraws the increment strip, from bottomDividerBottom to the bottom
                            // edge, after the focus change.
                            picker.invalidate(0, picker.bottomDividerBottom, picker.getRight(), picker.getBottom());
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualView == virtualViewId) {
                            focusedVirtualView = 0x80000000;
                            sendVirtualViewEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            picker.invalidate(0, picker.bottomDividerBottom, picker.getRight(), picker.getBottom());
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            case 2:
                switch (action) {
                    // Requests input focus only when the picker is enabled and the field lacks
                    // focus, and returns requestFocus's result as is.
                    case AccessibilityNodeInfo.ACTION_FOCUS:
                        if (picker.isEnabled() && !picker.inputText.isFocused()) {
                            return picker.inputText.requestFocus();
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS:
                        if (picker.isEnabled() && picker.inputText.isFocused()) {
                            picker.inputText.clearFocus();
                            return true;
                        }
                        return false;
                    // Clicking the field opens the soft keyboard through showSoftInput rather than
                    // stepping the value.
                    case AccessibilityNodeInfo.ACTION_CLICK:
                        if (picker.isEnabled()) {
                            picker.showSoftInput();
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualView != virtualViewId) {
                            focusedVirtualView = virtualViewId;
                            sendVirtualViewEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            picker.inputText.invalidate();
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualView == virtualViewId) {
                            focusedVirtualView = 0x80000000;
                            sendVirtualViewEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            picker.inputText.invalidate();
                            return true;
                        }
                        return false;
                    default:
                        return picker.inputText.performAccessibilityAction(action, arguments);
                }
            case 3:
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_CLICK:
                        if (picker.isEnabled()) {
                            // virtualViewId is 3 here, so the comparison is false and the value
                            // steps down by one.
                            NumberPicker.changeValueByOne(picker, virtualViewId == 1);
                            sendVirtualViewEvent(virtualViewId, 1);
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualView != virtualViewId) {
                            focusedVirtualView = virtualViewId;
                            sendVirtualViewEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            // Redraws the decrement strip, from the top edge to topDividerTop,
                            // after the focus change.
                            picker.invalidate(0, 0, picker.getRight(), picker.topDividerTop);
                            return true;
                        }
                        return false;
                    case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                        if (focusedVirtualView == virtualViewId) {
                            focusedVirtualView = 0x80000000;
                            sendVirtualViewEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            picker.invalidate(0, 0, picker.getRight(), picker.topDividerTop);
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            default:
                return super.performAction(virtualViewId, action, arguments);
        }
    }
}
