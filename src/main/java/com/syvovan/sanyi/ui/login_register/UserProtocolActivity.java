/*
 * Shows the user agreement, held as a constant string in this class, in a single TextView, and
 * closes when the back button is tapped. The screen has no presenter.
 */
package com.syvovan.sanyi.ui.login_register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.base.BaseActivity;

/**
 * Description: 用户协议，登录和注册页点击协议进入
 */
public class UserProtocolActivity extends BaseActivity {

    /**
     * Double newlines leave a blank line between paragraphs. The text is set as plain text, not as
     * HTML.
     */
    private static final String PROTOCOL_TEXT = "用户协议\n\n"
            + "1. 本应用为企业员工培训所用，账号由所在单位开通，仅限本人使用，请妥善保管密码。\n\n"
            + "2. 用户在学习、考试、直播和评论中应遵守法律法规及单位制度，不得发布违法、侵权或与培训无关的内容。\n\n"
            + "3. 为提供学习记录、积分和排名等服务，本应用会记录用户的学习时长、考试成绩和操作记录，仅用于培训管理，不向无关第三方提供。\n\n"
            + "4. 课程、试题等内容的权利归提供方所有，未经许可不得复制、传播。\n\n"
            + "5. 违反本协议的，平台可限制或停止相关账号的使用。\n\n"
            + "登录或注册即表示您已阅读并同意本协议。";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    /**
     * Empty: nothing on this screen uses a presenter.
     */
    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        TextView tvContent = (TextView) findViewById(R.id.tv_protocol_content);
        tvContent.setText(PROTOCOL_TEXT);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
