/*
 * Posted with a delay by UserInfoPage.onPageEvent; when run, it starts the page's pull-to-refresh.
 */
package com.valvifen.paycentre.main.page;

final class DelayedRefreshRunnable implements Runnable {

    final UserInfoPage page;

    DelayedRefreshRunnable(UserInfoPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.refreshLayout.startRefresh();
    }
}
