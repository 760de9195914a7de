/*
 * Detail page for a discount that is redeemed by charging a phone number. onCreate shows the item
 * the same way the plain detail page does, colours part of the layout's content text, and sets up
 * an 11-digit numeric phone field, a contact-pick button, a submit button, an editor-action
 * listener and a PayLauncher. onActivityResult takes a picked contact for request code 1. It
 * strips spaces, dashes and "+86" from the number and puts it in the field only if 11 characters
 * remain. The listener fields exist from construction; chargeHelper is created at the end of
 * onCreate and unregistered in onDestroy.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenLoadingImageView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.mydiscount.CenMyDiscountItem;
import com.valvifen.paycentre.pay.PayResultCallback;
import com.zentero.framework.QLog;

public class CenMyDiscountFlowChargeDetailActivity extends CenRootActivity {

    CenMyDiscountItem item;

    private com.zentero.framework.imagecache.ImageLoader imageCache;

    EditText phoneInput;

    private Button pickButton;

    Button submitButton;

    public static Intent createIntent(Activity activity, CenMyDiscountItem item) {
        Intent intent = new Intent(activity, CenMyDiscountFlowChargeDetailActivity.class);
        intent.putExtra("item", item);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is read here; every other result goes straight to
        // super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String phone = null;
            Cursor cursor = null;
            try {
                Uri uri = data.getData();
                // Any failure while reading the number is caught and logged, and phone stays null,
                // which leads to the invalid-phone toast below. Failures include a null Uri or
                // cursor, an empty result where moveToFirst fails and getString throws, or a
                // missing NUMBER column.
                cursor = getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();
                phone =
                        cursor.getString(cursor.getColumnIndexOrThrow(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
            } catch (Exception e) {
                QLog.logException("CenMyDiscountFlowChargeDetailActivity", e);
            } finally {
                // The cursor is closed whether or not the read succeeded.
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (!TextUtils.isEmpty(phone)) {
                // Example: "+86 138-0013-8000" becomes "13800138000", which has 11 characters and
                // is accepted. Every "+86" in the string is removed, not only a leading one.
                phone =
                        phone.replace(" ", "").replace("-", "").replace("+86",
                                "");
            }
            // An empty number, or one of any length other than 11, shows a toast and leaves the
            // current field text as it was.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                phoneInput.setText(phone);
                // Places the cursor after the last digit.
                phoneInput.setSelection(phone.length());
            } else {
                ToastHelper.makeToast(
                        this,
                        getString(R.string.txt_err_rech_invalid_phone),
                        Toast.LENGTH_LONG).show();
            }
        }
        // super still runs for results that were handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_mydiscount_actcharge_detail);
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

        if (!TextUtils.isEmpty(item.shareUrl)) {
            titleBar.setRightIcon(R.drawable.title_bar_share_normal, new FlowChargeDetailShareListener(this));
        }

        CenLoadingImageView image =
                (CenLoadingImageView) findViewById(R.id.mydis_charge_img);
        LinearLayout.LayoutParams imageLp =
                (LinearLayout.LayoutParams) image.getLayoutParams();
        imageLp.height =
                (int) (com.zentero.framework.util.AppUtils
                        .getScreenWidth(this) / 720F * 292F);
        image.setLayoutParams(imageLp);
        TextView title = (TextView) findViewById(R.id.mydis_charge_title);
        TextView content = (TextView) findViewById(R.id.mydis_charge_content);
        title.setText(item.title);
        // Styles the text that the layout already holds; item.content is not shown on this page.
        SpannableString ss = new SpannableString(content.getText());

        // The whole text is first greyed. The next span paints characters 5 to 10 (end index 11 is
        // exclusive) in the yellow colour resource on top of the grey. The text must be at least
        // 11 characters long, or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(new ForegroundColorSpan(Color.rgb(0x66, 0x66, 0x66)), 0,
                content.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.QcoinYellow)), 5, 11,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(ss);
        imageCache.displayImage(item.imageUrl,
                image);

        phoneInput = ((CenInputItemView) findViewById(R.id.cen_code_input)).getEditText();
        pickButton = (Button) findViewById(R.id.cen_code_pick);
        phoneInput.addTextChangedListener(phoneWatcher);
        pickButton.setOnClickListener(pickListener);
        // The 11-character cap matches the length check on numbers taken from a picked contact.
        phoneInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(11)
        });
        // The numeric input type brings up a digit keyboard.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        submitButton = (Button) findViewById(R.id.cen_mydis_submit);
        submitButton.setOnClickListener(submitListener);

        phoneInput.setOnEditorActionListener(new FlowChargeEditorActionListener(this));

        // onDestroy calls unregister on this, so it relies on onCreate having reached this line.
        chargeHelper = new com.valvifen.paycentre.pay.PayLauncher(this);
    }

    private TextWatcher phoneWatcher = new FlowChargePhoneWatcher(this);

    private com.zentero.framework.ui.ClickCallback pickListener = new FlowChargeContactPickListener(this);

    private com.zentero.framework.ui.ClickCallback submitListener = new FlowChargeSubmitListener(this);

    com.valvifen.paycentre.pay.PayLauncher chargeHelper;

    /**
     * A package-visible result listener, built with this activity so it can reach the page's
     * fields.
     */
    PayResultCallback chargeCallback = new ChargeStateListener(this);

    @Override
    protected void onDestroy() {
        chargeHelper.unregister();
        super.onDestroy();
    }
}
