/*
 * Draws a 260-degree gauge. It has a gray track, a colored progress arc, a round gradient knob in
 * the middle and an integer progress with a label. The arc color comes from
 * PwdStrengthHelper.getStrengthColor. Only the (Context, int) constructor builds the paints and
 * geometry, all worked out from the screen width. onDraw and onMeasure depend on them. setProgress
 * recomputes the arc angle, the end dot position, the color and the number width, then invalidates
 * the view.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.security.PwdStrengthHelper;

public class CenCircleProgressView extends View {
	
	private RectF ringBounds;
	private Paint arcPaint;
	private Paint knobPaint;
	private Paint textPaint;
	
	private int dotRadius;
	private int ringRadius;
	
	private FloatPoint knobPoint;
	private int knobRadius;

	private FloatPoint rightDotPoint;
	private FloatPoint leftDotPoint;
	private FloatPoint progressPoint;
	
	// the numberic value currently shown
	private int progress;
	private int progressAngle;
	private int progressColor;

	private String label;
	private float labelTextSize;
	private float numberTextSize;
	
	private float numberBaseline;
	private FloatPoint labelPoint;
	
	// twoDigitWidth and threeDigitWidth are cached values
	private int numberWidth;
	/**
	 * These are static, so they are shared by all instances and set again by each constructor.
	 */
	private static int twoDigitWidth;
	private static int threeDigitWidth;
	
	private final static int gradientColor = Color.parseColor("#f5f5f5");
	private final static int trackColor = Color.parseColor("#e6e6e6");
	
    public CenCircleProgressView(Context context, int progress) {
        super(context);
        this.progress = progress;

        Resources resources = getResources();
        this.label = resources.getString(R.string.password_level_label);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        knobPaint = new Paint();
        knobPaint.setAntiAlias(true);

        int w = resources.getDisplayMetrics().widthPixels;

        // With a width of 1080: x = 540, dotRadius = 13 and y = 180. knobRadius is 154, and
        // ringRadius is 167, the middle of the 26px band between the knob edge and the ring's
        // outer edge.
        int x = w >> 1;

        this.dotRadius = w / 80;
        int y = w / 6;

        this.knobPoint = new FloatPoint(x, y);
        this.knobRadius = y - (2 * dotRadius);
        this.ringRadius = knobRadius + dotRadius;

        // These are the offsets of the arc ends, 40 degrees below the horizontal. For 1080 they
        // are 107.3 and 127.9, which puts the left dot at (412, 287) and the right dot at (667,
        // 287).
        double sin50 = ringRadius * Math.sin(40 * (Math.PI / 180));
        double cos50 = ringRadius * Math.cos(40 * (Math.PI / 180));

        this.leftDotPoint = new FloatPoint((int)(x - cos50), (int) (y + sin50));
        this.rightDotPoint = new FloatPoint((int)(x + cos50), leftDotPoint.y);

        // A square of side 2y at the top, centered on x, holding the ring's outer edge.
        ringBounds = new RectF(x - y, 0, x + y, y + y);
        
        // The knob shades from white at its top to the light gray at its bottom.
        Shader shader = new LinearGradient(x, y - knobRadius, x, y + knobRadius, 0xffffffff, gradientColor, Shader.TileMode.REPEAT);

        knobPaint.setShader(shader);

        textPaint = new Paint();
    	textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff000000);
        
        // w/30 is an integer division before the 0.5 is added, so 1080 gives 36.5 and 108.5.
        labelTextSize = 0.5f + w/30;
        numberTextSize = 0.5f + w/10;

        textPaint.setTextSize(numberTextSize);
        float[] widths = new float[1];
        textPaint.getTextWidths("1", widths);
        // The typeface is monospace, so the width of "1" times the digit count gives the width of
        // any number.
        twoDigitWidth = (int)( 2 * widths[0]);
        threeDigitWidth = (int)( 3 * widths[0]);

        Rect bounds = new Rect();
        textPaint.getTextBounds("1", 0, 1, bounds);
        // Adding half of a digit's height to the center y centers the digits vertically on the
        // knob.
        numberBaseline = y + bounds.height()/2;

        labelPoint = new FloatPoint(x + (threeDigitWidth/2), 
        							y - (bounds.height()/2) + (labelTextSize/2));

        updateProgress();
    }
    
	public CenCircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CenCircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void updateProgress() {
		// Integer arithmetic: 50 gives 130 degrees and 100 gives 260. The arc starts at 140
		// degrees on the canvas.
		progressAngle = progress * 260/100;
		float y = knobPoint.y;
		float x = knobPoint.x;
		int a = 140;

		progressPoint = new FloatPoint();
		
		// The point is at canvas angle 140 + progressAngle on ringRadius. At 0 it comes to (x -
		// 128, y + 107), the left dot. At 130 it is at the top, at y - ringRadius.
		if (progressAngle < 40 || progressAngle > 220) {
			progressPoint.y = (float)( y + ringRadius * Math.abs(Math.sin((progressAngle - 180 + a) * (Math.PI / 180)))); 
		} else if (progressAngle == 40 || progressAngle == 220) {
			progressPoint.y = y;
		} else {
			progressPoint.y = (float)( y - ringRadius * Math.sin((progressAngle - 180 + a) * (Math.PI / 180)));
		}

		if (progressAngle == 130) {
			progressPoint.x = x;
		} else if (progressAngle < 130) {
			progressPoint.x = (float)( x - ringRadius * Math.cos( (progressAngle - 180 + a) * (Math.PI / 180)));
		} else if (progressAngle > 130) {
			progressPoint.x = (float)( x + ringRadius * Math.sin( (progressAngle - 270 + a) * (Math.PI / 180)));
		} 

		progressColor = PwdStrengthHelper.getStrengthColor(progress);
		
		// One digit uses half the two-digit width. Negative values fall through to the two-digit
		// width, and values of 100 and above use three digits.
		if (progress >= 0 && progress < 10) {
	        numberWidth = twoDigitWidth / 2;
		} else if (progress < 100) {
	        numberWidth = twoDigitWidth;
		} else {
			numberWidth = threeDigitWidth;
		}
	}

	public final void setProgress(int progress) {
		this.progress = progress;

		updateProgress();
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// draw entire ring
		arcPaint.setColor(trackColor);
		// The arc is drawn with its center, as a filled wedge. The knob drawn later covers the
		// middle and leaves a ring. The dot rounds off the track's far end.
		canvas.drawArc(ringBounds, 180 -40, 260, true, arcPaint);
		canvas.drawCircle(rightDotPoint.x, rightDotPoint.y, dotRadius, arcPaint);
	
		// draw progress ring
		arcPaint.setColor(progressColor);
		// This pass leaves arcPaint in the progress color, so the start dot and the end dot below
		// are drawn in it.
		canvas.drawArc(ringBounds, 180 -40, progressAngle, true, arcPaint);

		// draw knob
		canvas.drawCircle(knobPoint.x, knobPoint.y, knobRadius, knobPaint);

		canvas.drawCircle(leftDotPoint.x, leftDotPoint.y, dotRadius, arcPaint);
		canvas.drawCircle(progressPoint.x, progressPoint.y, dotRadius, arcPaint);
		
		textPaint.setTextSize(labelTextSize);
		canvas.drawText(label, labelPoint.x, labelPoint.y, textPaint);

		textPaint.setTextSize(numberTextSize);
		// Moving left by half the number width centers the digits on the knob.
		canvas.drawText(Integer.toString(progress), knobPoint.x - numberWidth/2 , numberBaseline, textPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is twice the center y, so w/3.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 
								(int)(2 * knobPoint.y));
	}
}
