/*
 * Shows the user's recent conversations and opens the matching chat when one is tapped.
 * createFragment returns a RecentContactsFragment whose callback routes taps by session type.
 * One-to-one sessions go to ChatActivity with the contact id and the common P2P customization, and
 * team sessions go through NimUIKit.startTeamSession. Tip-message digests are read from the
 * "content" key of the latest message's remote extension. The right title button opens a bottom
 * sheet with a new-group entry, a my-friends entry and an exit.
 */
package com.tj.jinzao.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tandong.bottomview.view.BottomView;
import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecentActivity extends BaseActivity {

    /**
     * Replaced with a new sheet on every showPopWindow call; the click listeners read this field,
     * so they always dismiss the sheet created most recently.
     */
    private BottomView bottomView;

    @Override
    protected Fragment createFragment() {
        return getRecentContactsFragment();
    }

    private void showPopWindow() {
        bottomView = new BottomView(this,
                R.style.BottomViewTheme_Defalut, R.layout.item_select);
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView txt_1 = (TextView) bottomView.getView().findViewById(R.id.txt_1);
        TextView txt_2 = (TextView) bottomView.getView().findViewById(R.id.txt_2);
        // The shared item_select layout is relabelled here: the first entry creates a group and
        // the second opens the friend list.
        txt_1.setText("新建群组");
        txt_2.setText("我的好友");
        TextView txt_exit = (TextView) bottomView.getView().findViewById(R.id.txt_exit);
        // Each entry starts its screen first and then dismisses the sheet, so the sheet is gone
        // when the user navigates back.
        txt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(RecentActivity.this, CreateGroupActivity.class);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });
        txt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(RecentActivity.this, FriendActivity.class);
                startActivity(intent);
                bottomView.dismissBottomView();
            }
        });
        // The exit entry only closes the sheet.
        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected int getRightButtonResId() {
        return R.drawable.add;
    }

    @Override
    protected void clickRightButton() {
        showPopWindow();
    }

    private Fragment getRecentContactsFragment() {
        RecentContactsFragment fragment = new RecentContactsFragment();
        // Tells the fragment which container id it is placed in inside
        // base_activity_fragment_layout.
        fragment.setContainerId(R.id.fragment_container);
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onItemClick(RecentContact recent) {
                // Only P2P and Team sessions react to a tap; any other session type falls to the
                // default branch and nothing happens.
                switch (recent.getSessionType()) {
                    case P2P:
                        Intent intent = new Intent();
                        intent.putExtra("account", recent.getContactId());
                        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
                        intent.setClass(RecentActivity.this, ChatActivity.class);
                        // With CLEAR_TOP and SINGLE_TOP, an existing ChatActivity in the task is
                        // brought forward and receives this intent, and activities above it are
                        // closed, instead of a second chat screen being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        break;
                    case Team:
                        // Team sessions are opened with a null customization, unlike the P2P
                        // branch.
                        NimUIKit.startTeamSession(RecentActivity.this, recent.getContactId(), null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // The digest comes from the contact's latest message, looked up by its uuid in a
                // one-element list with a blocking query on the calling thread.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                // If no message is found, or it has no remote extension or an empty one, the
                // method falls through to null.
                if (msgs != null && !msgs.isEmpty()) {
                    Map<String, Object> content = msgs.get(0).getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        // Returns the value stored under "content"; a missing key also yields
                        // null.
                        return (String) content.get("content");
                    }
                }

                return null;
            }

            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {

            }
        });
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_layout;
    }
}
