// Plain stand-in of the app's modified NIM UIKit chat screen, built in code: the session's messages
// from the in-process store, a text input with a send button, and two title actions handing on to
// the app's hooks (the app's modified UIKit declares them; the app's code never calls them itself):
// "转接" calls setMessage(name, account), "评价" asks for 1-5 stars and calls
// setCommit(the account's digits as a number, name, stars). Tapping the title (the other side's
// name) calls onTitleClicked(account), tapping a message of the other side onAvatarClicked(account).
// Extras: "account" (the other side's NIM account or the team id) and "type"
// (SessionTypeEnum, P2P when absent); "customization" is accepted and not read.
package com.netease.nim.uikit.business.session.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.netease.nimlib.sdk.InProcessStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class P2PMessageActivity extends AppCompatActivity {

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";

    private String sessionId;
    private SessionTypeEnum sessionType;

    private final List<IMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private TextView titleView;
    private ListView listView;
    private EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        readSession(getIntent());
        refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readSession(intent);
        refresh();
    }

    /** Called by "转接" with the other side's name and NIM account. */
    public void setMessage(String nickName, String userId) {
    }

    /** Called by "评价" with the digits of the other side's account as a number (0 if none), its name and the stars. */
    public void setCommit(long adviserId, String name, String stars) {
    }

    /** Called when the title, the other side's name, is tapped. */
    public void onTitleClicked(String account) {
    }

    /** Called when a message of the other side is tapped, as its avatar would be. */
    public void onAvatarClicked(String account) {
    }

    private void readSession(Intent intent) {
        sessionId = intent.getStringExtra(EXTRA_ACCOUNT);
        SessionTypeEnum type = (SessionTypeEnum) intent.getSerializableExtra(EXTRA_TYPE);
        sessionType = type == null ? SessionTypeEnum.P2P : type;
        titleView.setText(InProcessStore.displayName(sessionId));
    }

    private void refresh() {
        messages.clear();
        messages.addAll(InProcessStore.querySession(sessionId, sessionType));
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    private void send() {
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        inputView.setText("");
        refresh();
    }

    private void askStars() {
        final RatingBar ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setRating(5);
        LinearLayout holder = new LinearLayout(this);
        holder.setGravity(Gravity.CENTER);
        holder.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(this)
                .setTitle("评价")
                .setView(holder)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCommit(accountNumber(), InProcessStore.displayName(sessionId), String.valueOf((int) ratingBar.getRating()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private long accountNumber() {
        try {
            return Long.parseLong(sessionId.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(dp(12), dp(8), dp(12), dp(8));
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClicked(sessionId);
            }
        });
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView transfer = titleAction("转接");
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMessage(InProcessStore.displayName(sessionId), sessionId);
            }
        });
        titleBar.addView(transfer);
        TextView evaluate = titleAction("评价");
        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askStars();
            }
        });
        titleBar.addView(evaluate);
        root.addView(titleBar);

        listView = new ListView(this);
        listView.setDivider(null);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String from = messages.get(position).getFromAccount();
                if (!TextUtils.equals(from, InProcessStore.getAccount())) {
                    onAvatarClicked(from);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setPadding(dp(8), dp(4), dp(8), dp(4));
        inputView = new EditText(this);
        inputView.setHint("请输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);
        return root;
    }

    private TextView titleAction(String text) {
        TextView action = new TextView(this);
        action.setText(text);
        action.setPadding(dp(12), dp(4), 0, dp(4));
        return action;
    }

    private final class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            IMMessage message = getItem(position);
            boolean mine = TextUtils.equals(message.getFromAccount(), InProcessStore.getAccount());
            view.setGravity(mine ? Gravity.END : Gravity.START);
            view.setPadding(dp(12), dp(6), dp(12), dp(6));
            view.setText(InProcessStore.displayName(message.getFromAccount()) + "：" + message.getContent());
            return view;
        }
    }
}
