/*
 * Lists the user's addresses in a RecyclerView whose rows can be swiped, and lets each row be
 * edited, made the default, deleted, or returned to the calling activity. The base class drives
 * loading: requestData asks AddressPresenter for the list, and the result comes back through
 * onRequestSuccess or onRequestNoData. The list is reloaded on every resume, and canLoadMoreItems
 * returns false, so no further pages are requested.
 */
package com.tj.jinzao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.jinzao.R;
import com.tj.jinzao.activity.AddressDetailActivity;
import com.tj.jinzao.adapter.AddressListItemAdapter;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.Address;
import com.tj.jinzao.presenter.AddressPresenter;
import com.tj.jinzao.widgets.EmptyView;
import com.tj.jinzao.widgets.SwipeItemLayout;

import java.util.List;

public class AddressListFragment
		extends
			BaseDataListFragment<List<Address>, AddressPresenter, Address>
		implements
			IBaseView<List<Address>> {

	public static AddressListFragment newInstance() {
		AddressListFragment fragment = new AddressListFragment();
		// The capacity of 3 only sizes the bundle for the three entries put below.
		Bundle bundle = new Bundle(3);
		bundle.putString("tagId", String.valueOf(1));
		bundle.putInt("load_id", 1);
		bundle.putInt("layoutResId", R.layout.fragment_address_list);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected boolean resolveData(List<Address> pager) {
		return false;
	}

	@Override
	protected void itemClicked(int position, Address data) {

	}

	@Override
	public void onRequestNoData(String message) {
		setEmptyDataView();
	}

	@Override
	protected AddressPresenter createPresenter() {
		return new AddressPresenter(this);
	}

	@Override
	protected void createView(LayoutInflater inflater, View contentView) {
		mListView.addOnItemTouchListener(
				new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {
		AddressListItemAdapter adapter = new AddressListItemAdapter(mContext,
				mData);
		adapter.setListener(this);
		return adapter;
	}

	@Override
	protected void requestData() {
		mPresenter.getAddressList();
	}

	@Override
	protected boolean canLoadMoreItems() {
		return false;
	}

	@Override
	protected void setEmptyDataView() {
		mEmptyView.setVisibility(View.VISIBLE);
		mEmptyView.setState(EmptyView.State.NO_DATA, "没有内容哦");
	}

	@Override
	public void onRequestSuccess(List<Address> pager) {
		super.onRequestSuccess(pager);
		// A result holding exactly one address whose id is -1 is not shown; it triggers refresh()
		// instead, so that address never reaches mData.
		if (pager != null && pager.size() == 1
				&& pager.get(0).getId() == -1) {
			refresh();
		} else {
			// On the first page (mPageNo of 1 or less), the old rows are dropped before the new
			// ones are added, so a reload does not duplicate them.
			if (mPageNo <= 1) mData.clear();
			mData.addAll(pager);
			showListView();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		try {
			// Row views carry their adapter position under the tag R.id.position. For a view
			// without that tag, unboxing the null tag throws, and the catch below swallows it, so
			// only the base handling of that click runs.
			int pos = (int) v.getTag(R.id.position);
			Address address = mData.get(pos);
			switch (v.getId()) {
				case R.id.iv_edit :
					startActivity(new Intent(mContext, AddressDetailActivity.class)
							.putExtra("address", address));
					break;
				case R.id.btn_default :
					// Tapping default on an address that is already the default sends no request.
					if (!address.isIsDefault()) {
						mPresenter.setDefaultAddress(address.getId());
					}
					break;
				case R.id.btn_delete :
					mPresenter.deleteAddress(address.getId());
					break;
				case R.id.rl_address_layout :
					// hand the chosen address back to the calling activity
					Intent intent = new Intent();
					intent.putExtra("address", address);
					// The calling activity receives result code 100 with the chosen address under
					// the "address" extra, and then this host activity closes.
					mContext.setResult(100, intent);
					mContext.finish();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here makes edits made in AddressDetailActivity appear when the user returns to
		// this screen.
		loadData(true, false);
	}

	/**
	 * This is called by the generated binding when bt_add_address is clicked. It opens the detail
	 * screen without an "address" extra, unlike the edit path.
	 */
	void addAddress() {
		startActivity(new Intent(mContext, AddressDetailActivity.class));
	}

}
