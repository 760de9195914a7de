/*
 * Page-level callbacks for the record query: loaded, failed with a description, or empty.
 */
package com.valvifen.paycentre.main.lifeservice;

public interface RecordListener {
	public void onPageLoaded(int page);
	
	public void onPageFailed(int page, String desc);
	
	public void onNoRecords(int page);
}
