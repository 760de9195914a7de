/*
 * PageAttachListener that shows a newly attached page's view through
 * CenBaseTabActivity.showPageView. It does so only when currentTab is not -1 and the tab at that
 * index is this same page.
 */
package com.valvifen.paycentre;

final class TabPageSwitchListener implements PageAttachListener {

	final CenBaseTabActivity activity;

   TabPageSwitchListener(CenBaseTabActivity activity) {
       this.activity = activity;
   }

   @Override
   public final void onPageAttach(BaseTabPage page) {
       if (activity.currentTab != -1)
           if (((BaseTabPage)activity.tabs.get(activity.currentTab)) == page) {
			CenBaseTabActivity.showPageView(activity, page.view);
           }
	}
}
