/*
 * A reply box for comments. setHint sets the placeholder and an id before or between showings. The
 * send view trims the text, rejects empty input with a toast, and otherwise passes the text and id
 * to the OnSendListener and dismisses the dialog. On creation the window spans the screen width,
 * the field takes focus, the soft keyboard is set to show, and the field gets a
 * MaxTextLengthFilter built with 200 and a limit message.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.tj.jinzao.R;
import com.tj.jinzao.utils.ToastUtils;

public class CommentDialog extends Dialog implements View.OnClickListener {

    private EditText mEditView;
    private String mHint;
    private OnSendListener mListener;
    private Context context;

    /**
     * -1 until setHint supplies an id; send passes it back unchanged.
     */
    private int mId = -1;

    /**
     * Before the first show mEditView is null, so only the fields are set and onCreate applies the
     * hint; after that, the field is cleared and the hint is changed in place.
     */
    public void setHint(String hint, int id) {
        mHint = hint;
        mId = id;
        //被打开过
        if (null != mEditView) {
            mEditView.setText("");
            mEditView.setHint(mHint);
        }
    }

    public CommentDialog(Context context) {
        super(context, R.style.Dialog);
        this.context=context;
    }

    public CommentDialog(Context context, int theme) {
        super(context, R.style.Dialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_reply);

        initLayoutParams();

        // Only the send view uses this listener, so onClick always means send.
        findViewById(R.id.tv_send).setOnClickListener(this);
        mEditView = (EditText) findViewById(R.id.edt_reply);
        mEditView.setHint(mHint);
        mEditView.setText("");
        mEditView.setFocusable(true);
        mEditView.setFocusableInTouchMode(true);
        mEditView.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mEditView.setFilters(new InputFilter[]{new MaxTextLengthFilter(200,context,"评论内容限200字以内")});
    }

    private void initLayoutParams() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Full screen width in pixels, while the height follows the content.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Trimming means a comment of only spaces counts as empty and is rejected.
        String content = mEditView.getText().toString().trim();
        if (null == content || content.equals("")) {
            ToastUtils.showToast(context,"请输入内容");
            return;
        }
        if (null != mListener) {
            // The dialog closes after a valid send even when no listener is set.
            mListener.send(content, mId);
        }
        dismiss();
    }

    /**
     * 点击发布按钮监听
     * @param listener
     */
    public void setSendListener(OnSendListener listener) {
        mListener = listener;
    }

    public interface OnSendListener {
        void send(String content, int id);
    }
}
