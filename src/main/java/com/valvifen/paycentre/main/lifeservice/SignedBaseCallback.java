/*
 * Base for life-service callbacks that check signatures: signParams appends the shared key from
 * LifeServiceRequest to the given string and returns its MD5.
 */
package com.valvifen.paycentre.main.lifeservice;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.MD5;

public class SignedBaseCallback extends CenBaseResponseHandler {
	public SignedBaseCallback() {
		super(false);
	}
	
	@Override
	protected final String signParams(String params) {
		return MD5.getMD5(params + LifeServiceRequest.signKey);
	}
}
