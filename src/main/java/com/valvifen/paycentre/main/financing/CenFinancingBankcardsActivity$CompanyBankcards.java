package com.valvifen.paycentre.main.financing;

import com.zentero.framework.QLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CenFinancingBankcardsActivity$CompanyBankcards {
	public String companyName;
	public List cards;

	public CenFinancingBankcardsActivity$CompanyBankcards(JSONObject jsonData)
			throws JSONException {
		this.cards = new ArrayList();
		// company_name and cards are required; if either is missing, this throws and the whole
		// company is dropped.
		this.companyName = jsonData.getString("company_name");
		JSONArray jsonCardsArray = jsonData.getJSONArray("cards");

		int count = jsonCardsArray.length();

		// Each card is parsed on its own, so a bad card is logged and skipped and the others are
		// kept.
		for (int index = 0; index < count; index++)
			try {
				CenFinancingBankcardsActivity$MyBankcard myBankcard = new CenFinancingBankcardsActivity$MyBankcard(
						jsonCardsArray.getJSONObject(index));
				this.cards.add(myBankcard);
			} catch (Exception e) {
				QLog.error("CompanyBankcards", "", e);
			}
	}
}
