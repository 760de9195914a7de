/*
 * Shows one discount item taken from the Intent. createIntent stores the item under "item", and
 * onCreate reads it back with that key. onCreate fills in the title bar, a banner image sized to
 * the screen width, and the title and content text, and adds a share icon only when the item has a
 * share URL.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenLoadingImageView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.mydiscount.CenMyDiscountItem;

public class CenMyDiscountDetailActivity extends CenRootActivity {
    CenMyDiscountItem item;

    private com.zentero.framework.imagecache.ImageLoader imageCache;

    public static Intent createIntent(Activity activity, CenMyDiscountItem item) {
        Intent intent = new Intent(activity, CenMyDiscountDetailActivity.class);
        // The item must be Parcelable, because onCreate reads it back with getParcelable using
        // this same key.
        intent.putExtra("item", item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_mydiscount_detail);
        // The activity expects to be started through createIntent; without extras, getExtras
        // returns null and this line throws.
        item = getIntent().getExtras().getParcelable("item");
        imageCache =
                new com.zentero.framework.imagecache.ImageLoader(
                        this,
                        (int) com.zentero.framework.util.AppUtils
                                .getScreenWidth(this),
                        getClass().getName());

        imageCache.bindActivity(this,
                getClass().getName());
        CenTitleBarLayout titleBar =
                (CenTitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle(item.name);
        CenLoadingImageView image =
                (CenLoadingImageView) findViewById(R.id.mydis_detail_img);
        LinearLayout.LayoutParams imageLp =
                (LinearLayout.LayoutParams) image.getLayoutParams();
        // Keeps a 720:292 width-to-height ratio against the screen width. For example, a 1080 px
        // screen gives 1080 / 720 * 292 = 438 px.
        imageLp.height =
                (int) (com.zentero.framework.util.AppUtils
                        .getScreenWidth(this) / 720F * 292F);
        image.setLayoutParams(imageLp);
        TextView title = (TextView) findViewById(R.id.mydis_detail_title);
        TextView content = (TextView) findViewById(R.id.mydis_detail_content);
        title.setText(item.title);
        content.setText(item.content);
        imageCache.displayImage(item.imageUrl,
                image);

        // TextUtils.isEmpty treats null and "" the same, so both leave the title bar with no share
        // icon.
        if (!TextUtils.isEmpty(item.shareUrl)) {
            titleBar.setRightIcon(R.drawable.title_bar_share_normal, new DiscountDetailShareListener(this));
        }
    }
}
