/*
 * Draws a 3x3 grid of circles and turns a finger drag across them into a gesture password string.
 * The grid positions, bitmaps and hit radius are built on the first onDraw after each
 * requestLayout, and touch input stays disabled until then. onTouchEvent hit-tests each event with
 * findNodeAt and appends hit points, plus any skipped middle point, to selectedNodes through
 * addNode, which also notifies the SelectionListener. onDraw paints the circles and connector
 * lines from that list. When the finger lifts, a pattern of at least minLength points is joined
 * into a comma-separated string of sequence numbers for the PasswordInputListener, and input stays
 * locked until clearSelection runs, for example via resetPattern.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.security.gesture.GesturePoint;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CenGesturePassWordView extends View {
    // 九个圆按3x3放置，ringIndex为0表示未被选择，当用户选择该圆时，其值变为1
    private GesturePoint[][] nodes = new GesturePoint[3][3]; // 所有的圆
    // 存放被选择的圆
    private final List selectedNodes = new ArrayList(9);
    // 是否初始化
    private boolean initialized;
    // 圆的触摸判定半径
    private float hitRadius;
    /**
     * Stays false until the first onDraw lays out the grid, and is cleared again after a full
     * pattern is reported; onTouchEvent ignores events while it is false.
     */
    private boolean inputEnabled = false;
    /**
     * Alpha (0 to 255) put on the shared paint only while connector lines are drawn.
     */
    private int lineAlpha = 50;
    /**
     * Told the sequence number of each added point and told of every clear; may be null.
     */
    private SelectionListener indicator;
    // 最少要选用的点的个数
    private int minLength = 4;
    // 是否关闭被选择的圆与划线的高亮显示
    private boolean highlightDisabled;
    /**
     * Receives the finished key via onInput, or onClear when the finger lifts on fewer than
     * minLength points but more than one; may be null, in which case lifted patterns are not
     * reported.
     */
    private PasswordInputListener listener;
    /**
     * Set for the current event when a line should run from the last selected point to the finger;
     * reset at the start of every touch event.
     */
    private boolean tracking;
    // touch的坐标
    private float touchX;
    private float touchY;
    private Timer timer = new Timer();
    /**
     * Cancelled on each touch down, so a pending delayed reset cannot clear a new gesture.
     */
    private TimerTask resetTask;
    private final Paint paint;
    private final Matrix matrix;
    /**
     * Decoded in onDraw rather than in the constructors, and possibly scaled down there.
     */
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Bitmap lineBitmap;

    /**
     * Every constructor sets up the paint, the matrix and the screen-relative padding in the same
     * way.
     */
    public CenGesturePassWordView(Context context) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; this one paint is used for both circles and lines.
        paint = new Paint(1);
        matrix = new Matrix();
        initPadding();
    }

    public CenGesturePassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(1);
        matrix = new Matrix();
        initPadding();
    }

    public CenGesturePassWordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(1);
        matrix = new Matrix();
        initPadding();
    }

    /**
     * 返回atan2(a, b)对应的角度
     */
    private static float angleDegrees(float a, float b) {
        // The first argument plays the y role and the second the x role, so angleDegrees(1, 0) is
        // 90.
        return (float) Math.toDegrees(Math.atan2(a, b));
    }

    /**
     * 把经过的GesturePoint点连接成线
     *
     * @param canvas
     * @param start  前一个经过的GesturePoint点
     * @param end : 当前经过的GesturePoint点
     * 在canvas中由 @param start 到 @param end 画对应的线条
     */
    private void drawConnector(Canvas canvas, GesturePoint start, GesturePoint end) {
        // Get x/y of points and center of circle

        double d1 = start.pointX;
        double d2 = start.pointY;
        double d3 = end.pointX;
        double d4 = end.pointY;
        double difx = Math.abs(d1 - d3);
        double dify = Math.abs(d2 - d4);

        // Straight-line length between the two centres, used to stretch the line bitmap; from
        // (100,100) to (200,200) it is about 141.4.
        float dist = (float) Math.sqrt(difx * difx + dify * dify);
        float startPosX = start.pointX;
        float startPosY = start.pointY;
        float endPosX = end.pointX;
        float endPosY = end.pointY;
        float w = lineBitmap.getWidth();
        float mAngle;
        // The angle is measured clockwise from the positive x axis because canvas y grows
        // downward: straight down is 90 and straight up is 270. Coinciding points get 0.
        if (endPosX == startPosX) {
            if (endPosY > startPosY) {
                mAngle = 90;
            } else if (endPosY < startPosY) {
                mAngle = 270;
            } else {
                mAngle = 0;
            }
        } else if (endPosY == startPosY) {
            if (endPosX > startPosX) {
                mAngle = 0;
            } else if (endPosX < startPosX) {
                mAngle = 180;
            } else {
                mAngle = 0;
            }
        } else {
            // Diagonal cases are split by quadrant; from (100,100), an end at (200,200) gives
            // atan2(100,100) = 45, and an end at (0,200) gives 90 + 45 = 135.
            if (endPosX > startPosX) {
                if (endPosY > startPosY) {
                    mAngle = angleDegrees(Math.abs(endPosY - startPosY), Math.abs(endPosX - startPosX));
                } else if (endPosY < startPosY) {
                    // End up and to the right: 360 minus the acute angle, so a 45-degree rise
                    // gives 315.
                    mAngle = 360 - angleDegrees(Math.abs(endPosY - startPosY), Math.abs(endPosX - startPosX));
                } else {
                    mAngle = 0;
                }
            } else if (endPosX < startPosX) {
                if (endPosY > startPosY) {
                    mAngle = 90 + angleDegrees(Math.abs(endPosX - startPosX), Math.abs(endPosY - startPosY));
                } else if (endPosY < startPosY) {
                    mAngle = 270 - angleDegrees(Math.abs(endPosX - startPosX), Math.abs(endPosY - startPosY));
                } else {
                    mAngle = 0;
                }
            } else {
                mAngle = 0;
            }
        }
        // The order matters: first stretch the bitmap along x to the full distance, then move its
        // left edge to the start point with its vertical middle on the centre line, then rotate
        // about the start point. A 20 px wide line bitmap and a distance of 141.4 give an x-scale
        // of about 7.07.
        matrix.setScale(dist / w, 1.0f);
        matrix.postTranslate(start.pointX, start.pointY - lineBitmap.getHeight() / 2.0f);
        matrix.postRotate(mAngle, start.pointX, start.pointY);
        canvas.drawBitmap(lineBitmap, matrix, paint);
    }

    /**
     * 添加点到selectedNodes表中
     */
    private void addNode(GesturePoint node) {
        // The list order becomes both the drawing order and the key order; the indicator gets the
        // point's 0 to 8 sequence number.
        selectedNodes.add(node);
        if (indicator != null) {
            indicator.onSelect(node.sequence);
        }
    }

    /**
     * 检测按下的点是否在某个圆内
     * @param ptX : 按下点的x坐标
     * @param ptY : 按下点的y坐标
     * @return node: 如果在node圆内则把对应的node当前点返回去
     */
    private GesturePoint findNodeAt(float ptX, float ptY) {
        // Scans row by row and returns the first circle whose centre is strictly closer than
        // hitRadius to the touch, after truncating the touch to whole pixels. Empty slots, as
        // before the first onDraw, are skipped, and no hit gives null.
        for (int i = 0; i < nodes.length; i++) {
            for (int j = 0; j < nodes[i].length; j++) {
                GesturePoint node = nodes[i][j];
                if (node != null) {
                    float nodeX = node.pointX;
                    float nodeY = node.pointY;
                    float hitRadius = this.hitRadius;
                    int ptXi = (int) ptX;
                    int ptYi = (int) ptY;
                    float difx = nodeX - ptXi;
                    float dify = nodeY - ptYi;

                    if (Math.sqrt(difx * difx + dify * dify) < hitRadius) {
                        return node;
                    }
                }
            }
        }
        return null;
    }

    private void initPadding() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Scales a 70 px side padding and a 46 px top padding from a 720x1280 design to the real
        // screen with integer division; a 1080x1920 screen gives 105 left and right, 69 on top and
        // 0 at the bottom.
        int left = screenWidth * 70 / 720;
        int top = screenHeight * 46 / 1280;
        setPadding(left, top, left, 0);
    }

    /**
     * 清除被选择的点集合, 刷新高亮效果为绘制成默认情况
     */
    final void clearSelection() {
        // Only the points in the list are un-highlighted, before the list is emptied, so onDraw
        // shows them with the normal bitmap again.
        Iterator iterator = selectedNodes.iterator();
        while (iterator.hasNext()) {
            ((GesturePoint) iterator.next()).ringIndex = 0;
        }
        selectedNodes.clear();
        if (indicator != null) {
            indicator.onCancel();
        }
        // Turning input back on here is what unlocks the view after the finger-up handler has
        // reported a full pattern.
        inputEnabled = true;
    }

    public final void resetPattern() {
        long elapsedTime = 0;
        if (elapsedTime > 1) {
            if (resetTask != null) {
                resetTask.cancel();
            }
            lineAlpha = 130;
            postInvalidate();
            resetTask = new GestureRedrawTask(this);
            timer.schedule(resetTask, elapsedTime);
        } else {
            // Clears the points, the indicator and the input lock at once; postInvalidate
            // schedules a redraw and may be called from any thread.
            clearSelection();
            postInvalidate();
        }
    }

    public final void setListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    public final void setIndicator(SelectionListener listener) {
        this.indicator = listener;
    }

    /**
     * Affects drawing only: points are still selected and reported, but selected circles and lines
     * are not drawn highlighted.
     */
    public final void setHighlightDisabled(boolean disabled) {
        this.highlightDisabled = disabled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // getWidth and getHeight are set by the time onDraw runs, so the layout is built here,
        // once after each requestLayout.
        if (!initialized) {
            // The grid side is the padded width capped by the full height, so the square grid fits
            // both ways.
            final int viewWidth = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight());
            Resources res = getResources();
            normalBitmap = BitmapFactory.decodeResource(res, R.drawable.unlock_gesture_normal);
            selectedBitmap = BitmapFactory.decodeResource(res, R.drawable.unlock_gesture_selected);
            lineBitmap = BitmapFactory.decodeResource(res, R.drawable.unlock_gesture_cross_line);
            // Target circle width from a 720 px design, computed in integer math first: a 1080 px
            // wide screen gives 1080*139/720 = 208, and an inset for the outer circles of 208/5*3
            // = 124.8.
            float btnWidth = res.getDisplayMetrics().widthPixels * 139 / 720;
            float leftItemWidth = btnWidth / 5 * 3;
            // Bitmaps are only ever shrunk: the circles are scaled to btnWidth, and the line
            // bitmap by 2.25 times that factor.
            if (normalBitmap.getWidth() > btnWidth) {
                float scale = (1.0f * btnWidth) / normalBitmap.getWidth();
                normalBitmap = AppUtils.scaleBitmap(normalBitmap, scale);
                selectedBitmap = AppUtils.scaleBitmap(selectedBitmap, scale);
                lineBitmap = AppUtils.scaleBitmap(lineBitmap, scale * 2.25f);

                // Recomputed from the scaled bitmap with integer division; a width of 208 gives
                // 208/5*3 = 123.
                leftItemWidth = normalBitmap.getWidth() / 5 * 3;
            }

            // On each axis the centres sit at the inset, at the middle (viewWidth / 2, integer
            // division) and at viewWidth minus the inset, all offset by the padding.
            nodes[0][0] = new GesturePoint(getPaddingLeft() + leftItemWidth, getPaddingTop() + leftItemWidth);
            nodes[0][1] = new GesturePoint(getPaddingLeft() + viewWidth / 2, getPaddingTop() + leftItemWidth);
            nodes[0][2] = new GesturePoint(getPaddingLeft() + viewWidth - leftItemWidth, getPaddingTop() + leftItemWidth);

            nodes[1][0] = new GesturePoint(getPaddingLeft() + leftItemWidth, getPaddingTop() + viewWidth / 2);
            nodes[1][1] = new GesturePoint(getPaddingLeft() + viewWidth / 2, getPaddingTop() + viewWidth / 2);
            nodes[1][2] = new GesturePoint(getPaddingLeft() + viewWidth - leftItemWidth, getPaddingTop() + viewWidth / 2);

            nodes[2][0] = new GesturePoint(getPaddingLeft() + leftItemWidth, getPaddingTop() + viewWidth - leftItemWidth);
            nodes[2][1] = new GesturePoint(getPaddingLeft() + viewWidth / 2, getPaddingTop() + viewWidth - leftItemWidth);
            nodes[2][2] = new GesturePoint(getPaddingLeft() + viewWidth - leftItemWidth, getPaddingTop() + viewWidth - leftItemWidth);

            // Numbers the points 0 to 8 row by row; the skipped-point rules in onTouchEvent and
            // the reported key both depend on this order.
            int sequence = 0;
            GesturePoint[][] array = nodes;
            for (GesturePoint[] gesturePoints : array) {
                for (GesturePoint point : gesturePoints) {
                    point.sequence = sequence;
                    sequence++;
                }
            }
            // Half the bitmap height, truncated to a whole number; used both as the touch radius
            // and to centre each bitmap on its point.
            hitRadius = (normalBitmap.getHeight()) / 2;
            initialized = true;
            inputEnabled = true;
        }
        for (int i = 0; i < nodes.length; i++) {
            for (int j = 0; j < nodes[i].length; j++) {
                GesturePoint node = nodes[i][j];
                // ringIndex 1 marks a selected point.
                Bitmap circleBitmap = (!highlightDisabled && node.ringIndex == 1) ? selectedBitmap : normalBitmap;

                float cX = node.pointX;
                float cY = node.pointY;
                canvas.drawBitmap(circleBitmap, cX - hitRadius, cY - hitRadius, this.paint);
            }
        }

        // Lines are drawn after the circles so they lie on top; with highlight disabled, neither
        // lines nor selected circles are shown.
        if (!selectedNodes.isEmpty() && !highlightDisabled) {
            // The paint's alpha is saved, swapped for lineAlpha while the connectors are drawn,
            // and then restored.
            int color = this.paint.getAlpha();
            this.paint.setAlpha(this.lineAlpha);
            GesturePoint node = (GesturePoint) selectedNodes.get(0);
            int count = 1;
            for (; count < selectedNodes.size(); count++) {
                GesturePoint next = (GesturePoint) selectedNodes.get(count);
                drawConnector(canvas, node, next);
                node = next;
            }
            // Rubber-band line from the last selected point to the finger, set when a move hit no
            // circle or hit an earlier, non-last selected point.
            if (tracking) {
                drawConnector(canvas, node, new GesturePoint((int) touchX, (int) touchY));
            }

            this.paint.setAlpha(color);
            lineAlpha = this.paint.getAlpha();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If ACTION_DOWN is rejected, the framework stops sending the rest of that gesture to this
        // view.
        if (!inputEnabled) {
            return false;
        }
        tracking = false;
        boolean reset = false;

        float eventX = event.getX();
        float eventY = event.getY();
        GesturePoint node = null;
        switch (event.getAction()) {
            // A new touch cancels any pending delayed reset and starts a fresh selection.
            case MotionEvent.ACTION_DOWN:
                if (resetTask != null) {
                    resetTask.cancel();
                    resetTask = null;
                    QLog.debug("task","touch cancel()");
                }
                clearSelection();
                node = findNodeAt(eventX, eventY);
                break;

            case MotionEvent.ACTION_UP:
                reset = true;
                findNodeAt(eventX, eventY);
                break;

            // Off every circle, only the finger position is kept, for the rubber-band line.
            case MotionEvent.ACTION_MOVE:
                node = findNodeAt(eventX, eventY);
                if (node == null) {
                    tracking = true;
                    touchX = eventX;
                    touchY = eventY;
                }
                break;
        }
        // Finger-up events never add points.
        if (!reset && node != null) {
            GesturePoint newNode = null;
            // 判断点是否被包含在已选择节点列表中
            int recordType = selectedNodes.contains(node) ?
                    (selectedNodes.size() > 2 && ((GesturePoint) selectedNodes.get(selectedNodes.size() - 1)).sequence != node.sequence ? 2 : 1) : 0;
            // recordType 0 means the point is not yet chosen. 1 means it is already chosen and
            // either the list has at most 2 points or it is the last one; it is then ignored. 2
            // means an earlier chosen point in a longer list, which only draws the rubber band.
            if (recordType == 2) {
                // 经过的是先前已经经过但不是最后一个的点：不再记录，只画出到手指位置的连接线
                tracking = true;
                touchX = eventX;
                touchY = eventY;
            } else if (recordType == 0) {
                List cacheList = selectedNodes;
                GesturePoint[][] nodes = this.nodes;
            	// 判断当前列表中最后一个点与新点之间是否隔了一个点
                if (!cacheList.isEmpty()) {
                    int lastSequence = ((GesturePoint) cacheList.get(cacheList.size() - 1)).sequence;
                    int currentSequence = node.sequence;
                    int sequenceDiff = Math.abs(currentSequence - lastSequence);
                    // Only an even gap between sequence numbers can have a grid point exactly
                    // between the two; other even gaps, such as 1 to 3, match no case below and
                    // add nothing.
                    if (sequenceDiff % 2 != 1) {
                        int sequenceMin = Math.min(currentSequence, lastSequence);
                        int row;
                        int col;
                        // 以下是阐述4种情况，是否有按到其他圈圈
                        if (sequenceDiff == 2 && sequenceMin % 3 == 0) {	// 如果当前点与上一个点之间有隔一个点，则把该点也记录到表中
                        	// Same row, columns 0 and 2: 3 and 5 give the middle point 4,
                        	// nodes[1][1].
                        	sequenceMin += 1;
                            row = sequenceMin / 3;
                            col = sequenceMin % 3;
                            newNode = nodes[row][col];
                        } else if (sequenceDiff == 4 && sequenceMin == 2) {
                            // The anti-diagonal from 2 to 6 passes through the centre.
                            newNode = nodes[1][1];
                        } else if (sequenceDiff == 6 && sequenceMin < 3) {
                        	// Same column, rows 0 and 2: 1 and 7 give 1 + 3 = 4.
                        	sequenceMin += 3;
                            row = sequenceMin / 3;
                            col = sequenceMin % 3;
                            newNode = nodes[row][col];
                        } else if (sequenceDiff == 8) {
                            // The main diagonal from 0 to 8 passes through the centre.
                            newNode = nodes[1][1];
                        }
                        if (newNode != null && cacheList.contains(newNode)) {	// 中间的点已被选择时不再重复记录
                            newNode = null;
                        }
                    }
                }
                // The skipped middle point goes in before the new one, so the list and the key
                // follow the finger's path.
                if (newNode != null) {
                    newNode.ringIndex = 1;
                    addNode(newNode);
                }
                node.ringIndex = 1;
                addNode(node);
            }
        }

        if (reset) {	// 手指抬起时进入这里
            // A single point is dropped without any callback.
            if (selectedNodes.size() == 1) {
                clearSelection();	// 清除被选择的点集合, 刷新高亮效果为绘制成默认情况
            } else if (listener != null) {
                // Points 0, 4, 8, 5 give the key "0,4,8,5".
                if (selectedNodes.size() >= minLength) {
                    inputEnabled = false;	// 回调后禁止继续滑动输入，直到clearSelection重新启用
                    
                    PasswordInputListener l = listener;
                    String key = "";
                    String separator = ",";
                    if (selectedNodes.size() >= minLength) {
                        StringBuffer sb = new StringBuffer();
                        for (GesturePoint n : (List<GesturePoint>) selectedNodes) {
                            sb.append(separator);
                            sb.append(n.sequence);
                        }
                        // Every number is preceded by the separator, so deleting the first
                        // character removes the leading comma.
                        key = sb.deleteCharAt(0).toString();
                    }
                    // 回调输入的手势密码
                    l.onInput(key);

                } else if (selectedNodes.size() > 0) {
                	// 选择的点数不足，回调
                    listener.onClear();	
                }
            }
        }
        // Redraws after every handled event and consumes it.
        postInvalidate();
        return true;
    }

    @Override
    public void requestLayout() {
        // Marks the grid for rebuilding, so the next onDraw recomputes positions, bitmaps and hit
        // radius for the new size.
        initialized = false;
        super.requestLayout();
    }
}
