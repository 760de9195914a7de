/*
 * Describes a file to upload as a multipart part; an empty or null content type becomes
 * application/octet-stream.
 */
package com.zentero.framework.http;

import android.text.TextUtils;

import java.io.File;

public final class FileParam {
	File file;
	String fileName;
	String contentType;

	public FileParam(File file,  String fileName, String contentType) {
		this.file = file;
		this.fileName = fileName;
		if (TextUtils.isEmpty(contentType))
			this.contentType = "application/octet-stream";
		else
			this.contentType = contentType;
	}
}
