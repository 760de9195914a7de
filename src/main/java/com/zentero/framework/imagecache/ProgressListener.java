package com.zentero.framework.imagecache;

/**
 * Download progress of one image, as a whole percent.
 */
interface ProgressListener
{
    void onProgress(int percent);
}
