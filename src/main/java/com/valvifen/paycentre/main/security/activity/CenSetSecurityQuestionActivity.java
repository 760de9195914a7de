/*
 * Sets or changes the user's security question and answer. The security_action extra picks the
 * mode. Mode 1 enables a question and uses the first input for the pay password. Any other value
 * uses that input for the current answer and shows a forgot-answer link. submit sends mode 7 as a
 * modify request and sends mode 1 through pay password verification. submitSetQuestion posts the
 * pay password, the chosen question id and the new answer. The chosen question is held in
 * questionId and questionText, which start from the first entry in the user's question list.
 */
package com.valvifen.paycentre.main.security.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenConstants;
import com.valvifen.paycentre.main.customview.CenArrowItemView;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenMarkItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.security.SecurityUtils;
import com.valvifen.paycentre.main.user.CenUserInfo;
import com.valvifen.qihoopay.plugin.utils.Md5Util;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

/**
 * 设置密保问题
 */
public class CenSetSecurityQuestionActivity extends CenRootActivity {
    /**
     * Read from the intent with a default of 0. submit acts only on 7 and 1.
     */
    int securityAction;
    /**
     * In mode 1 this holds the pay password; otherwise it holds the current answer.
     * confirmAnswerEdit holds the new answer in both modes.
     */
    CenCustomEditText answerEdit;
    CenArrowItemView questionItem;
    CenCustomEditText confirmAnswerEdit;

    int questionId;
    String questionText;
    Button nextButton;

    /**
     * Builds a vertical list with one row per question in the user's list and marks the row whose
     * id equals questionId. The first row gets layout flag 0 and the rest get 1. Each row spans
     * the screen width and is 55dp tall. The list is shown as an action sheet that matches the
     * parent width.
     */
    static void showQuestionList(CenSetSecurityQuestionActivity activity) {
        LinearLayout layout = new LinearLayout(activity.getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < CenApplication.getUserInfo().mQuestionLists.size(); i++) {
            CenUserInfo.SecurityQuestion question = (CenUserInfo.SecurityQuestion) CenApplication.getUserInfo().mQuestionLists.get(i);
            CenMarkItemView view = new CenMarkItemView(activity.getApplicationContext());
            view.setTitle(question.mQuestion);
            if (activity.questionId == question.mId) {
                view.setMarkVisible(true);
            } else {
                view.setMarkVisible(false);
            }
            view.setOnClickListener(new SecurityQuestionItemListener(activity, question));
            view.applyLayoutFlags(i != 0 ? 1 : 0);
            layout.addView(view, (int) AppUtils.getScreenWidth(activity.getApplicationContext()),
                    AppUtils.dip2px(activity.getApplicationContext(), 55.0F));
        }
        activity.showActionSheet(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    static void showToast(CenSetSecurityQuestionActivity activity, String text) {
        ToastHelper.makeToast(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * With action 0 nothing is sent. For 7, the request carries the old question id from user info
     * and the old and new answers, each trimmed and hashed with the same fixed prefix. For 1, the
     * pay password is verified first, and this method sends no request itself.
     */
    static void submit(CenSetSecurityQuestionActivity activity) {
        if (activity.securityAction != 0) {
            if (activity.securityAction == 7) {
                activity.showLoading();
                RequestParams params = new RequestParams();
                params.addParam("question", Integer.toString(activity.questionId));
                params.addParam("old_question", CenApplication.getUserInfo().mQuestionId);
                params.addParam("old_answer", Md5Util.md5("360pay360" + activity.answerEdit.getText().toString().trim()));
                params.addParam("answer", Md5Util.md5("360pay360" + activity.confirmAnswerEdit.getText().toString().trim()));
                new CenBaseHttpRequest(activity)
                        .post(CenConstants.URL_MODIFY_SECURITY_QUESTION, params, new SecurityQuestionSaveCallback(activity));
            } else if (activity.securityAction == 1) {
                SecurityUtils.verifyPayPwd(activity, activity.answerEdit.getText().toString().trim(),
                        new SecurityQuestionSaveRunnable(activity), new SecurityQuestionErrorListener(activity), false);
            }
        }
    }

    /**
     * The pay password is hashed with the MD5 helper and the answer with Md5Util, both on the
     * fixed prefix plus trimmed text. Unlike mode 7, this method shows no loading.
     */
    static void submitSetQuestion(CenSetSecurityQuestionActivity activity) {
        String payPwd = activity.answerEdit.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.addParam("paypwd", MD5.getMD5("360pay360" + payPwd));
        params.addParam("question", Integer.toString(activity.questionId));
        params.addParam("answer", Md5Util.md5("360pay360" + activity.confirmAnswerEdit.getText().toString().trim()));
        new CenBaseHttpRequest(activity).post(CenConstants.URL_SET_SECURITY_QUESTION, params, new SecurityQuestionCallback(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cen_set_security_question);

        securityAction = getIntent().getIntExtra("security_action", 0);
        // The first question in the user's list becomes the default. The list must not be empty,
        // or get(0) throws.
        CenUserInfo.SecurityQuestion question = (CenUserInfo.SecurityQuestion) CenApplication.getUserInfo().mQuestionLists.get(0);
        questionId = question.mId;
        questionText = question.mQuestion;

        CenTitleBarLayout titleView = (CenTitleBarLayout) findViewById(R.id.cen_titlebar);

        TextView tips = (TextView) findViewById(R.id.cen_question_tips_text);

        CenInputItemView answer = (CenInputItemView) findViewById(R.id.cen_enter_answer);
        answerEdit = answer.getEditText();

        if (securityAction == 1) {
            titleView.setTitle(getString(R.string.cen_title_security_enable_question));
            tips.setText(R.string.cen_security_question_tips_0);

            answer.setTitle(R.string.cen_enter_answer);
            answerEdit.setHint(R.string.cen_enter_answer_hint);
            // The pay password is limited to 18 characters and masked.
            answerEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            answerEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            titleView.setTitle(getString(R.string.cen_security_question_opt_3_redefine));
            tips.setText(CenApplication.getUserInfo().mQuestionDesc);

            answer.setTitle(R.string.cen_enter_answer_0);
            answerEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            answerEdit.setHint(getString(R.string.cen_enter_answer_redefine_hint));
            // The forgot-answer link appears only outside mode 1.
            findViewById(R.id.cen_forget_answer).setVisibility(View.VISIBLE);
            findViewById(R.id.cen_forget_answer).setOnClickListener(new SetSecurityQuestionListener(this));
        }

        questionItem = (CenArrowItemView) findViewById(R.id.cen_select_question);
        questionItem.setTitle(questionText);
        questionItem.setOnClickListener(new SetSecurityQuestionSubmitListener(this));

        // One watcher is shared by both fields, so an edit to either runs the same check.
        SecurityQuestionTextWatcher watcher = new SecurityQuestionTextWatcher(this);
        answerEdit.addTextChangedListener(watcher);

        nextButton = (Button) findViewById(R.id.cen_input_next);
        nextButton.setOnClickListener(new SecurityQuestionNextListener(this));

        confirmAnswerEdit = ((CenInputItemView) findViewById(R.id.cen_confirm_answer)).getEditText();
        confirmAnswerEdit.addTextChangedListener(watcher);
    }
}
