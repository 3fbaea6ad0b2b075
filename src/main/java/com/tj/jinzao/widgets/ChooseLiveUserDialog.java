/*
 * A yes/no dialog for live-stream actions that turns its constructor text into a prompt and sends
 * its two buttons to separate onConfig and onExit callbacks. Two exact prompts, closing the stream
 * or leaving the live room, are shown unchanged. Any other text is taken as a user's name and
 * wrapped into a request to start a mic link with that user, or to end it when type is true.
 * Clicks do not dismiss the dialog.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.jinzao.R;

public class ChooseLiveUserDialog extends Dialog {
    private String mContent;
    private Context mContext;
    private OnClickLinstener onClickLinstener;
    private TextView btn_self, config, exit;
    private EditText passWord;
    private String content;
    private boolean type;

    public ChooseLiveUserDialog(Context context, String content,boolean type) {
        super(context);
        mContext = context;
        this.content = content;
        this.type=type;
    }

    public ChooseLiveUserDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_choose_live_user);
        passWord = (EditText) findViewById(R.id.passWord);
        exit = (TextView) findViewById(R.id.exit);
        config = (TextView) findViewById(R.id.config);
        btn_self = (TextView) findViewById(R.id.btn_self);
        // Null or empty input becomes the placeholder "xx", so it reaches the name branch below
        // and reads "请确认是否与xx进行连麦".
        if (null == content || content.equals("")) {
            content = "xx";
        }
        // Only the two exact fixed prompts are shown verbatim; every other value goes to the name
        // branch.
        if(null!=content&&!content.equals("")&&(content.equals("请确认是否关闭直播")||content.equals("请确认是否退出直播间"))){
            btn_self.setText(content);
        }else{
            btn_self.setText("请确认是否与" + content + "进行连麦");
            // When type is true this overwrites the text set just above; for example, content
            // "Tom" gives "请确认是否与Tom断开连麦".
            if (type){
                btn_self.setText("请确认是否与" + content + "断开连麦");

            }
        }
        config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLinstener != null) {
                    onClickLinstener.onConfig();
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLinstener != null) {
                    onClickLinstener.onExit();
                }
            }
        });
    }

    public interface OnClickLinstener {
        void onConfig();

        void onExit();
    }

    public void setOnClickLinstener(OnClickLinstener onClickLinstener) {
        this.onClickLinstener = onClickLinstener;
    }

    public String getContent() {
        return mContent;
    }
}
