package com.valvifen.paycentre.main.customview;

enum ActionSheetState{
	/** 正向播放 */
	SHOWING,
	/** 逆向播放 */
	DISMISSING,
	/** 停止在动画执行的结尾 */
	NORMAL,
	/**
	 * No animation and no dim: the run loop sets alpha 0.
	 */
	NONE
}
