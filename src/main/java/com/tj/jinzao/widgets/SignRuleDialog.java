/*
 * Builds the sign-in rules dialog through its Builder: create() makes the dialog and hands it,
 * with the title, the rule text and the button label, to SignDialog.setupCard. The private
 * constructor leaves the Builder as the only way for other classes to make one.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog with the sign-in rules; it is closed with its own button.
 */
public class SignRuleDialog extends Dialog {

    private SignRuleDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public SignRuleDialog create() {
            SignRuleDialog dialog = new SignRuleDialog(mContext);
            SignDialog.setupCard(dialog, mContext, "签到规则",
                    "1. 每天可签到一次，签到即可获得积分；\n2. 完成每日任务和成长任务可获得更多积分；\n3. 积分可在积分商城兑换商品。",
                    "我知道了");
            return dialog;
        }
    }
}
