package com.tj.jinzao.fragment;

import android.content.Intent;
import android.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.AddressActivity;
import com.tj.jinzao.activity.ExchangeRecordActivity;
import com.tj.jinzao.activity.GoodsActivity;
import com.tj.jinzao.activity.InviteFriendActivity;
import com.tj.jinzao.activity.MyFansActivity;
import com.tj.jinzao.activity.MyIdentificationLiveActivity;
import com.tj.jinzao.activity.MyIdentificationOccupation1Activity;
import com.tj.jinzao.activity.MyIdentificationRealActivity;
import com.tj.jinzao.activity.MyMessageActivity;
import com.tj.jinzao.activity.PersonInfoActivity;
import com.tj.jinzao.activity.PersonZXSActivity;
import com.tj.jinzao.activity.PersonZXSEditActivity;
import com.tj.jinzao.activity.SettingsActivity;
import com.tj.jinzao.adapter.MeAdapter;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.base.RecyclerViewAdapter;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.User;
import com.tj.jinzao.widgets.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The "me" page of MainActivity: the signed-in user's name and a menu (MeAdapter rows: icon and
 * name) that opens the user's own screens.
 */
public class MeFragment extends BaseFragment implements RecyclerViewAdapter.OnItemClickListener {
    private final CopyOnWriteArrayList<Pair> mRows = new CopyOnWriteArrayList<>();
    private final List<Intent> mTargets = new ArrayList<>();
    private TextView mNameView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_me;
    }

    private void addRow(int icon, String name, Class<?> target) {
        addRow(icon, name, new Intent(mContext, target));
    }

    private void addRow(int icon, String name, Intent target) {
        mRows.add(new Pair<>(icon, name));
        mTargets.add(target);
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        mNameView = view.findViewById(R.id.tv_name);
        User user = UserManager.getInstance().getUser();
        addRow(R.mipmap.me_profile, "个人资料", PersonInfoActivity.class);
        addRow(R.mipmap.me_message, "我的消息", MyMessageActivity.class);
        addRow(R.mipmap.me_fans, "我的粉丝", new Intent(mContext, MyFansActivity.class).putExtra("tag", 1));
        addRow(R.mipmap.me_fans, "我的关注", new Intent(mContext, MyFansActivity.class).putExtra("tag", 2));
        if ("2".equals(user.getType())) {
            // a counsellor's own page, as others see it, and its editing
            addRow(R.mipmap.me_counsellor, "咨询师主页",
                    new Intent(mContext, PersonZXSActivity.class).putExtra("id", user.getYunxinAccount()));
            addRow(R.mipmap.me_counsellor, "编辑咨询师资料", PersonZXSEditActivity.class);
        }
        addRow(R.mipmap.me_verify, "实名认证", MyIdentificationRealActivity.class);
        addRow(R.mipmap.me_verify, "职业认证", MyIdentificationOccupation1Activity.class);
        addRow(R.mipmap.me_live, "申请直播", MyIdentificationLiveActivity.class);
        addRow(R.mipmap.me_shop, "积分商城", GoodsActivity.class);
        addRow(R.mipmap.me_record, "兑换记录", ExchangeRecordActivity.class);
        addRow(R.mipmap.me_address, "收货地址", AddressActivity.class);
        addRow(R.mipmap.me_invite, "邀请好友", InviteFriendActivity.class);
        addRow(R.mipmap.me_settings, "设置", SettingsActivity.class);
        MyRecyclerView list = view.findViewById(R.id.my_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(new MeAdapter(mContext, mRows));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = UserManager.getInstance().getUser();
        mNameView.setText(TextUtils.isEmpty(user.getNickname()) ? user.getMobile() : user.getNickname());
    }

    @Override
    public void onItemClick(View view, int position) {
        startActivity(new Intent(mTargets.get(position)));
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
