/*
 * Common base for the app's fragments. onCreate creates the presenter, captures the activity and
 * resolves the layout id, and may register with EventBus. onCreateView inflates that layout, binds
 * ButterKnife fields and hands the view to setupViews. onDestroy detaches and clears the presenter
 * and unregisters from EventBus. Helpers show a shared wait dialog and load images with Glide.
 */
package com.tj.jinzao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.seltalix.utilslibrary.util.Event;
import com.tj.jinzao.R;
import com.tj.jinzao.widgets.CustomWaitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment<V extends BasePresenter> extends Fragment implements View.OnClickListener {

    public static final String TAG = "Lib.Fragment";
    public static final String ARG_LAYOUT_RES_ID = "layoutResId";
    protected FragmentActivity mContext;
    protected V mPresenter;
    protected int mLayoutResId;

    // 加载对话框
    public CustomWaitDialog progressDialog = null;

    /**
     * The dialog is created with the given context on first use and reused while it exists.
     */
    public void startProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new CustomWaitDialog(context);
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next start builds a new dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mContext = getActivity();

        Bundle args = getArguments();
        // A layout id from the arguments takes priority. Only when it is absent or 0 does the
        // subclass's getLayoutResId apply.
        if (args != null) {
            mLayoutResId = args.getInt(ARG_LAYOUT_RES_ID);
        }
        if (mLayoutResId == 0) {
            mLayoutResId = getLayoutResId();
        }
        // Registers only when a subclass returns true. onDestroy unregisters whenever registration
        // happened.
        if(isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public void displayImage(String url, ImageView imageview) {
        // A grey placeholder shows while loading, the image is centre-cropped, and Glide caches it
        // on disk in all forms.
        RequestOptions options=new RequestOptions().placeholder(R.color.ucrop_color_grey).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Uses the application context, so the request follows the application lifecycle, not this
        // fragment's. getActivity must not be null here.
        Glide.with(this.getActivity().getApplicationContext()).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(options)
                .into(imageview); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is inflated and setupViews is not called.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(mLayoutResId, container, false);
        // Binding happens before setupViews so subclasses can use their bound fields there.
        ButterKnife.bind(this, view);
        setupViews(inflater, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }

        // The isRegistered check lets onDestroy unregister without tracking whether onCreate
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Activity getContext() {
        return mContext;
    }

    protected Boolean isRegisterEventBus(){
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * EventBus delivers this on the main thread. Null events are dropped before receiveEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event){
        if(event!=null){
            receiveEvent(event);
        }
    }

    protected void receiveEvent(Event event){

    }

    protected V createPresenter() {
        return null;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void setupViews(LayoutInflater inflater, View view) {
    }
}
