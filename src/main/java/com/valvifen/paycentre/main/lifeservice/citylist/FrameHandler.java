/*
 * Runs the side bar's show and hide animation one frame at a time. Each message moves the view's
 * progress a fifth of the way toward its target. Once progress is within 0.1 of the target, the
 * view is set to its final state; otherwise the next frame is scheduled. The view is held weakly,
 * so frames stop once it is gone.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class FrameHandler extends Handler
{
    private WeakReference ownerRef;

    public FrameHandler(SideBarView view)
    {
    	this.ownerRef = new WeakReference(view);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        removeMessages(301239);
        SideBarView view = (SideBarView)ownerRef.get();
        if (view == null) {
        	return;
        }
        if (SideBarState.showing == view.state) {
            // Starting from 0, progress runs 0.2, 0.36, 0.488… (1 − 0.8ⁿ) and passes 0.9 on frame
            // 11, about 330 ms at 30 ms a frame.
            view.progress += (1.0F - view.progress) * 0.2;
            if (view.progress > 0.9)
            {
            	view.setState(SideBarState.shown);
            } else
            {
            	view.scheduleFrame();
            }
        } else if (SideBarState.hiding == view.state) {
            view.progress -= view.progress * 0.2;
            if (view.progress < 0.1)
            {
            	view.setState(SideBarState.hidden);
            } else
            {
            	view.scheduleFrame();
            }
        }
        view.listener.onSectionsCleared();
    }
}
