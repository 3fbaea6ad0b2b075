/*
 * Shows a bottom-anchored dialog with up to three wheel pickers, one for each non-null list passed
 * to setData. setData must be called before the dialog is first shown, because onCreate reads the
 * stored lists and counts. Each wheel's selection is stored as an index and reported to the
 * listener while it moves. Confirm looks each index up in its list, hands the three strings (null
 * for hidden wheels) to onValueChanged and dismisses; refreshData swaps one wheel's list once the
 * dialog exists.
 */
package com.tj.jinzao.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tj.jinzao.R;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.utils.Utils;

import java.util.List;

public class ChooseBottomDialog extends Dialog implements View.OnClickListener {
	WheelView mWheelView1;
	WheelView mWheelView2;
	WheelView mWheelView3;
	private List<String> mListStr1, mListStr2, mListStr3;
	protected Activity mContext;
	private OnWheelValueListener mListener;
	/**
	 * Number of non-null lists, used to split the screen width between the shown wheels.
	 */
	private int mCount;
	private int mSelectedIndex1;
	private int mSelectedIndex2;
	private int mSelectedIndex3;
	private String mDefaultValue1, mDefaultValue2, mDefaultValue3;
	public ChooseBottomDialog(Activity context) {
		super(context, R.style.Theme_Dialog_From_Bottom);
		mContext = context;

		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_wheelview);
		mWheelView1 = (WheelView) findViewById(R.id.wheel_view_1);
		mWheelView2 = (WheelView) findViewById(R.id.wheel_view_2);
		mWheelView3 = (WheelView) findViewById(R.id.wheel_view_3);
		initLayoutParams();
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
		mWheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// The wheel's reported index is stored one lower, and confirm reads the list with
				// that stored value.
				mSelectedIndex1 = selectedIndex - 1;
				if(mListener != null){
					mListener.onValueChanging(mSelectedIndex1, 0);
				}
			}
		});
		mWheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				mSelectedIndex2 = selectedIndex - 1;
				if(mListener != null){
					mListener.onValueChanging(mSelectedIndex2, 1);
				}
			}
		});
		mWheelView3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				mSelectedIndex3 = selectedIndex - 1;
				if(mListener != null){
					mListener.onValueChanging(mSelectedIndex3, 2);
				}
			}
		});
		// Each shown wheel gets an equal share of the screen width; with no list given to setData,
		// mCount is 0 and this division throws ArithmeticException.
		int width = Constant.SCREEN_WIDTH / mCount;

		// One params object is shared by every shown wheel.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.MATCH_PARENT);
		if(mListStr1 != null) {
			mWheelView1.setLayoutParams(params);
		}
		if(mListStr2 != null) {
			mWheelView2.setLayoutParams(params);
		}
		if(mListStr3 != null) {
			mWheelView3.setLayoutParams(params);
		}
		setWheelViewValue(mWheelView1, mListStr1, mDefaultValue1);
		setWheelViewValue(mWheelView2, mListStr2, mDefaultValue2);
		setWheelViewValue(mWheelView3, mListStr3, mDefaultValue3);
	}
	/**
	 * Sizes the window to the full display width and 285 dp tall, pinned to the bottom; it runs
	 * after setContentView.
	 */
	private void initLayoutParams() {
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
		lp.height = Utils.dpToPx(285f, mContext.getResources());
		lp.gravity = Gravity.BOTTOM;
		win.setAttributes(lp);
	}

	public void setData(List<String> list1, List<String> list2, List<String> list3, String defaultValue1, String defaultValue2, String defaultValue3) {
		mCount = 0;
		if(list1 != null)
			mCount++;
		if(list2 != null)
			mCount++;
		if(list3 != null)
			mCount++;
		mListStr1 = list1;
		mListStr2 = list2;
		mListStr3 = list3;
		mDefaultValue1 = defaultValue1;
		mDefaultValue2 = defaultValue2;
		mDefaultValue3 = defaultValue3;
		// A default missing from its list falls back to index 0; a non-null default with a null
		// list throws NullPointerException.
		mSelectedIndex1 = defaultValue1 == null ? 0 : Math.max(0, list1.indexOf(defaultValue1));
		mSelectedIndex2 = defaultValue2 == null ? 0 : Math.max(0, list2.indexOf(defaultValue2));
		mSelectedIndex3 = defaultValue3 == null ? 0 : Math.max(0, list3.indexOf(defaultValue3));
	}

	/**
	 * A null list hides the wheel with GONE, so it takes no room in the row.
	 */
	private void setWheelViewValue(WheelView wheelView, List<String> list, String defaultValue) {
		if(list != null){
			wheelView.setItems(list);
			wheelView.setSelection(Math.max(0, list.indexOf(defaultValue)));
		}else{
			wheelView.setVisibility(View.GONE);
		}
	}

	/**
	 * index picks wheel 0, 1 or 2, and other values do nothing. listValue must not be null, since
	 * indexOf is called on it, and the wheel fields must already be set by onCreate.
	 */
	public void refreshData(int index, List<String> listValue, String selectedValueStr) {
		if(index == 0) {
			mListStr1 = listValue;
			mDefaultValue1 = selectedValueStr;
			mSelectedIndex1 = Math.max(0, listValue.indexOf(selectedValueStr));
			setWheelViewValue(mWheelView1, listValue, selectedValueStr);
		}else if(index == 1) {
			mListStr2 = listValue;
			mDefaultValue2 = selectedValueStr;
			mSelectedIndex2 = Math.max(0, listValue.indexOf(selectedValueStr));
			setWheelViewValue(mWheelView2, listValue, selectedValueStr);
		}else if(index == 2) {
			mListStr3 = listValue;
			mDefaultValue3 = selectedValueStr;
			mSelectedIndex3 = Math.max(0, listValue.indexOf(selectedValueStr));
			setWheelViewValue(mWheelView3, listValue, selectedValueStr);
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel closes without calling the listener.
		if (v.getId() == R.id.tv_cancel) {
			dismiss();
		}else if (v.getId() == R.id.tv_confirm) {
			if(mListener != null) {
				// Hidden wheels yield null, and each shown wheel's string is read at its stored
				// index.
				String value1 = mListStr1 == null ? null : mListStr1.get(mSelectedIndex1);
				String value2 =  mListStr2 == null ? null : mListStr2.get(mSelectedIndex2);
				String value3 = mListStr3 == null ? null : mListStr3.get(mSelectedIndex3);
				mListener.onValueChanged(value1, value2, value3);
			}
			dismiss();
		}
	}

	public void setValueListener(OnWheelValueListener listener) {
		mListener = listener;
	}

	/**
	 * onValueChanging is called with the stored index first and the wheel number 0, 1 or 2 second,
	 * whatever the parameter names say.
	 */
	public interface OnWheelValueListener {
		void onValueChanged(String value1, String value2,  String value3);
		void onValueChanging(int index, int selectedIndex);
	}
}
