package com.zentero.framework.imagecache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that the loader tells how far its image has come: 0 to 100, or -1 when it failed.
 */
public class ProgressImageView extends ImageView
{
    public ProgressImageView(Context context)
    {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Subclasses show the progress; the plain view only shows the image.
     */
    public void setProgress(int progress)
    {
    }

    /**
     * Shown until the loaded image replaces it, and kept when loading fails. 0 shows nothing.
     */
    public void setDefaultImage(int resId)
    {
        if (resId == 0)
        {
            setImageDrawable(null);
        }
        else
        {
            setImageResource(resId);
        }
    }
}
