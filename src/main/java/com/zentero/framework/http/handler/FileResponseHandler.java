/*
 * Downloads a response body into a file named after the target plus ".tmp", then renames it to the
 * target once the download completes. The constructor prepares that file and, when resuming, sets
 * the request's range from the saved byte count. parseResponse checks the length and free space,
 * writes the body from the range start and reports progress. While a sized download is in
 * progress, the temp file holds the data followed by a 4-byte int trailer.
 */
package com.zentero.framework.http.handler;

import android.os.Environment;

import com.zentero.framework.QLog;
import com.zentero.framework.http.BaseHttpRequest;
import com.zentero.framework.http.ExceptionRegistry;
import com.zentero.framework.http.ResponseHandler;
import com.zentero.framework.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 文件下载的ResponseHandler。
 * 
 */
public class FileResponseHandler extends ResponseHandler {
	static {
		ExceptionRegistry.register(SpaceNotEnoughException.class);
		ExceptionRegistry.register(ContentLengthMismatchException.class);

		ExceptionRegistry.register(SpaceNotEnoughException.class, 10);
		ExceptionRegistry.register(ContentLengthMismatchException.class, 5);
	}

	public FileResponseHandler(File t) throws IOException {
		this(t, false, null);
	}

	private boolean resumable;
	private File tempFile;

	public FileResponseHandler(File t, boolean resumable, BaseHttpRequest r)
			throws IOException {
		// Fails before touching the file system if the target is on external storage that cannot
		// be used.
		if (isOnExternalStorage(t.getAbsolutePath())
				&& !AppUtils.isExternalStorageAvailable())
			throw new FileAlreadyDownloadedException();

		if (!t.getParentFile().exists())
			t.getParentFile().mkdirs();
		if (t.exists()) {
			t.delete();
		}
		File tmp = new File(t.getAbsolutePath() + ".tmp");
		// A temp file of at least 4 bytes ends with a trailer written on an earlier interruption,
		// and that value becomes the request's range start, so r must be non-null here. For
		// example, a trailer of 300 gives rangeStart 300 with an open end.
		if (resumable && tmp.exists() && tmp.length() >= 4) {
			RandomAccessFile raf = new RandomAccessFile(tmp, "rw");
			raf.seek(raf.length() - 4);
			r.rangeStart = Math.max(raf.readInt(), 0);
			r.rangeEnd = -1;
			raf.close();
		} else {
			// Otherwise any old partial data is dropped and the download starts empty.
			tmp.delete();
			tmp.createNewFile();
		}
		this.tempFile = tmp;
		this.resumable = resumable;
	}

	private static int parseTotalLength(Header[] headers) {
		try {
			for (Header h : headers) {
				if (h.getName().toLowerCase(Locale.US).contains("content-range")) {
					String v = h.getValue();
					return Integer.valueOf(v.substring(v.indexOf('/') + 1,
							v.length()));
				}
			}
			for (Header h : headers) {
				if (h.getName().toLowerCase(Locale.US).contains("content-length")) {
					return Integer.valueOf(h.getValue());
				}
			}
		} catch (Exception e) {
			QLog.debug("FileResponseHandler", "number format error");
		}
		return -1;
	}

