/*
 * A two-button confirmation dialog. The message view shows the text given to the constructor, and
 * both buttons report through one OnClickLinstener callback. The confirm view passes "1" and the
 * exit view passes an empty string, so the listener tells them apart by that value. Views are
 * looked up in onCreate, which runs when the dialog is first shown, so setTitle works only after
 * that. Neither click dismisses the dialog; the listener must do it.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tj.jinzao.R;

public class ChooseConfigDialog extends Dialog {
    private String mContent;
    private Context mContext;
    private OnClickLinstener onClickLinstener;
    private TextView btn_self, config, exit;
    private String content;

    public ChooseConfigDialog(Context context, String content) {
        super(context);
        mContext=context;
        this.content = content;
    }

    public ChooseConfigDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_choose_config);
        config = (TextView) findViewById(R.id.config);
        btn_self = (TextView) findViewById(R.id.btn_self);
        exit = (TextView) findViewById(R.id.exit);
        // With the theme-only constructor, content stays null, so the message view is given null
        // text.
        btn_self.setText(content);
        exit.setVisibility(View.VISIBLE);
        config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLinstener != null) {
                    // "1" marks the confirm button for the shared onConfig callback.
                    onClickLinstener.onConfig("1");
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLinstener != null) {
                    // An empty string marks the exit button, so a single onConfig method serves
                    // both buttons.
                    onClickLinstener.onConfig("");
                }
            }
        });
    }
    /**
     * Needs onCreate to have run first, because btn_self is only assigned there; before that this
     * call throws NullPointerException.
     */
    public void setTitle(String content){
        btn_self.setText(content);
    }

    public interface OnClickLinstener {
        void onConfig(String content);
    }

    public void setOnClickLinstener(OnClickLinstener onClickLinstener) {
        this.onClickLinstener = onClickLinstener;
    }

    public String getContent() {
        return mContent;
    }
}
