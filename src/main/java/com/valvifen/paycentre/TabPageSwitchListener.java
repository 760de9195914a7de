package com.valvifen.paycentre;

final class TabPageSwitchListener implements PageAttachListener {

	final CenBaseTabActivity activity;

   TabPageSwitchListener(CenBaseTabActivity activity) {
       this.activity = activity;
   }

   @Override
   public final void onPageAttach(BaseTabPage page) {
       if (activity.currentTabIndex != -1)
           if (((BaseTabPage)activity.tabPages.get(activity.currentTabIndex)) == page) {
			activity.setCurrentPageView(page.view);
           }
	}
}
