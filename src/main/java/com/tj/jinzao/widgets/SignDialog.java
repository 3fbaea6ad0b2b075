/*
 * setupCard builds a rounded white card with a title, a message and a button that dismisses the
 * dialog, and sets it as the dialog's content. Builder keeps the context and the score; create
 * makes a new dialog and fills it through setupCard with the score in the message. The constructor
 * is private, so outside code gets these dialogs from the Builder.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.utils.Utils;

/**
 * Dialog shown after a successful sign-in, with the points the sign-in earned.
 */
public class SignDialog extends Dialog {

    private SignDialog(Context context) {
        super(context);
    }

    /**
     * A white card with a title, a message and one button that closes the dialog. Shared with
     * {@link SignRuleDialog}.
     */
    static void setupCard(final Dialog dialog, Context context, String title, CharSequence message, String button) {
        // requestFeature must come before content is set; setContentView is the last step here.
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Base spacing of 20dp: card padding, 10dp above and 20dp below the message, and 40dp by
        // 10dp inside the button.
        int padding = Utils.dpToPx(20, context.getResources());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        // The card is at least 260dp wide.
        layout.setMinimumWidth(Utils.dpToPx(260, context.getResources()));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Utils.dpToPx(10, context.getResources()));
        layout.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18f);
        titleView.setTextColor(Color.parseColor("#333333"));
        layout.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(15f);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setPadding(0, padding / 2, 0, padding);
        layout.addView(messageView);

        TextView buttonView = new TextView(context);
        buttonView.setText(button);
        buttonView.setTextSize(16f);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(Color.parseColor("#2BB5A0"));
        buttonBackground.setCornerRadius(Utils.dpToPx(20, context.getResources()));
        buttonView.setBackground(buttonBackground);
        buttonView.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        // The dialog parameter is final so this listener can dismiss it.
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(buttonView);

        dialog.setContentView(layout);
    }

    public static class Builder {
        private final Context mContext;
        private final int mScore;

        /**
         * The score is shown in the message after a plus sign.
         */
        public Builder(Context context, int score) {
            mContext = context;
            mScore = score;
        }

        public SignDialog create() {
            // Each create returns a new dialog that is not yet shown.
            SignDialog dialog = new SignDialog(mContext);
            setupCard(dialog, mContext, "签到成功", "获得 +" + mScore + " 积分", "知道了");
            return dialog;
        }
    }
}
