package com.valvifen.paycentre.main.lifeservice.views;

import com.valvifen.paycentre.VoidCallback;

/**
 * Runs when a location request finishes. It clears the adapter's loading flag and refreshes the
 * adapter so the location row is rebuilt.
 */
final class LocateCallback implements VoidCallback {
    final LocateClickListener owner;

    LocateCallback(LocateClickListener lcl) {
        owner = lcl;
    }

    @Override
    public final void execute() {
        owner.owner.loading = false;
        owner.owner.notifyDataSetChanged();
    }
}
