/*
 * Holds one multipart file part. Its header bytes are built once at construction from the owner's
 * boundary, the disposition, the content type and the transfer encoding, and end in a blank line.
 * The file itself is read only when MultipartEntity writes the body.
 */
package com.zentero.framework.http;

import com.zentero.framework.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

final class FilePart {
	final MultipartEntity owner;
	byte[] header;
	File file;

	public FilePart(MultipartEntity owner, String name,
			File file, String fileName, String contentType) {
		this.owner = owner;
		this.header = buildHeader(name, fileName, contentType);
		this.file = file;
	}

	private byte[] buildHeader(String name, String fileName,
			String contentType) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			stream.write(this.owner.boundaryStart);
			stream.write(MultipartEntity
					.contentDispositionHeader(name, fileName));
			stream.write(MultipartEntity
					.contentTypeHeader(contentType));
			stream
					.write(MultipartEntity.contentTransferHeader);
			stream.write(MultipartEntity.CRLF);
		} catch (IOException e) {
			QLog.info("HttpMultipartEntity",
					"FileParam createHeader to RequestParamBufferStream exception",
					e);
		}
		return stream.toByteArray();
	}
}
