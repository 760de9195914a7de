/*
 * Draws a line chart of product rates. It shows five rate labels down the left side, a grid, one
 * date label and one point per rate, a stroked curve through the points with a dot bitmap on each,
 * and a tooltip bubble holding the latest rate. setRates sorts the input, takes the date labels
 * and derives the five axis values from the range of the rates. onDraw then works out label, grid
 * and curve positions from the view's size and those values, and draws them. setRates must have
 * supplied at least one rate before the first draw, since onDraw reads the last rate for the
 * tooltip.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.financing.model.CenFinancingProductRate;
import com.zentero.framework.util.AppUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CenFinancingRateChartView extends View {

    /**
     * Guards the layout block in onDraw; while it is false, all positions and the tooltip bitmap
     * are recomputed from the current size.
     */
    private boolean laidOut;
    private int textHeight;
    private int labelWidth;
    private int labelHeight;
    private double maxRate;
    private double minRate;
    private Bitmap dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cen_financing_chart_dot);
    private Bitmap tooltipBitmap;
    private List<CenFinancingProductRate> rates = new ArrayList<CenFinancingProductRate>();
    /**
     * Axis values from top (index 0, highest) to bottom (index 4, lowest), set by setRates.
     */
    private double[] axisValues = new double[5];
    /**
     * Date labels, curve points and date label points are all sized for seven entries, so at most
     * seven rates fit.
     */
    private String[] dateLabels = new String[7];
    private TextPaint textPaint = new TextPaint();
    private Point[] axisPoints = new Point[5];
    private Point[] dateLabelPoints = new Point[7];
    private Point[] curvePoints = new Point[7];
    /**
     * The first five entries are the horizontal lines and the next seven are the vertical ones.
     */
    private List<PointPair> gridLines = new ArrayList<PointPair>();
    private Point tooltipPoint = new Point();
    private NumberFormat numberFormat = new DecimalFormat(".##");
    private Paint curvePaint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!laidOut) {
            textPaint.setColor(Color.parseColor("#929292"));
            textPaint.setTextSize(AppUtils.dip2px(getContext(), 10.0f));
            Rect textBounds = new Rect();
            textPaint.getTextBounds("9", 0, 1, textBounds);
            textHeight = textBounds.bottom - textBounds.top;
            // The height left after padding and two text lines is split into four bands, giving
            // five label baselines. E.g. 400px of content with 20px text gives (400 - 40) / 4 =
            // 90px bands, so baselines sit at 20, 110, 200, 290 and 380 plus the top padding.
            int shuiping = (getHeight() - getPaddingBottom() - getPaddingTop()
                    - textHeight * 2) / 4;
            axisPoints[0] = new Point(getPaddingLeft(), textHeight + getPaddingTop());
            axisPoints[1] = new Point(getPaddingLeft(), textHeight + shuiping + getPaddingTop());
            axisPoints[2] = new Point(getPaddingLeft(), shuiping * 2 + textHeight + getPaddingTop());
            axisPoints[3] = new Point(getPaddingLeft(), shuiping * 3 + textHeight + getPaddingTop());
            axisPoints[4] = new Point(getPaddingLeft(), shuiping * 4 + textHeight + getPaddingTop());
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMinimumIntegerDigits(1);
            // The plot starts after the top axis label's width plus 5dp.
            int startX = getPaddingLeft() + (int) textPaint.measureText(numberFormat.format(axisValues[0])) + AppUtils.dip2px(getContext(), 5.0f);
            int endX = getWidth() - getPaddingRight();
            gridLines.clear();
            // Each horizontal line sits half a text height above its label's baseline, roughly
            // through the middle of the label.
            for (int i = 0; i < 5; i++) {
                gridLines.add(new PointPair(
                        new Point(startX, axisPoints[i].y - textHeight / 2),
                        new Point(endX, axisPoints[i].y - textHeight / 2)));
            }
            // The plot width is cut into eight steps and vertical lines are drawn at steps 1 to 7,
            // leaving one empty step at each end.
            int spacing = (endX - startX) / 8;
            int lineStartY = axisPoints[0].y - textHeight / 2;
            int lineEndY = axisPoints[4].y - textHeight / 2;
            for (int i = 0; i < 7; i++) {
                gridLines.add(new PointPair(
                        new Point((i + 1) * spacing + startX, lineStartY),
                        new Point((i + 1) * spacing + startX, lineEndY)));
            }
            // Every date label is centered using the width of the first label.
            int textWidth = (int) textPaint.measureText(dateLabels[0]);
            int top = axisPoints[4].y + textHeight;
            // A rate equal to axisValues[0] lands on the top grid line and one equal to
            // axisValues[4] on the bottom line. With values 3.358 and 2.958 over a 360px span, a
            // rate of 3.158 falls (3.358 - 3.158) * 360 / 0.4 = 180px below the top line.
            for (int i = 0; i < rates.size(); i++) {
                dateLabelPoints[i] = new Point((i + 1) * spacing + startX - textWidth / 2, top);
                // map the rate linearly between the top and bottom axis values
                int y = (int) ((axisValues[0] - Double.parseDouble(rates.get(i).weekRate))
                        * (axisPoints[4].y - axisPoints[0].y) / (axisValues[0] - axisValues[4]))
                        + axisPoints[0].y - textHeight / 2;
                curvePoints[i] = new Point(spacing * (i + 1) + startX, y);
            }
            curvePaint.setStyle(Paint.Style.STROKE);
            curvePaint.setStrokeWidth(AppUtils.dip2px(getContext(), 3.0f));
            curvePaint.setColor(getResources().getColor(
                    R.color.cen_financing_rate_curve));
            curvePaint.setAntiAlias(true);
            DecimalFormat format = new DecimalFormat(".##");
            format.setMinimumFractionDigits(2);
            format.setMinimumIntegerDigits(1);
            textPaint.setTextSize(AppUtils.dip2px(getContext(), 12.0f));
            // The bubble width is the latest rate's text width at 12dp plus a margin scaled from
            // 20px on a 720px-wide screen, e.g. 40px on a 1440px screen. Its height is 0.59 of
            // that width, and the bitmap is scaled to match that width.
            labelWidth = (int) (textPaint.measureText(format.format(Double.parseDouble(rates.get(rates.size() - 1).weekRate))) + 20.0f * AppUtils.getScreenWidth(getContext()) / 720);
            labelHeight = (int) (labelWidth * 0.59f);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.cen_financing_chart_tooltip);
            tooltipBitmap = AppUtils.scaleBitmap(bitmap, labelWidth * 1.0f / bitmap.getWidth());
            // The bubble's left edge is placed a scaled 10px left of the last point, and its
            // bottom edge half a dot height above that point.
            tooltipPoint.x = (int) (curvePoints[rates.size() - 1].x - 10.0f * AppUtils.getScreenWidth(getContext()) / 720);
            tooltipPoint.y = (int) (curvePoints[rates.size() - 1].y - labelHeight - dotBitmap.getHeight() / 2.0f);
        }
        // Axis and date labels set their own paint color because drawGrid and the tooltip text
        // leave textPaint in other colors from the previous pass.
        drawAxisLabels(canvas);
        drawDateLabels(canvas);
        drawGrid(canvas);
        drawCurve(canvas);
        // White 12dp text for the latest rate, drawn over the bubble bitmap.
        textPaint.setColor(getResources().getColor(R.color.cen_white));
        textPaint.setTextSize(AppUtils.dip2px(getContext(), 12.0f));
        canvas.drawBitmap(tooltipBitmap, tooltipPoint.x, tooltipPoint.y, null);
        DecimalFormat format = new DecimalFormat(".##");
        format.setMinimumFractionDigits(2);
        format.setMinimumIntegerDigits(1);
        Rect textBounds = new Rect();
        textPaint.getTextBounds("9", 0, 1, textBounds);
        int hi = textBounds.bottom - textBounds.top;
        int w = (int) textPaint.measureText(format.format(Double.parseDouble(rates.get(rates.size() - 1).weekRate)));
        // latest rate, centered in the upper two thirds of the tooltip bubble
        canvas.drawText(format.format(Double.parseDouble(rates.get(rates.size() - 1).weekRate)),
                tooltipPoint.x + (tooltipBitmap.getWidth() - w) / 2,
                hi + (tooltipPoint.y + (tooltipBitmap.getHeight() * 2.0f / 3 - hi) / 2f), textPaint);
    }

    public CenFinancingRateChartView(Context context) {
        super(context);
    }

    public CenFinancingRateChartView(Context context, AttributeSet attr,
            int defStyle) {
        super(context, attr, defStyle);
    }

    public CenFinancingRateChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Joins the points in list order with straight segments, then draws the dots after the curve
     * so they sit on top of it.
     */
    private void drawCurve(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < rates.size(); i++) {
            if (i == 0) {
                path.moveTo(curvePoints[i].x, curvePoints[i].y);
            } else {
                path.lineTo(curvePoints[i].x, curvePoints[i].y);
            }
        }
        canvas.drawPath(path, curvePaint);
        for (int i = 0; i < rates.size(); i++) {
            canvas.drawBitmap(dotBitmap,
                    curvePoints[i].x - dotBitmap.getWidth() / 2.0f,
                    curvePoints[i].y - dotBitmap.getHeight() / 2.0f, null);
        }
    }

    /**
     * Reuses textPaint as the line paint; its stroke width is never set here, so the lines use
     * whatever width it has.
     */
    private void drawGrid(Canvas canvas) {
        textPaint.setColor(Color.parseColor("#f0f0f0"));
        textPaint.setTextSize(AppUtils.dip2px(getContext(), 10.0f));
        for (PointPair gl : gridLines) {
            canvas.drawLine(gl.start.x, gl.start.y, gl.end.x, gl.end.y, textPaint);
        }
    }

    private void drawDateLabels(Canvas canvas) {
        textPaint.setTextSize(AppUtils.dip2px(getContext(), 10.0f));
        textPaint.setColor(Color.parseColor("#929292"));
        for (int i = 0; i < rates.size(); i++) {
            Point point = dateLabelPoints[i];
            canvas.drawText(dateLabels[i], point.x, point.y, textPaint);
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        textPaint.setTextSize(AppUtils.dip2px(getContext(), 10.0f));
        textPaint.setColor(Color.parseColor("#929292"));
        // numberFormat gets its two-decimal minimums in the layout block of onDraw, so 3.1 is
        // shown as 3.10.
        for (int i = 0; i < 5; i++) {
            Point point = axisPoints[i];
            canvas.drawText(numberFormat.format(axisValues[i]), point.x, point.y, textPaint);
        }
    }

    /**
     * Replaces the chart data, which onDraw reads the next time it runs. The rates.size() call
     * makes a null list throw before the current data is cleared.
     */
    public final void setRates(List<CenFinancingProductRate> rates) {
        rates.size();
        this.rates.clear();
        this.rates.addAll(rates);
        // RateNameComparator decides the order in which the points are plotted from left to right.
        Collections.sort(this.rates, new RateNameComparator(this));
        int size = this.rates.size();
        ArrayList<Double> ratesList = new ArrayList<Double>(size);
        for (int i = 0; i < size; i++) {
            ratesList.add(Double.parseDouble(this.rates.get(i).weekRate));
            // Each date label drops the first five characters of the date, and a date shorter than
            // that throws. More than seven rates overflow dateLabels.
            dateLabels[i] = this.rates.get(i).date.substring(5);
        }
        // Collections.max and min throw on an empty list, so at least one rate is required.
        maxRate = Collections.max(ratesList);
        minRate = Collections.min(ratesList);
        double delta = maxRate - minRate;
        // A floor of 0.01 keeps the axis span above zero when all rates are equal, so the curve
        // mapping in onDraw never divides by zero.
        if (delta < 0.01) {
            delta = 0.01;
        }
        // five evenly spaced axis values, starting a little below the minimum
        double deltaGap = delta * 3 / 20.0f;
        double valueGap = delta * 10.0f / 28;
        axisValues[4] = minRate - deltaGap;
        axisValues[3] = axisValues[4] + valueGap;
        axisValues[2] = axisValues[3] + valueGap;
        axisValues[1] = axisValues[2] + valueGap;
        axisValues[0] = axisValues[1] + valueGap;
    }
}
