package com.valvifen.paycentre.main.customview;

/** 仅记录CenLoadingView的动画状态，不处理业务逻辑 */
enum LoadingState{
	/** 正向播放刚显现场景动画 */
	SHOWING,
	/** 正放隐藏黑色小球 */
	DISMISSING,
	/** 停留在中心位置的加载状态 */
	PROGRESSING,
	
	/**
	 * Idle. It is also the state after reset.
	 */
	NONE
}
