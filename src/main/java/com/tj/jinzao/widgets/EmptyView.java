/*
 * Shows a placeholder that swaps between a loading indicator and an image plus text for empty,
 * server-error or network-error results. The constructor inflates the layout and finds the three
 * child views. Callers change the display only through the setState overloads, which store the
 * image resource and text and then redraw through internalSetState when something has actually
 * changed. Until the first such change, visibility is whatever the inflated layout defines, even
 * though mState starts as LOADING.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.R;

/**
 * 自定义空白View用以显示列表加载无数据，网络错误，或者服务器错误
 */
public final class EmptyView extends LinearLayout {

    //各种状态对应的状态值
    public static enum State {
        LOADING,
        NO_DATA,
        SERVER_ERROR,
        NETWORK_ERROR
    }

    //状态值数组，用以缓存
    public static State[] stateValues;

    //加载中显示的进度控件
    private View mLoadingView;

    //空白或出错时显示的图片和文字
    private ImageView mEmptyView;
    private TextView mTextView;

    //当前的状态
    private State mState = State.LOADING;

    //空白时文字
    private String mEmptyString;

    //图片资源
    private int mEmptyImageRes;
    private int mEmptyNetErrorRes;

    //构造函数
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //如果stateValues为null，赋值
        if (stateValues == null) {
            stateValues = State.values();
        }

        //加载布局
        LayoutInflater.from(context).inflate(R.layout.empty_view, this, true);

        //初始化各个控件
        mLoadingView = findViewById(R.id.empty_view_progress);
        mTextView = (TextView) findViewById(R.id.empty_view_text);
        mEmptyView = (ImageView) findViewById(R.id.empty_view_image);
    }

    //构造函数
    public EmptyView(Context context) {
        this(context, null);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * 根据状态显示对应控件
     */
    private void internalSetState() {
        // SERVER_ERROR and NETWORK_ERROR render identically, with the same image and string
        // resource. Only NO_DATA shows the caller-supplied text. A zero custom resource falls back
        // to the bundled default image.
        switch (mState) {
            case LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case SERVER_ERROR:
                mLoadingView.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setImageResource(mEmptyNetErrorRes == 0 ?
                        R.mipmap.empty_view_network_error : mEmptyNetErrorRes);
                mTextView.setText(R.string.empty_net_error);
                break;
            case NETWORK_ERROR:
                mLoadingView.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setImageResource(mEmptyNetErrorRes == 0 ?
                        R.mipmap.empty_view_network_error : mEmptyNetErrorRes);
                mTextView.setText(R.string.empty_net_error);
                break;
            case NO_DATA:
                mLoadingView.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setImageResource(mEmptyImageRes == 0 ?
                        R.mipmap.empty_view_no_data : mEmptyImageRes);
                mTextView.setText(mEmptyString);
                break;
            default:
                break;
        }
    }

    public final State getState() {
        return mState;
    }

    /**
     * 更改当前状态
     *
     * @param state       需要改变的状态
     * @param emptyString 没有数据时显示的文字
     * @param imageRes    显示的图标
     */
    public final void setState(State state, String emptyString, int imageRes) {
        // The image is stored even when the check below then skips the redraw. The two-argument
        // text overload passes 0, so calling it with NO_DATA resets mEmptyImageRes to 0 and brings
        // back the default no-data image.
        if (state == State.NO_DATA)
            mEmptyImageRes = imageRes;
        else
            mEmptyNetErrorRes = imageRes;

        //判断文字和状态是否改变
        boolean b = TextUtils.equals(mEmptyString, emptyString);
        // Redraw when the text differs, or when the state differs, except for a move from an error
        // state to NO_DATA. For example, with mState NETWORK_ERROR and mEmptyString null,
        // setState(NO_DATA, null) changes nothing, while setState(NO_DATA, "x") switches to
        // NO_DATA.
        if (!b || (state != mState
                && !(state == State.NO_DATA && (mState == State.NETWORK_ERROR || mState == State.SERVER_ERROR)))) {
            mEmptyString = emptyString;
            mState = state;
            // mState and mEmptyString are already updated here, so an exception caught from the
            // view updates leaves the fields at the new state while the screen may still show the
            // old one.
            try {
                internalSetState();
            } catch (Exception ignored) {
            }
        }
    }

    public final void setState(State state, String emptyString) {
        setState(state, emptyString, 0);
    }

    public final void setState(State state, int imageRes) {
        // Passes null text. After a non-null text this counts as a change and forces a redraw, and
        // in NO_DATA it shows empty text.
        setState(state, null, imageRes);
    }

}
