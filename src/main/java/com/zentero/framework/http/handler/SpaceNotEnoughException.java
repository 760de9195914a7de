package com.zentero.framework.http.handler;

import java.io.IOException;

/**
 * Thrown before writing when free storage is below the announced length.
 */
class SpaceNotEnoughException extends IOException {

	public SpaceNotEnoughException(String message) {
		super(message);
	}

}
