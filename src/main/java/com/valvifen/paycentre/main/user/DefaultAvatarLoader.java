/*
 * Image-load callback that rounds a loaded avatar to the ImageView's layout width and shows it,
 * falling back to the default avatar drawable when no bitmap results.
 */
package com.valvifen.paycentre.main.user;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valvifen.paycentre.R;
import com.zentero.framework.imagecache.ImageLoadCallback;
import com.zentero.framework.util.AppUtils;

public final class DefaultAvatarLoader extends ImageLoadCallback {

    final ImageView imageView;

    public DefaultAvatarLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Drawable drawable) {

        // Needs a real pixel width in the layout params; the negative MATCH_PARENT or WRAP_CONTENT
        // values are not a usable bitmap size.
        Bitmap bitmap = AvatarBitmapUtil.roundAvatar(imageView.getContext(),
                imageView.getLayoutParams().width, AppUtils.drawableToBitmap(drawable));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.cen_default_avatar);
        }
    }

}
