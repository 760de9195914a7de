/*
 * Loads images by URL for image views or for callbacks, and keeps decoded bitmaps in memory until
 * the bound activity is destroyed. displayImage and loadImage answer from the cache when they can.
 * Otherwise they create an ImageTask, record it in tasks (and in viewTasks for a view) and submit
 * it to the shared executor. On the worker, processBitmap downloads the bytes with SyncHttpRequest
 * and decodes them through a temporary file. Results and progress come back through mainHandler,
 * where deliver and waitingView drop them if the task was cancelled or its view now waits for
 * another task; release cancels every pending task and empties the cache.
 */
package com.zentero.framework.imagecache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zentero.framework.QLog;
import com.zentero.framework.http.SyncHttpRequest;
import com.zentero.framework.http.SyncHttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Loads images by URL through the http engine, decodes them down to the given size and keeps them
 * in memory until the bound activity is destroyed. Results arrive on the main thread.
 */
public class ImageLoader extends ImageResizer
{
    /**
     * The application context, so a pending download does not keep an activity alive.
     */
    private final Context context;
    private final String tag;
    // touched on the main thread only
    private final WeakHashMap<ImageView, ImageTask> viewTasks = new WeakHashMap<ImageView, ImageTask>();
    /**
     * Started tasks not yet delivered or cancelled, so release can cancel each of them; start,
     * cancel, release and deliver change it.
     */
    private final List<ImageTask> tasks = new ArrayList<ImageTask>();
    /**
     * Volatile because ImageTask.run reads it on a worker thread to skip caching after release;
     * only release sets it, and nothing sets it back to false.
     */
    volatile boolean released;

    public ImageLoader(Context context, int size, String tag)
    {
        super(context, size);
        this.context = context.getApplicationContext();
        this.tag = tag;
    }

    /**
     * When the activity is destroyed, its loads stop and its images leave memory.
     */
    public void bindActivity(final Activity activity, final String tag)
    {
        final Application application = activity.getApplication();
        // Registered on the application, which outlives the activity and reports every activity's
        // destruction, hence the identity check below.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityDestroyed(Activity destroyed)
            {
                if (destroyed == activity)
                {
                    // Unregistering drops the application's hold on this listener and on the
                    // activity it captures.
                    application.unregisterActivityLifecycleCallbacks(this);
                    release();
                    QLog.debug(tag, "image cache released");
                }
            }

            // The interface requires these methods; only destruction matters here.
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState)
            {
            }

            @Override
            public void onActivityStarted(Activity a)
            {
            }

            @Override
            public void onActivityResumed(Activity a)
            {
            }

            @Override
            public void onActivityPaused(Activity a)
            {
            }

