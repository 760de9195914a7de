/*
 * Animates the dim overlay alpha of a CenActionSheetView, one frame every 16 ms. transitionTo
 * clears queued frames through reset and posts run. run sets sheet.dimAlpha for the current state,
 * advances elapsed and switches state when a phase ends, then reposts itself until the state is
 * NORMAL or NONE. A dismiss asked for during SHOWING waits in pendingState until the fade-in ends.
 * A finished dismiss calls the sheet's dismissCallback if one is set.
 */
package com.valvifen.paycentre.main.customview;

/**
 * 控制CenActionSheetView中遮罩透明度的动画逻辑和状态
 */
final class ActionSheetAnimator implements Runnable {
    /**
     * 绑定的CenActionSheetView实例对象
     */
	final CenActionSheetView sheet;

    /**
     * 当前的动画状态值
     */
    private ActionSheetState state;    

    /**
     * 在{@link ActionSheetState#SHOWING}过程中收到的隐藏请求，显示结束后执行
     */
    private ActionSheetState pendingState;    

    /**
     * 动画执行总计的帧数
     */
    private int duration;

    /**
     * 动画当前运行到的帧数
     */
    private int elapsed;

    /**
     * 初始化绑定到一个指定CenActionSheetView，初始状态为{@link ActionSheetState#NONE}；动画持续15帧
     * 
     * @param view
     */
	ActionSheetAnimator(CenActionSheetView view) {
        this.sheet = view;
        this.state = ActionSheetState.NONE;
        pendingState = ActionSheetState.NONE;
        duration = 15;
    }

	/**
	 * The byte argument is unused. It only separates this constructor from the one-argument one.
	 */
	ActionSheetAnimator(CenActionSheetView view, byte unused) {
		this(view);
	}

    final ActionSheetState getState() {
    	return state;
    }

    /**
     * The three checks run in order, so a later one sees the state an earlier one set. Only
     * NONE→SHOWING, SHOWING→NORMAL and requests for DISMISSING act. DISMISSING starts at once from
     * every state except SHOWING, where it is deferred; other requests are ignored.
     */
    final void transitionTo(ActionSheetState newState) {    	
        if (state == ActionSheetState.NONE && newState == ActionSheetState.SHOWING) {
            reset();
            state = ActionSheetState.SHOWING;
            pendingState = ActionSheetState.NONE;
            sheet.post(this);
        }

        if (state == ActionSheetState.SHOWING && newState == ActionSheetState.NORMAL) {
            reset();            
            state = ActionSheetState.NORMAL;
            sheet.post(this);
        }

        if (state == ActionSheetState.SHOWING && newState == ActionSheetState.DISMISSING) {
            pendingState = ActionSheetState.DISMISSING;
        } else if (newState == ActionSheetState.DISMISSING) {
            reset();
            state = ActionSheetState.DISMISSING;
            sheet.post(this);
        }

    }

    /**
     * Removing this runnable first drops any pending frame, so the next transition posts one fresh
     * loop starting at frame 0.
     */
    final void reset() {
        sheet.removeCallbacks(this);
        state = ActionSheetState.NONE;
        elapsed = 0;
    }

	@Override
	public final void run() {

        if (state == ActionSheetState.SHOWING) {
            // elapsed runs from 0 to 15, so alpha rises linearly to 150; e.g. frame 6 gives 6/15 =
            // 0.4 and alpha 60.
            float ratio = elapsed / (float)duration;
            sheet.dimAlpha = (int)(ratio * 150);
        }

        if (state == ActionSheetState.DISMISSING) {
            elapsed += 1;
            float ratio = elapsed / (float)duration;
            sheet.dimAlpha = (int)((1 - ratio) * 150);
        }
        
        if (state == ActionSheetState.NORMAL){
            sheet.dimAlpha = 150;
        }
        
        if (state == ActionSheetState.NONE){
            sheet.dimAlpha = 0;
        }
        
        if (state != ActionSheetState.NORMAL){
        	if (elapsed < duration) {
        		elapsed += 1;
        	} else if (state == ActionSheetState.SHOWING) {
        		if (pendingState == ActionSheetState.NONE) {
        			transitionTo(ActionSheetState.NORMAL);
        		} else {
        			reset();
        			transitionTo(ActionSheetState.DISMISSING);
        			// Drops the immediate post made by transitionTo, so the delayed post below
        			// schedules the first dismiss frame.
        			sheet.removeCallbacks(this);
        		}
        	} else if (state == ActionSheetState.DISMISSING) {
        		reset();
                if (sheet.dismissCallback != null) {
                    sheet.dismissCallback.onDismiss();
                }
        	}
        }
        
        if (state != ActionSheetState.NORMAL && state != ActionSheetState.NONE){
        	sheet.postDelayed(this, 16L);
        }
        
        sheet.invalidate();
		
	}
}
