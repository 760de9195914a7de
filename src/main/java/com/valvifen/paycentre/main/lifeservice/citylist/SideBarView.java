/*
 * Draws a letter index bar along the right edge of a host view and handles its touches; the host
 * forwards size changes, draws and touches here. A touch in the bar shows it, maps the finger's y
 * to a section, reports that section to the listener and draws a bubble with its letter. Showing
 * and hiding fade through progress, which FrameHandler advances every 30 ms via setState and
 * scheduleFrame. onSizeChanged must run before any draw while the bar is visible.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zentero.framework.QLog;

public class SideBarView {
	public static final String TAG = SideBarView.class.getSimpleName();
	NavigatorListener listener;
	private Context context;
	private int width, height;
	private boolean disabled = false;
	private boolean hideOnRelease = false;
	/**
	 * Index of the section under the finger; -1 means none is touched, and no bubble is drawn.
	 */
	private int currentSection = -1;
	/**
	 * True from a DOWN inside the bar until UP or CANCEL; MOVE events select sections only while
	 * it holds, and onTouchEvent returns it.
	 */
	private boolean scrolling = false;
	
	private Paint backgroundPaint = new Paint();
	private Paint textPaint = new Paint();
	private Paint highlightPaint = new Paint();
	private Paint bubblePaint = new Paint();
	
	private float density;
	private float scaledDensity;
	
	private float barWidth;
	private float margin;
	private float padding;
	
	private RectF barRect = new RectF(0, 0, 0, 0);
	private RectF bubbleRect = new RectF(0, 0, 0, 0);
	
	private String[] sections = CityIndexer.getSectionLetters();
	
	/**
	 * Fade level from 0 to 1 that scales text and background alpha; it is written by setState and
	 * eased by FrameHandler.
	 */
	float progress;
	
	SideBarState state = SideBarState.hidden;
	
	private final int frameDelay = 30;
	private Handler handler = new FrameHandler(this);

	public SideBarView(Context context, NavigatorListener listener) {
		this.context = context;
		this.listener = listener;
		density = this.context.getResources().getDisplayMetrics().density;
		scaledDensity = this.context.getResources().getDisplayMetrics().scaledDensity;
		
		barWidth = 30 * density;
		margin = 0 * density;
		padding = 5 * density;
		
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(Color.GRAY);
		
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(12 * scaledDensity);
		
		bubblePaint.setAntiAlias(true);
		bubblePaint.setColor(Color.BLACK);
		bubblePaint.setAlpha(255);
		bubblePaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
		
		highlightPaint.setAntiAlias(true);
		highlightPaint.setColor(Color.WHITE);
		highlightPaint.setTextSize(50 * scaledDensity);
	}

	/**
	 * Splits the bar into equal slots. A y above the bar gives 0, and a y at or past the bottom
	 * gives the last index, so the division never yields sections.length. For example, with a bar
	 * 260 px high and 26 sections, y = 55 gives 55 / 10 = 5.
	 */
	private int getSectionByPoint(float y) {
		if (sections == null || sections.length == 0)
			return 0;
		if (y < barRect.top + margin)
			return 0;
		if (y >= barRect.top + barRect.height() - margin)
			return sections.length - 1;
		return (int) ((y - barRect.top) / (barRect.height() / sections.length));
	}

	/**
	 * Sets progress to the start value of the new state. For the two animated states it also
	 * starts the frame loop, which FrameHandler keeps going only while showing or hiding.
	 */
	void setState(SideBarState state) {
		this.state = state;
		if (SideBarState.hidden == state) {
			progress = 0;
		} else if (SideBarState.showing == state) {
			progress = 0;
			scheduleFrame();
		} else if (SideBarState.shown == state) {
			progress = 1;
		} else if (SideBarState.hiding == state) {
			progress = 1;
			scheduleFrame();
		}
	}

	/**
	 * Clearing any pending frame first keeps at most one frame queued, so repeated calls do not
	 * speed up the animation.
	 */
	final void scheduleFrame() {
		handler.removeMessages(301239);
		handler.sendEmptyMessageAtTime(301239, SystemClock.uptimeMillis()
				+ frameDelay);
	}

	private void drawSections(Canvas c) {
		textPaint.setAlpha((int) (255 * progress));
		float sectionHeight = barRect.height() / sections.length;
		// Offset that centres one line of text vertically in its slot; adding −ascent below turns
		// the slot top into the baseline.
		float top = (float) ((sectionHeight - (textPaint.descent() - textPaint
				.ascent())) / 2.0);
		for (int i = 0; i < sections.length; i++) {
			float len = textPaint.measureText(sections[i]);
			float left = (float) ((barWidth - len) / 2.0);
			c.drawText(sections[i], barRect.left + left, barRect.top
					+ sectionHeight * i + top - textPaint.ascent(), textPaint);
		}
	}

	public final void hide() {
		if (state == SideBarState.shown || state == SideBarState.showing) {
			setState(SideBarState.hiding);
		}
	}

	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		QLog.error(TAG, "enter onSizeChanged : w " + w + " h " + h + " oldw "
				+ oldw + " oldh " + oldh);
		
		width = w;
		height = h;

		// The bar spans the full height at the right edge and is barWidth wide inside the margin.
		barRect.left = w - margin - barWidth;
		barRect.top = 0;
		
		barRect.right = w - margin;
		barRect.bottom = h;
	}

	public final void onDraw(Canvas c) {
		if (state == SideBarState.hidden) {
			return;
		}

		// A zero width means onSizeChanged has not run yet. sneakyThrow throws the checked
		// exception itself; its return type only lets the call be written as a throw.
		if (barRect.width() == 0) {
			throw sneakyThrow(new Exception("Rect not initialed!"));
		}
		backgroundPaint.setAlpha((int) (64 * progress));
		c.drawRoundRect(barRect, 5 * density, 5 * density, backgroundPaint);
		drawSections(c);

		if (currentSection >= 0) {
			QLog.verbose("SectionScroller", "current section: " + currentSection);
			float textWidth = highlightPaint.measureText(sections[currentSection]);
			textWidth += padding * 2;
			float textHeight = highlightPaint.descent() - highlightPaint.ascent();
			textHeight += padding * 2;
			
			// The bubble is centred in the whole view, not in the bar, and sized to the letter
			// plus padding on each side.
			bubbleRect.left = (width - textWidth) / 2;
			bubbleRect.top = (height - textHeight) / 2;
			bubbleRect.right = bubbleRect.left + textWidth;
			bubbleRect.bottom = bubbleRect.top + textHeight;
			c.drawRoundRect(bubbleRect, 5 * density, 5 * density, bubblePaint);
			c.drawText(sections[currentSection], bubbleRect.left + padding, bubbleRect.top + padding - highlightPaint.ascent(), highlightPaint);
		}
	}

	public final void setHideOnRelease(boolean hideOnRelease) {
		this.hideOnRelease = hideOnRelease;
	}
	
	public final boolean isInSideBar(float x, float y) {
		return (x >= barRect.left && x <= barRect.left + barRect.width() && y >= barRect
				.top && y <= barRect.top + barRect.height())
				&& !disabled;
	}

	public final boolean onTouchEvent(MotionEvent ev) {
		QLog.debug(TAG, "enter onTouchEvent ev : " + ev.toString());
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			if (isInSideBar(ev.getX(), ev.getY())) {
				// A touch while hidden or hiding restarts the fade-in from 0; showing or shown
				// keep their progress.
				if (state == SideBarState.hidden
						|| state == SideBarState.hiding) {
					setState(SideBarState.showing);
				}
				currentSection = getSectionByPoint(ev.getY());
				QLog.debug("SectionScroll ACTION_DOWN getSectionByPoint : ", ""
						+ currentSection);
				listener.onSectionSelected(currentSection);
				scrolling = true;
			}
			
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Releasing clears the bubble; the bar itself stays unless hideOnRelease is set.
			currentSection = -1;
			if (hideOnRelease) {
				this.hide();
			}
			scrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves count only after a DOWN inside the bar; a move that leaves the bar keeps the
			// last section.
			if (isInSideBar(ev.getX(), ev.getY()) && scrolling) {
				currentSection = getSectionByPoint(ev.getY());
				QLog.debug("SectionScroll ACTION_MOVE getSectionByPoint : ", ""
						+ currentSection);
				listener.onSectionSelected(currentSection);
			}
			break;
		}

		return scrolling;
	}

	public final void enableTouch(boolean enable) {
		disabled = false;
		if (disabled) {
			hide();
		}
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
