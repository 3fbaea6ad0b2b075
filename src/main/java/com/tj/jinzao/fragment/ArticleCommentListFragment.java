/*
 * Shows one comment followed by its replies in a vertical RecyclerView. newInstance stores the
 * comment as a Parcelable argument along with the layout resource to use. setupViews reads the
 * comment back and builds a new list with the comment first and its circle comments after. It then
 * hands that list to ArticleCommentListItemAdapter.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tj.jinzao.R;
import com.tj.jinzao.adapter.ArticleCommentListItemAdapter;
import com.tj.jinzao.base.BaseFragment;
import com.tj.jinzao.model.CommentNew;
import com.tj.jinzao.widgets.EmptyView;
import com.tj.jinzao.widgets.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentListFragment extends BaseFragment {

	private static final String ARG_TAG_ID = "ARG_TAG_ID";

	public static ArticleCommentListFragment newInstance(CommentNew cn) {
		final ArticleCommentListFragment fragment = new ArticleCommentListFragment();
		Bundle bundle = new Bundle(3);
		bundle.putInt("layoutResId", R.layout.base_fragment_item_layout);
		bundle.putParcelable(ARG_TAG_ID, cn);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void setupViews(LayoutInflater inflater, View view) {
		super.setupViews(inflater, view);
		myList.setLayoutManager(new LinearLayoutManager(mContext));

		// Only newInstance puts ARG_TAG_ID. A fragment created any other way gets null here, and
		// the next line then throws.
		final CommentNew ac = getArguments().getParcelable(ARG_TAG_ID);

		// the main comment is shown first, followed by its replies
		List<CommentNew> acList = new ArrayList<>(ac.getCircleComments());
		// Needs getCircleComments() to return a non-null list. The parent takes index
		// 0, so its replies start at index 1.
		acList.add(0, ac);
		// For example, a comment with two replies gives a three-item list: the comment at index 0
		// and the replies at indices 1 and 2.
		ArticleCommentListItemAdapter adapter = new ArticleCommentListItemAdapter(acList);
		myList.setAdapter(adapter);
	}

	/**
	 * These fields are package-private so that the generated
	 * ArticleCommentListFragment_ViewBinding can assign and clear them directly.
	 */
	@BindView(R.id.top_view)
	ImageView topView;
	@BindView(R.id.empty_view)
	EmptyView emptyView;
	@BindView(R.id.empty_text)
	TextView emptyText;
	@BindView(R.id.my_list)
	MyRecyclerView myList;
	@BindView(R.id.my_refresh_layout)
	SwipeRefreshLayout myRefreshLayout;

}
