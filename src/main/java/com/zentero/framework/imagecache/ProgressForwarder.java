/*
 * Turns byte progress from a download into a whole percentage for a ProgressListener.
 */
package com.zentero.framework.imagecache;

import com.zentero.framework.http.handler.BytesResponseHandler;

final class ProgressForwarder extends BytesResponseHandler
{
  final ImageLoader loader;
  final ProgressListener listener;

  ProgressForwarder(ImageLoader loader, ProgressListener listener)
  {
    this.loader = loader;
    this.listener = listener;
  }

  @Override
  public final void handleProgress(int current, int total)
  {
    // Truncates toward zero, so 512 of 2048 bytes gives 25.
    int downloadProgress = (int)((float)current / total * 100.0F);
    this.listener.onProgress(downloadProgress);
  }
}
