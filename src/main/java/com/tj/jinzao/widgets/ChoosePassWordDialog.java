/*
 * A password prompt in which the confirm view hands the typed text to onConfig and the exit view
 * calls onExit. Validation sits inside the listener check, so with no listener set a click does
 * nothing, not even the empty-input toast. Neither button dismisses the dialog.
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

public class ChoosePassWordDialog extends Dialog {
    private String mContent;
    private Context mContext;
    private OnClickLinstener onClickLinstener;
    private TextView config, exit;
    private EditText passWord;


    public ChoosePassWordDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ChoosePassWordDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_choose_password);
        passWord = (EditText) findViewById(R.id.passWord);
        exit = (TextView) findViewById(R.id.exit);
        config = (TextView) findViewById(R.id.config);
        config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLinstener != null) {
                    // Empty input shows a toast asking for the password and returns, so onConfig
                    // never receives an empty string.
                    if (TextUtils.isEmpty(passWord.getText())) {
                        // mContext is assigned by both constructors.
                        ToastUtils.showToast(mContext,"请输入密码");
                        return;
                    }
                    // The text is passed untrimmed, so input made only of spaces passes the
                    // emptiness check and is delivered as typed.
                    onClickLinstener.onConfig(passWord.getText().toString());
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLinstener != null) {
                    // Cancel reports without reading or clearing the field, so the typed text
                    // remains if the dialog is shown again.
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