	private static boolean isOnExternalStorage(String path) {
		String externalDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		if (path.startsWith(externalDir)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Takes the number between the first space and the first '-' of Content-Range, for example 300
	 * from "bytes 300-999/1000". Returns 0 if the header is absent or unparsable.
	 */
	private static int parseRangeStart(Header[] headers) {
		try {
			for (Header h : headers) {
				if (h.getName().toLowerCase(Locale.US).contains("content-range")) {
					String v = h.getValue();
					return Integer.valueOf(v.substring(v.indexOf(' ') + 1,
							v.indexOf('-')));
				}
			}
		} catch (Exception e) {
			QLog.debug("FileResponseHandler", "number format error");
		}
		return 0;
	}

	@Override
	public void handleStatus(int status) {
	}

	/**
	 * 当文件下载结束时回调。
	 * 
	 * @param f
	 *            下载完成文件指针
	 */
	public void onFileDownloaded(File f) {

	}

	@Override
	public void handleSuccess(Header[] headers, Object response) {
		onFileDownloaded((File) response);
	}

	private File downloadToFile(Header[] headers, HttpEntity entity) {
		try {
			File f = tempFile;
			boolean succeed = false;
			InputStream is = entity.getContent();
			if (is != null) {
				RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
				try {
					int total = 0;
					int bytesRead;

					long totalLength = parseTotalLength(headers);
					// An unknown total (-1) is treated as chunked, which means no preallocation,
					// no trailer and no resume.
					boolean chunked = totalLength == -1;
					boolean firstLoad = tempFile.length() == 0;
					if (chunked) {
						resumable = false;
					}
					// A resumed file must be exactly the total plus the 4-byte trailer, so 1004
					// bytes fits a total of 1000. Any other size is deleted and the download
					// fails.
					if (!firstLoad && resumable) {
						long l = tempFile.length();
						if (l - 4 != totalLength) {
							tempFile.delete();
							throw new ContentLengthMismatchException();
						}
					}
					if (firstLoad && !chunked
							&& isOnExternalStorage(tempFile.getAbsolutePath())
							&& AppUtils.getExternalAvailableSize() < totalLength) {
						tempFile.delete();
						throw new SpaceNotEnoughException("external space not enough. request for "
								+ totalLength
								+ " bytes , current available size is "
								+ AppUtils.getExternalAvailableSize());
					}
					if (firstLoad && !chunked
							&& tempFile.getAbsolutePath().startsWith("/data/data")
							&& AppUtils.getInternalAvailableSize() < totalLength) {
						tempFile.delete();
						throw new SpaceNotEnoughException("internal space not enough. request for "
								+ totalLength
								+ " bytes , current available size is "
								+ AppUtils.getInternalAvailableSize());
					}
					if (firstLoad && !chunked) {
						raf.setLength(totalLength + 4);
					}
					if (resumable) {
						raf.seek(parseRangeStart(headers));
					}
					int bufferSize = 1024;
					byte[] bytes = new byte[bufferSize];
					// Counting starts at the range start so that total matches the file offset,
					// for example 300 after resuming from 300.
					total = parseRangeStart(headers);

					while ((bytesRead = is.read(bytes)) != -1) {
						total += bytesRead;
						raf.write(bytes, 0, bytesRead);
						long t = totalLength;
						// Posts bytes so far and the total at most once per 1000 ms, timed by the
						// inherited lastProgressTime.
						if (t > 0 && total >= 0
								&& System.currentTimeMillis() - lastProgressTime >= 1000) {
							lastProgressTime = System.currentTimeMillis();
							super.postMessage(super.obtainMessage(
									107, Integer.valueOf(total),
									Integer.valueOf((int) t)));
						}
						// On interruption a non-resumable temp file is deleted. A resumable one
						// stores the byte count at offset totalLength for the next constructor to
						// read.
						if (Thread.currentThread().isInterrupted()) {
							if (!resumable) {
								if (tempFile != null && tempFile.exists())
									tempFile.delete();
							} else {
								raf.seek(totalLength);
								raf.writeInt(total);
							}
							break;
						}
					}
					// Success needs an uninterrupted read that, when sized, ends exactly at the
					// total. For example, resuming at 300 and reading 700 more bytes of 1000
					// succeeds.
					if ((!Thread.currentThread().isInterrupted())
							&& (chunked || (!chunked && total == totalLength)))
						succeed = true;
					if (succeed && !chunked) {
						// Truncating to the total removes the trailer.
						raf.setLength(totalLength);
					}
				} finally {
					is.close();
					raf.close();

					// Streams are closed first, then the rename drops the 4-character ".tmp"
					// suffix. Without success the temp file itself is returned.
					if (succeed) {
						String name = tempFile.getAbsolutePath();
						name = name.substring(0, name.length() - 4);
						f = new File(name);
						tempFile.renameTo(f);
						return f;
					}
				}
			}
			return f;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	@Override
	public final Object parseResponse(Header[] headers, HttpEntity entity) {
		return downloadToFile(headers, entity);
	}

	/**
	 * Rethrows any exception, checked ones included, without wrapping it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
