/*
 * Base for a page shown in a tab of CenBaseTabActivity. The owning activity is set through the
 * public field, and the subclass builds its content in initPage and hands it over through
 * inflateView or attachView. Once the attached flag is set, each attachView call reports to the
 * PageAttachListener, which in TabPageSwitchListener shows the view only for the current tab. The
 * helper methods forward to the activity, and when it is not yet set they log an error and return
 * null.
 */
package com.valvifen.paycentre;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.zentero.framework.QLog;

public abstract class BaseTabPage {
    
    public CenBaseTabActivity activity;
    
    View view;

    protected abstract void initPage();

    public final void inflateView(int layout) {
        attachView(activity.getLayoutInflater().inflate(layout, null));
    }

    public final void attachView(View view) {
        this.view = view;
        // Without the attached flag the view is only stored. With the flag set, listener must
        // already be assigned or this call throws.
        if (attached) {
        	listener.onPageAttach(this);
        }
    }

    boolean attached;
    
    PageAttachListener listener;
    
    public void onDestroy() {

    }

    protected void onPageEvent(int code, int arg) {

    }

    public final View findView(int id) {
        // Returns null until inflateView or attachView has stored a view.
        return view != null ? view.findViewById(id) : null;
    }

    public final String getString(int id) {
        if (activity != null) {
            return activity.getString(id);
        } else {
            QLog.error("CenBaseTabPage", "Activity is not ready");
            return null;
        }
    }

    public final LayoutInflater getLayoutInflater() {
        if (activity != null) {
            return activity.getLayoutInflater();
        } else {
            QLog.error("CenBaseTabPage", "Activity is not ready");
            return null;
        }
    }

    public final void startActivityForResult(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            QLog.error("CenBaseTabPage", "Activity is not ready");
        }
    }

    public final void startActivity(Intent intent) {
        if (activity != null) {
        	activity.startActivity(intent);
        } else {
            QLog.error("CenBaseTabPage", "Activity is not ready");
        }
    }

}
