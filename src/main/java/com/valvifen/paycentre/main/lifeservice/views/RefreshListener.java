package com.valvifen.paycentre.main.lifeservice.views;


/**
 * Reloads the records through the fragment's RecordQuery when the user pulls to refresh.
 */
final class RefreshListener implements com.zentero.framework.ui.view.RefreshListener {
    final RecordListFragment owner;

    RefreshListener(RecordListFragment ovf) {
        owner = ovf;
    }

    @Override
    public final void onRefresh() {
        owner.loader.load();
    }
}
