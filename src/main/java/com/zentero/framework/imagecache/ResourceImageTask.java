/*
 * An ImageTask that also keeps its ImageLoader and an int resource ID beside the key.
 */
package com.zentero.framework.imagecache;

final class ResourceImageTask extends ImageTask
{
  final ImageLoader loader;
  int resId;

  protected ResourceImageTask(ImageLoader loader, String key, int resId)
  {
    super(loader, key);
    this.loader = loader;
    this.resId = resId;
  }
}
