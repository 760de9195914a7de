/*
 * Hosts a bill-list fragment under a title, for one or more ChargeType columns passed in the
 * Intent.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvifen.paycentre.CenFragment;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.record.BillListFragment;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;

public class CenTradeBillActivity extends CenRootActivity {

    public static Intent createIntent(Activity activity, String title, ChargeType... column) {
        Intent intent = new Intent(activity, CenTradeBillActivity.class);
        intent.putExtra("title", title);
        // The varargs array is stored as a Serializable extra.
        intent.putExtra("column", column);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_tradebill_main);

        CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle(getIntent().getExtras().getString("title"));
        // The value is read as Object[] and copied element by element, because the array read back
        // may not keep its ChargeType[] type.
        Object[] temp = (Object[]) getIntent().getExtras().getSerializable("column");
        ChargeType[] array = new ChargeType[temp.length];
        for (int i = 0; i < temp.length; i++)
            array[i] = (ChargeType) temp[i];

        CenFragment billListFragment =
                BillListFragment.newInstance(array);
        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would create a duplicate. The instance built above is then unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.tradebill_main_container, billListFragment).commit();
        }
    }
}
