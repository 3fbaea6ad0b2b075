/*
 * Shows the recent-contacts list in its own screen and sends taps on it to the matching chat
 * screen. onCreate builds the list fragment through getRecentContactsFragment, puts it into
 * fragment_container and makes the back control close the activity. The fragment's callback opens
 * team sessions through NimUIKit and opens one-to-one chats by loading a chat activity class by
 * name. It also supplies tip-message digests taken from the stored message's remote extension.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Fragment recfragment=getRecentContactsFragment();
        if(recfragment!=null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace swaps out any fragment already held by the container, so only one list is
            // shown even when the activity is recreated.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container,recfragment)
                    .commit();
        }
        findViewById(R.id.back_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.this.finish();
            }
        });
    }

    private Fragment getRecentContactsFragment() {
        // RecentContactsFragment
        RecentContactsFragment fragment = new RecentContactsFragment();
        fragment.setContainerId(R.id.fragment_container);
        // 设置自定义消息被点击的逻辑处理
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {

            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only Team and P2P sessions open anything; every other session type falls to
                // default and the tap does nothing.
                switch (recent.getSessionType()) {
                    case Team:
                        NimUIKit.startTeamSession(MessageActivity.this, recent.getContactId(), null);
                        break;
                    case P2P:
                        try {
                            Intent intent = new Intent();
                            intent.putExtra("account", recent.getContactId());
                            intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
                            // The chat activity is resolved by its fully-qualified name at
                            // runtime, so this module needs no compile-time reference to it; if
                            // the class cannot be found the catch prints the trace and no screen
                            // opens.
                            intent.setClass(MessageActivity.this, Class.forName("com.tj.jinzao.activity.ChatActivity"));
                            // If that chat activity is already in the task, the activities above
                            // it are cleared and the existing instance receives this intent
                            // instead of a second copy being stacked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String msgId = recent.getRecentMessageId();
                // The lookup takes a list of uuids, so the single recent-message id is wrapped in
                // a one-element list.
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    // The digest is the value stored under the "content" key of the remote
                    // extension; a missing key yields null, and a non-String value would make the
                    // cast throw.
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }
                // Null is returned when the message is not found locally or carries no extension
                // data.
                return null;
            }
        });
        return fragment;
    }
}
