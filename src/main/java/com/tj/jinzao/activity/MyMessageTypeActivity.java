/*
 * Reads the "type" extra, defaulting to 1, and passes it to MyMessageTypeFragment. The title
 * depends on the type: 1 gives the comments-and-mentions title, and any other value gives the
 * likes-and-favourites title.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.MyMessageTypeFragment;

/**
 * 系统根据type展示消息 参数mType 1:评论和@ 其他:赞和收藏
 */
public class MyMessageTypeActivity extends BaseActivity {
    private int mType;

    @Override
    protected void setupView() {
        super.setupView();
        // The title comes from the mType that createFragment set. If mType were still 0 here, the
        // likes title would show.
        setTitleText(mType == 1 ? "评论和@" : "赞和收藏");
    }

    @Override
    protected Fragment createFragment() {
        // If the extra is missing, the default of 1 picks the comments-and-mentions view.
        mType = getIntent().getIntExtra("type", 1);
        return MyMessageTypeFragment.newInstance(mType);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_layout;
    }

    /**
     * 左side 显示图标
     */
    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }
}
