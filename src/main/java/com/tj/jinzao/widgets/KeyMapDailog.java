/*
 * Builds the dialog in code in onCreateDialog, whose views capture the hint and listener passed to
 * the three-argument constructor. The anchor is hidden there and shown again in onDismiss, so
 * those two steps must stay paired. A send click does not dismiss the dialog or clear the field. A
 * dialog made with the no-argument constructor has no hint, anchor or listener, so nothing is
 * hidden and a send reaches no one.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;

/**
 * Input bar of the live room chat: a bottom dialog with an edit field (the given hint) and a
 * "发送" button that hands the text to the {@link SendBackListener}. The page's own input bar
 * (the anchor) is hidden while this one shows.
 */
public class KeyMapDailog extends DialogFragment {

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    private String mHint;
    private View mAnchor;
    private SendBackListener mListener;

    public KeyMapDailog() {
    }

    public KeyMapDailog(String hint, View anchor, SendBackListener listener) {
        mHint = hint;
        mAnchor = anchor;
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        if (window != null) {
            // Android requires the title feature to be removed before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        int padding = Utils.dpToPx(10, getResources());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        final EditText input = new EditText(getActivity());
        input.setHint(mHint);
        input.setTextSize(15f);
        input.setMaxLines(3);
        // Zero width with weight 1 lets the field take all the width the send button leaves.
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView send = new TextView(getActivity());
        send.setText("发送");
        send.setTextSize(15f);
        send.setTextColor(Color.WHITE);
        send.setBackgroundColor(Color.parseColor("#2BB5A0"));
        send.setPadding(padding * 2, padding, padding * 2, padding);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = padding;
        layout.addView(send, sendParams);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so input of only whitespace counts as
                // empty.
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    // Empty input shows the hint text as a toast and sends nothing.
                    ToastUtils.showToast(getActivity(), mHint);
                    return;
                }
                if (mListener != null) {
                    mListener.sendBack(text);
                }
            }
        });

        dialog.setContentView(layout);
        if (window != null) {
            // A transparent window background lets only the white bar show. MATCH_PARENT width and
            // bottom gravity pin it to the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // The keyboard opens with the dialog, and the window resizes so the bar sits above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Focuses the field so typing goes into it once the keyboard opens.
        input.requestFocus();
        if (mAnchor != null) {
            // INVISIBLE keeps the anchor's space in its layout, so the page does not shift while
            // the dialog shows.
            mAnchor.setVisibility(View.INVISIBLE);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs however the dialog closes, by back key or by dismiss, so the anchor comes back each
        // time.
        if (mAnchor != null) {
            mAnchor.setVisibility(View.VISIBLE);
        }
    }
}
