/*
 * Comment list screen titled 评论列表. The CommentNew parcel passed in the intent under "list" is
 * handed to ArticleCommentListFragment, which is shown in the shared fragment layout.
 */
package com.tj.jinzao.activity;

import android.support.v4.app.Fragment;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.fragment.ArticleCommentListFragment;
import com.tj.jinzao.model.CommentNew;

public class ArticleCommentListActivity extends BaseActivity {

    private int mType;

    @Override
    protected void setupView() {
        super.setupView();
        setTitleText("评论列表");
    }

    @Override
    protected Fragment createFragment() {
        // getParcelableExtra yields null when the extra is absent, and that null goes straight to
        // newInstance.
        CommentNew list = getIntent().getParcelableExtra("list");
        return ArticleCommentListFragment.newInstance(list);
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.base_activity_fragment_layout;
    }
}
