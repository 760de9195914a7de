/*
 * Row with a label on the left and a layered background whose draw_rate ScaleDrawable is filled to
 * a level, with a formatted rate value placed just left of the bar's end. setRateData must run
 * before the first layout: it stores the level, adds both TextViews and sets the bar level.
 * onLayout then pads the value once so it lines up with the bar's end.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.text.DecimalFormat;

public class CenWeekRateItemView extends RelativeLayout {
	public CenWeekRateItemView(Context context) {
		super(context);
		applyStyle();
	}
	public CenWeekRateItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}

	public CenWeekRateItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		applyStyle();
	}

	private void applyStyle(){
		setBackgroundResource(R.drawable.bg_list_process_layer);
	}
	
	/** 是否已根据宽度设置过数值的左边距 */
	private boolean paddingApplied;
	/** 进度条的level，取值0-10000 */
	private int level;
	private TextView rateValue;
	
	/**
	 * p is the drawable level from 0 to 10000, where 10000 fills the bar; right is formatted with
	 * at least one integer digit and two fraction digits, so 0.5 shows as 0.50 and 3 as 3.00.
	 */
	public final void setRateData(String left,double right, int p){
		
		level = p;
		
		TextView valueLeft  = new TextView(getContext());
		valueLeft.setText(left);
		valueLeft.setTextColor(getResources().getColor(R.color.cen_comm_hint_color));
		valueLeft.setTextSize(12);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		leftParams.leftMargin = AppUtils.dip2px(getContext(), 14f);
		leftParams.addRule(ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		leftParams.addRule(CENTER_VERTICAL,RelativeLayout.TRUE);
		addView(valueLeft,leftParams);
		
		
		LayerDrawable layer = (LayerDrawable)getBackground();
		
		ScaleDrawable rate = (ScaleDrawable)layer.findDrawableByLayerId(R.id.draw_rate);
		
		rate.setLevel(p);
		
		DecimalFormat df = new DecimalFormat(".##");
		df.setMinimumFractionDigits(2);
		df.setMinimumIntegerDigits(1);
		
		rateValue = new TextView(getContext());
		rateValue.setText(df.format(right));
		rateValue.setTextColor(getResources().getColor(R.color.cen_comm_hint_color));
		rateValue.setTextSize(12f);
		LayoutParams rightParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rightParams.addRule(ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		rightParams.addRule(CENTER_VERTICAL,RelativeLayout.TRUE);
		addView(rateValue,rightParams);
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
		
		// Runs once, on the first layout, when getWidth is known; later size changes keep this
		// padding.
		if(!paddingApplied){
			
			QLog.error("View", "onLayout");
			
			TextPaint tp = new TextPaint();
			tp.setTextSize(AppUtils.spToPx(getContext(), 12f));
			// Measures the fixed text 5.12 at 12 sp and uses that width for any rate value.
			int textWidth = (int) tp.measureText(Double.toString(5.12));
			
			// 让数值显示在进度条末端的左侧
			int margin = (int)((getWidth()*level/10000f)-textWidth-AppUtils.dip2px(getContext(), 12f));
			
			QLog.error("View", "marginLeft = " + margin);
			
			// E.g. a width of 600 px, level 5000 and a text width of 60 px give 300 - 60 px - 12
			// dp in px.
			rateValue.setPadding(margin, 0, 0, 0);
			paddingApplied = true;
		}
	}
}
