/*
 * A prompt for the live stream's topic in which confirm hands the typed text to onConfig and exit
 * calls onExit. Input is checked only when a listener is set, and neither button dismisses the
 * dialog.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.utils.ToastUtils;

public class ChooseTitleWordDialog extends Dialog {
    private String mContent;
    private Context mContext;
    private OnClickLinstener onClickLinstener;
    private TextView config, exit;
    private EditText passWord;


    public ChooseTitleWordDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ChooseTitleWordDialog(Context context, int theme) {
        super(context, theme);
        // Both constructors keep the context because the toast in the confirm handler needs it.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_choose_title);
        passWord = (EditText) findViewById(R.id.passWord);
        exit = (TextView) findViewById(R.id.exit);
        config = (TextView) findViewById(R.id.config);
        config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLinstener != null) {
                    if (TextUtils.isEmpty(passWord.getText())) {
                        ToastUtils.showToast(mContext, "请输入直播主题");
                        return;
                    }
                    onClickLinstener.onConfig(passWord.getText().toString());
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLinstener != null) {
                    // Cancel only reports; the field keeps whatever was typed.
                    onClickLinstener.onExit();
                }
            }
        });
    }

    public interface OnClickLinstener {
        void onConfig(String content);

        void onExit();
    }

    public void setOnClickLinstener(OnClickLinstener onClickLinstener) {
        this.onClickLinstener = onClickLinstener;
    }

    public String getContent() {
        return mContent;
    }
}
