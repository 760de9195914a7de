/*
 * Singleton store for up to two server hosts and the time they were saved, kept in
 * SharedPreferences under fixed keys. saveHosts writes the hosts with a timestamp, getHosts reads
 * them back in order, and isExpired compares that timestamp with a time the caller passes in.
 * Without a preferences object the methods return fixed results: expired, not saved, and null.
 */
package com.valvifen.paycentre.push.message;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public final class HostStore {
    private SharedPreferences preferences;
    private static HostStore instance = null;

    private HostStore() {
        preferences=null;
    }

    public static HostStore getInstance() {
        if (instance == null) {
            instance = new HostStore();
        }
        return instance;
    }

    /**
     * 判断ip是否过期
     */
    public boolean isExpired(long endTime) {

        if(preferences != null){

            long startTime = preferences.getLong("host_time",0l);
            // The difference is absolute, so a stored time later than endTime also counts. A
            // missing timestamp reads as 0, so compared with a current-time endTime it is far past
            // the limit.
            long resultTime = Math.abs(startTime - endTime);
            //首先判断时间
            Log.i("hoststore","startTime-->"+startTime+"  endTime--->"+endTime+"  resultTime--->"+resultTime);
            // 43200000 ms is 12 hours; a gap of exactly 12 hours still counts as fresh.
            return resultTime > 43200000L ;
        }else{
            return true;
        }
    }

    /**
     * 保存解析到的ip地址
     *
     * @param list 解析到的ip
     * @return 保存是否成功
     */
    public boolean saveHosts(String[] list) {
        boolean result = false;
        if (preferences != null && list != null && list.length != 0) {

            SharedPreferences.Editor editor = preferences.edit();
            int len = list.length;
            // An entry that is empty or rejected by isValidHost leaves the value already stored
            // for that slot unchanged.
            if(len > 0 && !TextUtils.isEmpty(list[0]) && PushConnection.isValidHost(list[0])){
                editor.putString("host_id_one",list[0]);
                Log.i("hoststore","list[0]--->"+list[0]);
            }
            if(len > 1 && !TextUtils.isEmpty(list[1]) && PushConnection.isValidHost(list[1])){
                editor.putString("host_id_two",list[1]);
                Log.i("hoststore","list[1]--->"+list[1]);
            }
            // The timestamp is refreshed even when neither entry was stored.
            editor.putLong("host_time",System.currentTimeMillis());
            result = editor.commit();
        }
        return result;
    }

    public ArrayList getHosts(){

        if(preferences != null){
            // Returns an empty list, not null, when preferences exist but hold no hosts.
            ArrayList list = new ArrayList();
            String hostOne = preferences.getString("host_id_one", null);
            String hostTwo = preferences.getString("host_id_two", null);
            if(hostOne != null){
                list.add(hostOne);
            }
            if(hostTwo != null){
                list.add(hostTwo);
            }
            return list;
        }else{
            return null;
        }
    }
}
