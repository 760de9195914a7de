package com.zentero.framework.imagecache;

/**
 * Holds a resource id alongside the string key passed on to ImageTask.
 */
final class ResourceImageTask extends ImageTask
{
  final ImageLoader loader;
  int resId;

  protected ResourceImageTask(ImageLoader paramImageLoader, String paramString, int paramInt)
  {
    super(paramImageLoader, paramString);
    this.loader = paramImageLoader;
    this.resId = paramInt;
  }
}
