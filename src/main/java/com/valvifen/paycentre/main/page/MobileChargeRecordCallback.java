/*
 * Reacts to taps on the recent-number list of the mobile-charge screen. Selecting a number fills
 * the phone field. Deleting one rewrites the stored history without that number and then rebuilds
 * the display through showRecentNumbers, which runs even when nothing was stored.
 */
package com.valvifen.paycentre.main.page;

import android.content.ContentValues;

import com.valvifen.paycentre.main.adapter.ItemActionListener;
import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecordDao;
import com.zentero.framework.QLog;

import org.json.JSONArray;
import org.json.JSONObject;

//处理选择了哪个号码充值
final class MobileChargeRecordCallback implements ItemActionListener {

    final CenMobileChargeActivity activity;

    MobileChargeRecordCallback(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String number) {
        activity.phoneInput.setText(number);

        activity.phoneInput.setSelection(activity.phoneInput.getText().length());
    }

    @Override
    public void onDelete(String number) {
        MobileChargeRecordDao dao = activity.rechargeHistoryLoader;
        //使用jsonArry获取完整记录
        JSONArray array = dao.loadJson();
        if (array != null && array.length() > 0) {
            try {
                JSONArray saveArray = new JSONArray();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject obj = array.optJSONObject(i);
                    //分别比较每次充值记录对应的手机号码
                    if (!obj.optString("number").equals(number)) {
                        saveArray.put(obj);
                    }
                }
                //保存除去“手机号码”的其他数据
                ContentValues contentValues = new ContentValues();
                contentValues.put("data1", saveArray.toString());
                // The filtered array replaces the whole data1 column of the row chosen by the
                // DAO's selection. If any step throws, the error is logged and the stored list
                // stays as it was.
                dao.database.updateLightApp(contentValues, dao.selection, dao.selectionArgs);
            } catch (Exception e) {
                QLog.error("MobileChargeRecordDao", e);
            }
        }
        //完成一次充值或删除记录的动作后根据最新的记录填充输入页面。
        activity.showRecentNumbers();
    }
}
