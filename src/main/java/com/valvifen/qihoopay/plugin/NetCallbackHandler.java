/*
 * Turns the framework's JSON response callback into screen behaviour for a RootActivity. onResult
 * first hides the loading dialog when asked to. It then passes code 1 responses to the
 * onDataReceived hook and every other code to showNetError. Failures become a localized message,
 * shown either as the activity's fail dialog or as a short Toast, picked by the useDialog flag.
 * Subclasses override onDataReceived to handle the JSON; the constructors only choose which of the
 * two flags differ from their true defaults.
 */
package com.valvifen.qihoopay.plugin;

import android.widget.Toast;

import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.http.request.JsonCallback;

import org.json.JSONObject;

public class NetCallbackHandler implements JsonCallback
{
    private final RootActivity activity;

    private boolean dismissLoading = true;   //回调后是否消失Loading框
    private boolean useDialog = true;        //错误信息用对话框显示，否则用Toast

    public NetCallbackHandler(RootActivity activity){
        this.activity = activity;
    }

    public NetCallbackHandler(RootActivity activity, boolean dismissLoading){
        this.activity = activity;
        this.dismissLoading = dismissLoading;
    }

    public NetCallbackHandler(RootActivity activity, boolean dismissLoading, boolean useDialog){
        this.activity = activity;
        this.dismissLoading = dismissLoading;
        this.useDialog = useDialog;
    }

    private void showMessage(String msg){
        if(useDialog){
            activity.showFailDialog(false, msg);
        }else{
            ToastUtils.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    // 2:IO错误 3:超时 5:异常 4:空指针
    public void showNetError(int code){

        // Only codes 2 to 5 have a message; any other non-success code, such as 0 or 6, reaches
        // here and shows nothing.
        if(code == 2){
            String errorMsg = activity.getString(R.string.net_io);
            showMessage(errorMsg);

        }else if(code == 3){
            String errorMsg = activity.getString(R.string.net_timeout);
            showMessage(errorMsg);

        }else if(code == 5){
            String errorMsg = activity.getString(R.string.net_ex);
            showMessage(errorMsg);

        }else if(code == 4){
            String errorMsg = activity.getString(R.string.net_nullpointer);
            showMessage(errorMsg);
        }
    }

    @Override
    public void onResult(int responseCode, JSONObject json) {
        if(dismissLoading){
            activity.dismissLoadingDialog();
        }
        // 1: 请求成功
        if(responseCode == 1){
            onDataReceived(json);
        }else{
            showNetError(responseCode);
        }
    }

    protected void onDataReceived(JSONObject responseData) { }
}
