/*
 * Lists the health reports of one family member and summarises them in a header that holds a line
 * chart, a second chart, and score, time and result labels. requestData sends the family id from
 * the arguments and a user id from the host activity's intent to HealthPresenter. It also wires up
 * the chart click listener and the long-press listener on items. onRequestSuccess puts the full
 * response into mData for the list and copies up to 15 reports, in reversed order, into lists,
 * which feeds both charts and the header labels. A long-press opens a bottom sheet whose delete
 * action calls the API directly through an RxJava subscription and then reloads the list. Those
 * subscriptions are cancelled in onDestroy.
 */
package com.tj.jinzao.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.tj.jinzao.R;
import com.tj.jinzao.activity.HealthReportDetailActivity;
import com.tj.jinzao.adapter.HealthListItemAdapter;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseDataListFragment;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.model.DeleteMessage;
import com.tj.jinzao.model.Health;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.presenter.HealthPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.widgets.ChartLineView;
import com.tj.jinzao.widgets.ChartQView;
import com.tj.jinzao.widgets.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HealthReportListFragment extends BaseDataListFragment<List<Health>, HealthPresenter, Health> implements IBaseView<List<Health>> {

    /**
     * Argument key under which newInstance stores the family id and createView reads it back.
     */
    protected final static String ARG_FAMILY_ID = "family_id";
    private ChartQView chartView;
    private ChartLineView chartLineView;
    private TextView score;
    private TextView time;
    private TextView health;
    private HealthListItemAdapter healthListItemAdapter;
    private ImageView image_time;
    private LinearLayout content_lay;
    /**
     * Screen size in pixels. It is captured in createView and passed to both charts when they are
     * first set up.
     */
    float width;
    float height;
    private int pos;
    /**
     * Set to true after the first non-empty load has set up both charts. Later loads only
     * invalidate and reposition the second chart.
     */
    private boolean isFirst;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Used only for deleting a report; the report list itself comes through the presenter.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    /**
     * Chart data: the first 15 reports of the latest response at most, reversed. It is rebuilt on
     * each successful load and searched by the chart click listener.
     */
    private List<Health> lists = new ArrayList<>();
    private BottomView bottomView;

    public static HealthReportListFragment newInstance(long familyId) {
        HealthReportListFragment homeFragment = new HealthReportListFragment();
        Bundle args = new Bundle(3);
        args.putString("tagId", String.valueOf(1));
        args.putInt("load_id", 1);
        args.putLong(ARG_FAMILY_ID, familyId);
        args.putInt("layoutResId", R.layout.base_fragment_item_layout);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    private long mFamilyId;

    @Override
    protected void createView(LayoutInflater inflater, View view) {
        // mFamilyId must be read here before requestData sends it to the presenter.
        mFamilyId = getArguments().getLong(ARG_FAMILY_ID);

        // The header is attached to the list first; the child views looked up below are the ones
        // onRequestSuccess and the chart listener update.
        View headView = inflater.inflate(R.layout.head_report, null);
        headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mListView.addHeaderView(headView);


        chartLineView = (ChartLineView) headView.findViewById(R.id.chartLineView);
        chartView = (ChartQView) headView.findViewById(R.id.chartView);
        score = (TextView) headView.findViewById(R.id.score);
        content_lay = (LinearLayout) headView.findViewById(R.id.content_lay);
        time = (TextView) headView.findViewById(R.id.time);
        health = (TextView) headView.findViewById(R.id.health);
        image_time = (ImageView) headView.findViewById(R.id.image_time);

        // Reads the current display size in pixels for the chart setup.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        pos = 0;


    }

    /**
     * Created on the thread that constructs the fragment and used through delayed messages. It
     * moves the second chart to the newest point: position 1 when there is a single report,
     * otherwise the last index. Example: 10 reports give position 9; 20 reports are cut to 15 in
     * lists, which gives position 14.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (lists.size() == 1) {
                chartView.setPosition(1);

            } else {
                chartView.setPosition(lists.size() <= 15 ? lists.size() - 1 : 15);
            }
        }
    };

    private void initQuart(List<Health> lists) {
        chartView.initQuart(width, height, lists);
        // Sets the chart position 200 ms after initQuart. handleMessage does not look at the what
        // value 2.
        handler.sendEmptyMessageDelayed(2, 200);
    }

    private void init(List<Health> list) {
        chartLineView.init(width, height, list);
    }


    /**
     * Turns the two-option select layout into a single delete action by hiding the second option
     * and the divider and relabelling the first option. Each call builds a new BottomView and
     * replaces the field.
     */
    private void showPopWindow(final Long id) {
        bottomView = new BottomView(getActivity(), R.style.BottomViewTheme_Defalut, R.layout.item_select);
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);

        TextView take_photo = (TextView) bottomView.getView().findViewById(R.id.txt_1);
        TextView picture = (TextView) bottomView.getView().findViewById(R.id.txt_2);
        View line = bottomView.getView().findViewById(R.id.view_line);
        line.setVisibility(View.GONE);
        take_photo.setText("删除");
        picture.setVisibility(View.GONE);
        TextView exit = (TextView) bottomView.getView().findViewById(R.id.txt_exit);

        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the delete request for the long-pressed report's id, then closes the sheet
                // without waiting for the result.
                deleteMessage(id);
                bottomView.dismissBottomView();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending delete requests so their callbacks no longer run after the fragment is
        // destroyed.
        detachView();
    }

    public void detachView() {
        onUnsubscribe();
    }

    /**
     * Creates the composite on first use. The call runs on the IO scheduler, results arrive on the
     * main thread, and the subscription is kept so onUnsubscribe can cancel it.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * After unsubscribe, an RxJava CompositeSubscription unsubscribes anything added later
     * straight away. This class calls this method only from onDestroy, through detachView.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    private void deleteMessage(Long id) {
        // No progress indicator is shown and failures are ignored. On success a toast appears and
        // requestData reloads the list, which also rebuilds the chart data.
        addSubscription(mApiService.deleteReport(id), new SubscriberCallBack<DeleteMessage>(getActivity()) {
            @Override
            protected boolean isShowProgress() {
                return false;
            }

            @Override
            protected void onSuccess(DeleteMessage data) {
                ToastUtils.showToast(getActivity(), "删除成功");
                requestData();
            }

            @Override
            protected void onFailure(ResultResponse base) {
            }

            @Override
            protected void onPageSuccess(int pageNo, int totalPage, int totalCount) {
            }
        });

    }

    @Override
    public void onRequestNoData(String msg) {
        setEmptyDataView();
    }

    @Override
    protected HealthPresenter createPresenter() {
        return new HealthPresenter(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is given the chartView field, which is non-null only if createView has
        // already run.
        healthListItemAdapter = new HealthListItemAdapter(mContext, mData, chartView);
        return healthListItemAdapter;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void requestData() {
        // userId comes from the host activity's intent as a string; Long.parseLong throws if it is
        // missing or not numeric.
        mPresenter.getHealthList(mFamilyId, Long.parseLong(getActivity().getIntent().getStringExtra("userId")));
        // These listeners are registered again on every request, including the reload after a
        // delete.
        chartView.setOnChartClickListener(new ChartQView.onChartClickListener() {
            // The chart reports a report id, not an index. The header shows the matching entry of
            // lists and stays unchanged when no id matches.
            @Override
            public void onclick(int pos) {
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getId() == pos) {
                        score.setText(lists.get(i).getScores() + "分");
                        time.setText(lists.get(i).getReportTime());
                        health.setText("检测结果：" + lists.get(i).getScoreText());
                    }
                }
            }
        });
        healthListItemAdapter.setOnLongCickLinstener(new HealthListItemAdapter.OnLongCickLinstener() {
            @Override
            public void onLongClick(Long id) {
                showPopWindow(id);
            }
        });
    }

    @Override
    protected void setEmptyDataView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setState(EmptyView.State.NO_DATA, "没有数据");
    }

    @Override
    public void onRequestSuccess(List<Health> data) {
        super.onRequestSuccess(data);

        if (mPageNo <= 1) {
            mData.clear();
        }
        // Rebuilt from scratch on each response, so the chart reflects only the latest page of
        // data.
        lists.clear();
        // the chart shows at most the first 15 reports, oldest first
        if (data.size() > 15) {
            for (int i = 0; i < 15; i++) {
                lists.add(data.get(i));
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                lists.add(data.get(i));
            }
        }
        // The reversal applies only to the chart copy; mData keeps the full response in server
        // order for the list.
        Collections.reverse(lists);
        mData.addAll(data);
        showListView();
        // With no reports, the header content and the time icon are hidden and the charts are left
        // as they were.
        if (lists.size() == 0) {
            content_lay.setVisibility(View.GONE);
            image_time.setVisibility(View.GONE);

            return;
        } else {
            content_lay.setVisibility(View.VISIBLE);
            image_time.setVisibility(View.VISIBLE);
            // Shows the last entry of the reversed copy, which is data.get(0). Example: a response
            // of 20 reports leaves 15 in lists, so index 14 is shown.
            score.setText((lists.get(lists.size() > 15 ? 14 : lists.size() - 1).getScores()) + "分");
            time.setText(lists.get(lists.size() > 15 ? 14 : lists.size() - 1).getReportTime());
            health.setText("检测结果：" + lists.get(lists.size() > 14 ? 14 : lists.size() - 1).getScoreText());
        }
        // The charts are set up only once; lists.size() > 0 always holds here because the empty
        // case has already returned.
        if (!isFirst && lists.size() > 0) {
            init(lists);
            initQuart(lists);
            isFirst = true;
        }
        // Every load invalidates the second chart and repositions it after 200 ms. On the first
        // non-empty load the position message is therefore scheduled twice.
        chartView.setInvidata();
        handler.sendEmptyMessageDelayed(2, 200);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected boolean resolveData(List<Health> data) {
        return false;
    }

    @Override
    protected void itemClicked(int position, Health data) {
        // Opens the detail screen with only the report's id.
        HealthReportDetailActivity.start(mContext,data.getId());
    }

}
