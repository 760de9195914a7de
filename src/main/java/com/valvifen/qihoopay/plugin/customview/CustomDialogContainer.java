/*
 * Builds a dialog frame entirely in code as a vertical LinearLayout. The top is a fixed-height
 * title bar with left-aligned title text and a square cancel image on the right, with a divider
 * placed just left of that image. Below it sits a body container that callers fill. Callers then
 * set the title text, the cancel visibility and click listener, and the body views.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

public class CustomDialogContainer extends LinearLayout {
	
	private TextView titleView;
	private ImageView cancelButton;
	private ImageView titleLine;
	private LinearLayout bodyContainer;
	
	/**
	 * Both constructors build the child views at once, so every setter can rely on them existing.
	 */
	public CustomDialogContainer(Context context) {
		super(context);
		initLayout();
	}
	public CustomDialogContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}
	
	private void initLayout(){
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		setBackgroundResource(R.drawable.dialog_bg);		
		
		// title 顶部栏
		RelativeLayout titlelayout = new RelativeLayout(getContext());
		titlelayout.setBackgroundResource(R.drawable.dialog_title);
		// The title bar spans the full width at the dialog_title_height dimension.
		addView(titlelayout, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dialog_title_height)));
		
		// 	标题文字
		titleView = new TextView(getContext());
		titleView.setTextColor(getResources().getColor(R.color.font_title));
		titleView.setSingleLine();
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_VERTICAL);
		// A 12 dp left margin converted to pixels for the current density.
		leftLayoutParams.leftMargin = AppUtils.dip2px(getContext(), 12);
		titlelayout.addView(titleView, leftLayoutParams);
		
		// 右侧取消按钮 	
		cancelButton = new ImageView(getContext());
		// The cancel image needs an id so the divider can be positioned LEFT_OF it below.
		cancelButton.setId(AppUtils.generateViewId());
		cancelButton.setImageResource(R.drawable.dialog_title_cancel);
		int cancelpadding = AppUtils.dip2px(getContext(), 13);
		cancelButton.setPadding(cancelpadding, cancelpadding, cancelpadding, cancelpadding);
		// The cancel area is a square whose side equals the title bar height, with 13 dp padding
		// on each side around the icon.
		final android.widget.RelativeLayout.LayoutParams rightLayoutParam = 
			new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dialog_title_height),
			                 getResources().getDimensionPixelSize(R.dimen.dialog_title_height));
		rightLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		titlelayout.addView(cancelButton, rightLayoutParam);
		
		// 右侧 分割线
		titleLine = new ImageView(getContext());
		titleLine.setBackgroundResource((R.drawable.dialog_title_line));
		RelativeLayout.LayoutParams linelayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,getResources().getDimensionPixelSize(R.dimen.dialog_title_line_height));
		// Keeps the divider directly left of the cancel button, so the cancel id must be set
		// before this rule.
		linelayoutParam.addRule(RelativeLayout.LEFT_OF, cancelButton.getId());
		linelayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_VERTICAL);
		
		titlelayout.addView(titleLine, linelayoutParam);	
		// 中间 内容部分
		bodyContainer = new LinearLayout(getContext());
		bodyContainer.setOrientation(VERTICAL);
		// Added after the title bar, so the body always sits below it.
		addView(bodyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Body views fill the dialog width and wrap their height.
	 */
	public void addBody(View view) {
		addBodyView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void addBodyView(View view, LinearLayout.LayoutParams params) {
		bodyContainer.addView(view,params);
	}
	
	/**
	 * Removes every previous body view first, so the given view ends up the only one.
	 */
	public void setBody(View view) {
		bodyContainer.removeAllViews();
		addBody(view);
	}
	
	public void setCancelVisible(boolean visible) {
		// GONE rather than INVISIBLE, so the hidden cancel button and divider take no space in the
		// title bar.
		int visibility = visible ? View.VISIBLE : View.GONE;
		cancelButton.setVisibility(visibility);
		titleLine.setVisibility(visibility);
	}
	
	public void setOnTitleCancelClick(OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
	
	public void setTitleName(String name) {
		titleView.setText(name);
	}
}
