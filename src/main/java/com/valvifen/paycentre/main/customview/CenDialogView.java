/*
 * Provides a full-screen dialog container inflated from cen_dialog, with a title, an optional
 * close control, a content area and up to two buttons. Callers fill it through the setters, then
 * call show() or dismiss(), which only change the state of a DialogStateHolder. drawChild applies
 * the package-visible scale and alpha fields as a zoom about the view centre and a black dim
 * layer. The dialog box width is fixed at creation from the screen size, and a global layout
 * listener is attached to the hosting activity's content view.
 */
package com.valvifen.paycentre.main.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

public class CenDialogView extends LinearLayout {
    View dialogRoot;
    private TextView titleView;
    private View closeView;
    private View closableDivider;
    private LinearLayout contentContainer;
    LinearLayout buttonsLayout;
    private Button positiveButton;
    private Button negativeButton;

    private DialogStateHolder stateHolder;
    DialogDismissListener dismissListener;

    /**
     * Read in drawChild as the zoom factor; as a float field it starts at 0, so children are drawn
     * shrunk to nothing until it is assigned.
     */
    float scale;
    /**
     * Alpha of the black fill drawn behind the children, from 0 (none) to 255 (opaque).
     */
    int alpha = 0;

    public CenDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenDialogView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setWillNotDraw(false);

        stateHolder = new DialogStateHolder(this);
        // Clears any children first, so the inflated root is this view's only child.
        removeAllViews();
        View root = inflate(getContext(), R.layout.cen_dialog, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(root, lp);

        dialogRoot = root.findViewById(R.id.dialog_root);
        int w = (int) AppUtils.getScreenWidth(getContext());
        int h = (int) AppUtils.getScreenHeight(getContext());
        // dialog width is 90% of the shorter screen side
        int dw = (int) (w > h ? h * 0.9f : w * 0.9f);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(dw, LayoutParams.WRAP_CONTENT);
        dialogRoot.setLayoutParams(rlp);

        titleView = (TextView) dialogRoot.findViewById(R.id.title);
        closeView = dialogRoot.findViewById(R.id.close);
        closableDivider = dialogRoot.findViewById(R.id.divider);
        contentContainer = (LinearLayout) dialogRoot.findViewById(R.id.content);
        buttonsLayout = (LinearLayout) dialogRoot.findViewById(R.id.buttons);
        positiveButton = (Button) dialogRoot.findViewById(R.id.positive);
        negativeButton = (Button) dialogRoot.findViewById(R.id.negative);

        addLayoutListener();
    }

    private void addLayoutListener() {
        // Casts the context to Activity, so this view must be created with an Activity context or
        // the cast throws.
        View root = ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this, root));
    }

    public void show() {
        stateHolder.setState(DialogState.SHOWING);
    }

    /**
     * Stores the listener in the package-visible dismissListener field first, then moves the state
     * holder to DISMISSING.
     */
    public void dismiss(DialogDismissListener listener) {
        dismissListener = listener;
        stateHolder.setState(DialogState.DISMISSING);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCloseListener(View.OnClickListener l) {
        closeView.setOnClickListener(l);
    }

    public void setIsClosable(boolean closable) {
        if (closable) {
            closeView.setVisibility(View.VISIBLE);
            closableDivider.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
            closableDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the view's own LinearLayout params with both sizes forced to MATCH_PARENT; if the
     * view has no params (null) or params of another type, the catch falls back to new
     * MATCH_PARENT params.
     */
    public void setContentView(View view) {
        contentContainer.removeAllViews();
        LinearLayout.LayoutParams rlp;
        try {
            rlp = (LinearLayout.LayoutParams) view.getLayoutParams();
            rlp.width = LayoutParams.MATCH_PARENT;
            rlp.height = LayoutParams.MATCH_PARENT;
        } catch (Exception ex) {
            rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        contentContainer.addView(view, rlp);
    }

    public void setPositiveButton(String label, android.view.View.OnClickListener l) {
        // A null label or a null listener leaves the button untouched; otherwise both the button
        // row and this button become visible, and nothing here hides them again.
        if (label == null || l == null) {
            return;
        }
        buttonsLayout.setVisibility(View.VISIBLE);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(label);
        positiveButton.setOnClickListener(l);
    }

    public void setNegativeButton(String label, android.view.View.OnClickListener l) {
        if (label == null || l == null) {
            return;
        }
        buttonsLayout.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(label);
        negativeButton.setOnClickListener(l);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();
        // Scales about the centre of this view (integer halves of width and height), then fills
        // with the dim colour before the child draws on top; restore undoes the scale for the next
        // child.
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        canvas.drawARGB(alpha, 0, 0, 0);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    public View getDialogView() {
        // Detaches the dialog box from its current parent so the caller can add it to another view
        // group; afterwards this view no longer shows it.
        View view = dialogRoot;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        // restart the pending state animation after reattaching
        DialogState state = stateHolder.getState();
        stateHolder.cancel();
        stateHolder.setState(state);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any running state animation while detached; the state itself is kept and restarted
        // in onAttachedToWindow.
        stateHolder.cancel();
        super.onDetachedFromWindow();
    }

}
