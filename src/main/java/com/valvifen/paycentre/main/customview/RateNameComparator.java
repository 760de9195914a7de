/*
 * Orders CenFinancingProductRate items by their date strings, compared case-insensitively,
 * character by character.
 */
package com.valvifen.paycentre.main.customview;

import com.valvifen.paycentre.main.financing.model.CenFinancingProductRate;

import java.util.Comparator;

final class RateNameComparator 
	implements Comparator
{
	final CenFinancingRateChartView chartView;

	RateNameComparator(CenFinancingRateChartView chartview)
	{
		chartView=chartview;
	}

	@Override
	public final int compare(Object object, Object object1)
	{
		// Because the Comparator is raw, any other element type throws ClassCastException, and a
		// null date throws NullPointerException.
		CenFinancingProductRate cenfinancingproductrate = (CenFinancingProductRate)object;
		CenFinancingProductRate cenfinancingproductrate1 = (CenFinancingProductRate)object1;		
		return cenfinancingproductrate.date.compareToIgnoreCase(cenfinancingproductrate1.date);
	}
}
