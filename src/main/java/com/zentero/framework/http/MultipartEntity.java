/*
 * Builds a multipart/form-data body whose parts are separated by a random UUID boundary. Text and
 * stream parts are written into an in-memory buffer as they are added, while file parts keep a
 * prebuilt header and the File, whose bytes are read from disk each time writeTo runs. writeTo
 * emits the buffer, then each file part, then the closing boundary, and reports cumulative bytes
 * to the listener against the total from getContentLength. Because the buffer goes first, all text
 * and stream parts come before all file parts, whatever order they were added in.
 */
package com.zentero.framework.http;

import com.zentero.framework.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

final class MultipartEntity implements HttpEntity {
	/**
	 * Reset at the start of each writeTo and passed to the listener's onProgress as current and
	 * total.
	 */
	private int writtenBytes;
	private int totalBytes;
	private ByteArrayOutputStream buffer;
	private List fileParts;
	private String boundary;
	byte[] boundaryStart;
	private byte[] boundaryEnd;
	private ResponseCallback listener;
	static final byte[] CRLF = "\r\n".getBytes();
	static final byte[] contentTransferHeader = "Content-Transfer-Encoding: 8bit\r\n"
			.getBytes();

	MultipartEntity(ResponseCallback callback) {
		this.buffer = new ByteArrayOutputStream();
		this.fileParts = new ArrayList();

		this.boundary = UUID.randomUUID().toString();

		// The UUID string is 36 characters, so boundaryStart is 40 bytes and boundaryEnd is 42
		// bytes.
		this.boundaryStart = ("--" + this.boundary + "\r\n").getBytes();

		this.boundaryEnd = ("--" + this.boundary + "--\r\n").getBytes();

		this.listener = callback;
	}

	private void updateProgress(int count) {
		this.writtenBytes += count;
		if (this.listener != null)
			this.listener.onProgress(this.writtenBytes, this.totalBytes);
	}

	static byte[] contentTypeHeader(String contentType) {
		return ("Content-Type: " + contentType + "\r\n").getBytes();
	}

	static byte[] contentDispositionHeader(String name,
			String fileName) {
		return ("Content-Disposition: form-data; name=\"" + name
				+ "\"; filename=\"" + fileName + "\"\r\n").getBytes();
	}

	final void addFilePart(String name, File file,
			String fileName, String contentType) {
		this.fileParts.add(new FilePart(this, name, file,
				fileName, contentType));
	}

	/**
	 * Each text part is the opening boundary, a name-only disposition, a text/plain type, a blank
	 * line, the value and a closing CRLF.
	 */
	final void addStringPart(String name, String value) {
		try {
			this.buffer.write(this.boundaryStart);
			this.buffer
					.write(("Content-Disposition: form-data; name=\""
							+ name + "\"\r\n").getBytes());
			this.buffer.write(contentTypeHeader("text/plain; charset=UTF-8"));
			this.buffer.write(CRLF);
			this.buffer.write(value.getBytes());
			this.buffer.write(CRLF);
		} catch (IOException e) {
			QLog.info("HttpMultipartEntity",
					"addParam to RequestParamBufferStream exception",
					e);
		}
	}

	/**
	 * Reads the whole stream into the buffer in 4 KB chunks and then closes it, so a stream can be
	 * added only once; a read failure propagates to the caller, while a close failure is only
	 * logged.
	 */
	final void addStreamPart(String name, String fileName,
			InputStream stream, String contentType) throws IOException {
		this.buffer.write(this.boundaryStart);
		this.buffer.write(contentDispositionHeader(name,
				fileName));
		this.buffer.write(contentTypeHeader(contentType));
		this.buffer.write(contentTransferHeader);
		this.buffer.write(CRLF);

		byte[] chunk = new byte[4096];
		int read;
		while ((read = stream.read(chunk)) != -1) {
			this.buffer.write(chunk, 0, read);
		}
		this.buffer.write(CRLF);
		this.buffer.flush();
		try {
			stream.close();
		} catch (IOException e) {
			QLog.debug("HttpMultipartEntity",
					"Cannot close input stream", e);
		}
	}

	public final void consumeContent() {
	}

	/**
	 * Builds the full body in memory with the listener detached, so reading the content reports no
	 * progress; the finally block restores the listener even if writing fails.
	 */
	@Override
	public final InputStream getContent() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ResponseCallback callback = this.listener;
		this.listener = null;
		try {
			writeTo(out);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot build multipart content", e);
		} finally {
			this.listener = callback;
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public final Header getContentEncoding() {
		return null;
	}

	/**
	 * Example: a 200-byte buffer plus one 1000-byte file with a 150-byte header gives 200 + 1000 +
	 * 2 + 150 + 42 = 1394. A missing file counts as zero bytes, since File.length returns 0 for
	 * it.
	 */
	@Override
	public final long getContentLength() {
		long total = this.buffer.size();
		Iterator iterator = this.fileParts.iterator();
		while (iterator.hasNext()) {
			FilePart filePart = (FilePart) iterator.next();
			long fileLength = filePart.file.length();

			long partLength = fileLength + CRLF.length + filePart.header.length;
			if (partLength < 0L) {
				QLog.error("HttpMultipartEntity", "get FileParam length failed.");
				return -1L;
			}
			total += partLength;
		}
		total += this.boundaryEnd.length;
		return total;
	}

	@Override
	public final Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary="
				+ this.boundary);
	}

	public final boolean isChunked() {
		return false;
	}

	/**
	 * Repeatable because the buffer is kept and each file is reopened on every writeTo.
	 */
	public final boolean isRepeatable() {
		return true;
	}

	public final boolean isStreaming() {
		return false;
	}

	public final void writeTo(OutputStream out) throws IOException {
		this.writtenBytes = 0;
		this.totalBytes = (int) getContentLength();

		this.buffer.writeTo(out);
		updateProgress(this.buffer.size());

		Iterator iterator = this.fileParts.iterator();
		while (iterator.hasNext()) {
			FilePart filePart = (FilePart) iterator.next();
			out.write(filePart.header);
			filePart.owner.updateProgress(filePart.header.length);

			// Each file is opened only when it is written, and the finally block closes it even if
			// a write fails.
			FileInputStream fileStream = new FileInputStream(
					filePart.file);
			try {

			byte[] chunk = new byte[4096];
			int read;
			while ((read = fileStream.read(chunk)) != -1) {
				out.write(chunk, 0, read);
				filePart.owner.updateProgress(read);
			}

			out.write(CRLF);
			filePart.owner.updateProgress(CRLF.length);
			out.flush();
			} finally {
			try {
				fileStream.close();
			} catch (IOException e) {
				QLog.debug("HttpMultipartEntity", "Cannot close input stream",
						e);
			}
			}

		}

		out.write(this.boundaryEnd);
		updateProgress(this.boundaryEnd.length);
	}
}
