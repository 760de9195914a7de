/*
 * Shows the security question entry screen. It sizes the logo from the screen width and labels the
 * single action row as define or redefine, depending on whether the user already has a question,
 * then passes that flag to the click handler.
 */
package com.valvifen.paycentre.main.security.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;

/**
 * 密保问题页
 */
public class CenSecurityQuestionActivity extends CenRootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cen_security_question);

        CenTitleBarLayout titleView = (CenTitleBarLayout) findViewById(R.id.cen_titlebar);
        titleView.setTitle(getString(R.string.cen_title_security_question));

        ImageView questionView = (ImageView) findViewById(R.id.cen_question_icon);
        ViewGroup.LayoutParams params = questionView.getLayoutParams();

        int width = this.getResources().getDisplayMetrics().widthPixels;
        // Makes the icon square at 262/720 of the screen width; a 1080-pixel-wide screen gives
        // 1080*262/720 = 393 pixels.
        params.width = params.height = width * 262 / 720;
        questionView.setLayoutParams(params);
        questionView.setBackgroundResource(R.drawable.cen_safety_logo);

        CenBaseItemView questionItem = (CenBaseItemView) findViewById(R.id.cen_setting_security_question_disabled);

        // True when the user already has a security question. The row then offers redefine, and
        // the click listener receives the same flag.
        boolean disabled = CenApplication.getUserInfo().mHasSecurityQuestion;

        if (disabled) {
            questionItem.setTitle(R.string.cen_security_question_opt_3_redefine);
        } else {
            questionItem.setTitle(R.string.cen_security_question_opt_2_define);
        }

        questionItem.setOnClickListener(new SecurityQuestionClick(this, disabled));
    }
}
