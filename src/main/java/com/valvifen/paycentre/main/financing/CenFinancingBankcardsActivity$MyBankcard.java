package com.valvifen.paycentre.main.financing;

import org.json.JSONException;
import org.json.JSONObject;

class CenFinancingBankcardsActivity$MyBankcard {
	public String bankName;
	public String cardNo;
	public boolean canUnbind;
	public String bankCode;
	public String bindId;
	public String logoUrl;

	public CenFinancingBankcardsActivity$MyBankcard(JSONObject jsonData)
			throws JSONException {
		// Every field is required; getString throws JSONException when a key is missing.
		this.bindId = jsonData.getString("bindid");
		this.bankName = jsonData.getString("bank_name");
		this.logoUrl = jsonData.getString("logo_url");
		this.cardNo = jsonData.getString("card_no");
		this.bankCode = jsonData.getString("bank_code");

		String canUnbind_string = jsonData.getString("can_unbind");

		// Only the exact string "Y" allows unbinding; "y" or "N" do not.
		this.canUnbind = (canUnbind_string != null)
				&& (canUnbind_string.equals("Y"));
	}
}