            @Override
            public void onActivityStopped(Activity a)
            {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState)
            {
            }
        });
    }

    /**
     * A ProgressImageView is told the progress, and -1 when the image cannot be had. A later call
     * for the same view replaces this one.
     */
    public void displayImage(String url, ImageView view)
    {
        // viewTasks maps each view to the task loading for it, so a repeated call with the same
        // URL keeps the running load instead of starting again.
        ImageTask running = viewTasks.get(view);
        if (running != null)
        {
            if (TextUtils.equals(running.key, url))
            {
                return;
            }
            // Cancelling the older load keeps its late result from overwriting the image asked for
            // now.
            cancel(running);
        }
        // An empty URL, or any call after release, reports -1 at once and starts nothing.
        if (TextUtils.isEmpty(url) || released)
        {
            showProgress(view, -1);
            return;
        }
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null)
        {
            view.setImageBitmap(bitmap);
            showProgress(view, 100);
            return;
        }
        ImageTask task = new ImageTask(this, url);
        // Held weakly, as viewTasks also keys weakly, so a pending load does not keep a discarded
        // view alive.
        task.view = new WeakReference<ImageView>(view);
        viewTasks.put(view, task);
        showProgress(view, 0);
        start(task);
    }

    /**
     * No task is shared between callers, so two calls for one URL start two downloads; on an empty
     * URL or after release the callback is never called, and on a cache hit it is called before
     * this method returns.
     */
    public void loadImage(String url, ImageLoadCallback callback)
    {
        if (TextUtils.isEmpty(url) || released)
        {
            return;
        }
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null)
        {
            callback.onImageLoaded(new BitmapDrawable(resources, bitmap));
            return;
        }
        ImageTask task = new ImageTask(this, url);
        task.callback = callback;
        start(task);
    }

    @Override
    protected Bitmap processBitmap(ImageTask task, ProgressListener progressListener)
    {
        String url = String.valueOf(task.data);
        // The download runs synchronously on this worker thread.
        SyncHttpResponse response = (SyncHttpResponse)new SyncHttpRequest(context).get(url,
            new ProgressForwarder(this, progressListener));
        // Any body that is not a byte array counts as a failure; the null result makes the task
        // post a failure.
        if (!(response.body instanceof byte[]))
        {
            QLog.warn(tag, "image not loaded, state " + response.statusCode + ": " + url);
            return null;
        }
        try
        {
            return decode((byte[])response.body);
        }
        catch (IOException e)
        {
            QLog.error(tag, "image not decoded: " + url, e);
            return null;
        }
    }

    /**
     * ImageResizer decodes from a file descriptor, so the bytes pass through a temporary file.
     */
    private Bitmap decode(byte[] bytes) throws IOException
    {
        File file = File.createTempFile("image", null, context.getCacheDir());
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                out.write(bytes);
            }
            finally
            {
                // The output is closed before the file is opened for reading, so every byte is on
                // disk.
                out.close();
            }
            FileInputStream in = new FileInputStream(file);
            try
            {
                return decodeSampledBitmapFromFileDescriptor(in.getFD(), reqWidth, reqHeight, cache);
            }
            finally
            {
                in.close();
            }
        }
        finally
        {
            // Deleted whether decoding returned or threw.
            file.delete();
        }
    }

    private Bitmap getCachedBitmap(String url)
    {
        Bitmap bitmap = cache.get(url);
        // a callback may have recycled the bitmap it was handed
        if ((bitmap != null) && bitmap.isRecycled())
        {
            // Removing the entry makes the caller download the URL again.
            cache.remove(url);
            return null;
        }
        return bitmap;
    }

    private void start(ImageTask task)
    {
        // Added before submit, and future is set only after submit returns; ImageTask.cancel
        // accepts a null future, so the cancelled flag alone still stops the task.
        tasks.add(task);
        task.future = executor.submit(task);
    }

    private void cancel(ImageTask task)
    {
        // Sets the flag that deliver and waitingView check, so a result already posted is dropped
        // too.
        task.cancel();
        tasks.remove(task);
        ImageView view = (task.view == null) ? null : task.view.get();
        // The view is released only if it still waits for this task, not for a newer one.
        if ((view != null) && (viewTasks.get(view) == task))
        {
            viewTasks.remove(view);
        }
    }

    private void release()
    {
        // Set first, because run checks it before putting a bitmap into the cache.
        released = true;
        for (ImageTask task : tasks)
        {
            task.cancel();
        }
        tasks.clear();
        viewTasks.clear();
        // Offers the cached mutable bitmaps for reuse by later decodes and evicts them all.
        cache.release();
    }

    void postResult(final ImageTask task, final Bitmap bitmap)
    {
        // Called from ImageTask.run on a worker; tasks and viewTasks are changed only on the main
        // thread.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                deliver(task, bitmap);
            }
        });
    }

    void postProgress(final ImageTask task, final int percent)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ImageView view = waitingView(task);
                if (view != null)
                {
                    showProgress(view, percent);
                }
            }
        });
    }

    private void deliver(ImageTask task, Bitmap bitmap)
    {
        // Removed even when cancelled, since every started task posts exactly one result.
        tasks.remove(task);
        if (task.cancelled)
        {
            return;
        }
        // A callback is called only with a bitmap; a failed load gives it no call.
        if (task.callback != null)
        {
            if (bitmap != null)
            {
                task.callback.onImageLoaded(new BitmapDrawable(resources, bitmap));
            }
            return;
        }
        // A result nobody waits for is dropped here, though run has already cached the bitmap.
        ImageView view = waitingView(task);
        if (view == null)
        {
            return;
        }
        // Removing the entry lets a later displayImage with the same URL look in the cache again.
        viewTasks.remove(view);
        if (bitmap != null)
        {
            view.setImageBitmap(bitmap);
        }
        // On failure the view keeps whatever image it had and is told -1.
        showProgress(view, (bitmap != null) ? 100 : -1);
    }

    /**
     * The view of the task, if it is still alive and waiting for this task.
     */
    private ImageView waitingView(ImageTask task)
    {
        ImageView view = (task.view == null) ? null : task.view.get();
        // Example: a view asked for A, then for B, now maps to B's task, so A's progress and
        // result find no view.
        if (task.cancelled || (view == null) || (viewTasks.get(view) != task))
        {
            return null;
        }
        return view;
    }

    private static void showProgress(ImageView view, int progress)
    {
        // A plain ImageView gets only the image, never the progress.
        if (view instanceof ProgressImageView)
        {
            ((ProgressImageView)view).setProgress(progress);
        }
    }
}
