/*
 * Maps page results to UI state. Page 0 comes from either the first load or a refresh; the two are
 * told apart by whether the state layout still shows LOADING. Pages above 0 come from load-more.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.customview.ViewState;
import com.valvifen.paycentre.main.lifeservice.RecordListener;

final class RecordLoadCallbackImpl implements RecordListener {
    final RecordListFragment owner;

    RecordLoadCallbackImpl(RecordListFragment rvf) {
        owner = rvf;
    }

    @Override
    public final void onPageLoaded(int page) {
        // A LOADING state means the initial load, so the full-screen state gives way to the list.
        // Otherwise a pull refresh has finished, and both gestures are reset.
        if (page == 0 && owner.stateLayout.getState() == ViewState.LOADING) {
            owner.stateLayout.showNormal();
        } else if (page == 0) {
            owner.refreshLayout.refreshSucceeded();
            owner.refreshLayout.loadMoreSucceeded();
        } else if (page > 0) {
            owner.refreshLayout.loadMoreSucceeded();
        }
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPageFailed(int page, String e) {
        // A failed initial load shows the full-screen error with a retry. A failed refresh keeps
        // the old list and shows the message in a toast.
        if (page == 0 && owner.stateLayout.getState() == ViewState.LOADING) {
            owner.stateLayout.showDefaultError(owner.reloadClickListener);
        } else if (page == 0) {
            owner.refreshLayout.refreshFailed();
            ToastHelper.makeToast(owner.getRootActivity(), e, Toast.LENGTH_LONG).show();
        } else if (page > 0) {
            owner.refreshLayout.loadMoreFailed();
        }
    }

    @Override
    public final void onNoRecords(int page) {
        // An empty first page shows the empty state, first ending a pull refresh if one was
        // running. An empty later page marks the end of the data.
        if (page == 0) {
            if (owner.stateLayout.getState() != ViewState.LOADING) {
                owner.refreshLayout.refreshFailed();
            }
            owner.stateLayout.showDefaultEmpty();
        } else {
            owner.refreshLayout.setNoMoreData();
        }
    }
}
