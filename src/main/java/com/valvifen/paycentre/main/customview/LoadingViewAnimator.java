/*
 * Frame animator for CenLoadingView: every 33 ms it advances view.progress, sets alpha, centerY
 * and angle for the current state, and redraws. transitionTo moves NONE→SHOWING (18 frames of drop
 * and swing), SHOWING→PROGRESSING (held at centre) and any state to DISMISSING (9 frames of fall
 * and fade). A dismiss asked for during SHOWING waits in pendingState. run reposts itself in every
 * state, including NONE.
 */
package com.valvifen.paycentre.main.customview;

/** 根据不同状态改变CenLoadingView的属性。 */
final class LoadingViewAnimator implements Runnable {
	final CenLoadingView view;
	
    /** 当前的动画状态值 */
    private LoadingState state;
    /** 在{@link LoadingState#SHOWING}过程中收到的隐藏请求，显示结束后执行 */
    private LoadingState pendingState;
    /** 动画执行总计的帧数 */
    private int duration;
    /** 动画当前运行到的帧数 */
    private int elapsed;
	
    /**
     * duration stays 0 until transitionTo sets 18 for SHOWING or 9 for DISMISSING.
     */
    LoadingViewAnimator(CenLoadingView view){
		this.view = view;
		this.state = LoadingState.NONE;
		this.pendingState = LoadingState.NONE;
	}

    LoadingViewAnimator(CenLoadingView view, byte unused){
		this(view);
	}
	
	final LoadingState getState(){
		return state;
	}
	
	final void transitionTo(LoadingState newState){
		
        if (state == LoadingState.NONE && newState == LoadingState.SHOWING) {
            reset();
            state = LoadingState.SHOWING;
            pendingState = LoadingState.NONE;
            // 动画周期
            duration = 18;
            view.post(this);
        }
        
        if (state == LoadingState.SHOWING && newState == LoadingState.PROGRESSING) {
            reset();            
            state = LoadingState.PROGRESSING;
            view.post(this);
        }

        if (state == LoadingState.SHOWING && newState == LoadingState.DISMISSING) {
            pendingState = LoadingState.DISMISSING;
        }else if (newState == LoadingState.DISMISSING) {
            reset();
            state = LoadingState.DISMISSING;
            duration = 9;
            view.post(this);
        }
	}
	
	final void reset(){
        view.removeCallbacks(this);
        state = LoadingState.NONE;
        elapsed = 0;
	}

	@Override
	public final void run() {
        // progress cycles through [0, 1) in 50 frames, whatever the state.
        view.progress += 0.02f;
		view.progress %= 1f;
        
        if (state == LoadingState.SHOWING) {
            float ratio = elapsed / (float)duration;
            view.alpha = (int)(ratio * 150);
                       
            float start1 = 0.25f;
            float end1 = 1f;
            // ratio1 reaches 1 once a quarter of the show has passed, when centerY hits height/2;
            // ratio2 then spans the remaining three quarters for the swing.
            float ratio1 = Math.min(end1, ratio / start1);
            float ratio2 = Math.min(end1, Math.max(0, (ratio - start1) / (end1 - start1)));
            float height = view.getHeight();
            view.centerY = (int)((ratio1 * height / 2));
            
            if (ratio1 < 1){
            	view.angle = 360 / 50f * ratio1;
            }else{
            	// 分成五段摆动
            	int rangeStart = Math.min(5, (int)((1 - ratio2) * 5) + 1);
            	
            	// Five segments of 0.2 each: rangeStart counts down from 5 to 1 and sign
            	// alternates, easing from startAngle to 0 and then to endAngle. E.g. at elapsed 9:
            	// ratio2 is 0.333 and rangeStart is 4, so start is -5.76 and end is 4.32;
            	// realRatio is 0.667, giving an angle of 1.44.
            	float realRatio = (ratio2 % 0.2f) * 5;
            	
            	int sign = ((5 - rangeStart) % 2 == 1 ? -1: 1);
            	
            	float startAngle = sign*(rangeStart/5f)*(360/50f);
            	
            	float endAngle = -sign*((float)(rangeStart-1)/5)*(360/50f);
            	
            	if(realRatio < 0.5f){
            		// 前半段
            		float smooth = Math.max(0, Math.min(1, (realRatio * 2)));
                    view.angle = (1-smooth)*startAngle;
            	}else{
            		// 后半段
            		float smooth = Math.max(0, Math.min(1, (realRatio * 2 - 1)));
                    view.angle = smooth*endAngle;
            	}

            }

        }
         
        if (state == LoadingState.DISMISSING) {
        	// At elapsed 0 the previous alpha, angle and centerY are kept; after that, centerY
        	// moves from height/2 to height plus half the bitmap height at ratio 1 while alpha
        	// fades to 0.
        	if((elapsed+0) > 0){
        		// 隐藏，这里是从平衡位置消失的
        		float ratio = (elapsed + 0) / (float)(duration+0);
        		view.alpha = (int) ((1 - ratio) * 150);
        		// 角度恒为0这里
        		view.angle = 0;
        		view.centerY = view.getHeight()/2+ (int) (ratio*(view.getHeight()+view.centerBitmap.getHeight())/2);
        	}
        }
        
        if (state == LoadingState.PROGRESSING){
        	view.alpha = 150;
        	view.centerY = view.getHeight()/2;
        	view.angle = 0;
        }

        // PROGRESSING never advances elapsed; a finished DISMISSING returns to NONE, which keeps
        // ticking.
        if (state != LoadingState.PROGRESSING) {
        	if (elapsed < duration) {
        		elapsed += 1;
        	} else if (state == LoadingState.SHOWING) {
        		if (pendingState == LoadingState.NONE) {
        			transitionTo(LoadingState.PROGRESSING);
        		} else {
        			reset();
        			transitionTo(LoadingState.DISMISSING);
        		}
        	} else if (state == LoadingState.DISMISSING) {
        		reset();
        	}
        }
        
        view.invalidate();

    	// Removing first leaves exactly one pending frame and drops any immediate post that
    	// transitionTo just made.
    	view.removeCallbacks(this);
    	view.postDelayed(this, 33L);
	}
}
