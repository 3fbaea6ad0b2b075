/*
 * Daily sign-in screen. setupView registers the WeChat API, creates a SignPresenter, fills the
 * date and coin labels, then asks the presenter for the sign list and the missions. The presenter
 * reports back through the ISignView callbacks: onRequestSuccess updates the sign-in count and the
 * marked calendar days, onGetMission fills the daily and growth task lists, and onSignSuccess
 * shows the earned score. The right title button shows the rules dialog, and the invite button
 * opens the share sheet. onDestroy releases the calendar and detaches the presenter.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tandong.bottomview.view.BottomView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.R;
import com.tj.jinzao.adapter.TaskAdapter;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.callback.ISignView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.NewTask;
import com.tj.jinzao.model.Sign;
import com.tj.jinzao.model.TaskBean;
import com.tj.jinzao.presenter.SignPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Util;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.CalendarView;
import com.tj.jinzao.widgets.SignDialog;
import com.tj.jinzao.widgets.SignRuleDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignActivity extends BaseActivity implements ISignView<List<Sign>> {
    RelativeLayout iv_1;
    RelativeLayout iv_2;
    RelativeLayout iv_3;
    RelativeLayout iv_4;
    RelativeLayout iv_5;
    RelativeLayout iv_6;
    RelativeLayout iv_7;
    @BindView(R.id.tv_sign_number)
    TextView mSignNumberView;
    @BindView(R.id.tv_date)
    TextView mDateView;
    @BindView(R.id.tv_weibo)
    TextView mWeiboView;
    @BindView(R.id.tv_qq)
    TextView mQQView;
    @BindView(R.id.txt_7)
    TextView txt_7;
    @BindView(R.id.txt_1)
    TextView txt_1;
    @BindView(R.id.txt_8)
    TextView txt_8;
    TextView mCommentView;
    TextView mFollowView;
    TextView mPersonDataView;
    TextView mPraiseView;
    TextView mWeixinView;


    @BindView(R.id.tv_wallet)
    Button mCoinView;

    @BindView(R.id.cv_sign)
    CalendarView mCalendarView;
    /**
     * Created in setupView and detached in onDestroy; the null check there covers a screen
     * destroyed before setup.
     */
    private SignPresenter mPresenter;

    private IWXAPI api;
    private BottomView bottomView;
    private String mInviteCode;

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sign;
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void showPopWindow() {
        // A new sheet is built on each call; all of its listeners dismiss it through the field.
        bottomView = new BottomView(this,
                R.style.BottomViewTheme_Defalut, R.layout.share_item_pop);
        bottomView.setAnimation(R.style.myStyle);
        bottomView.dismissBottomView();
        bottomView.showBottomView(false);
        TextView exit = (TextView) bottomView.getView().findViewById(R.id.exit);
        LinearLayout lay_1 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_1);
        LinearLayout lay_2 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_2);
        LinearLayout lay_3 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_3);
        LinearLayout lay_4 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_4);
        lay_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
                // The shared path carries the current user's id as the userUid query parameter, so
                // getUser() must be non-null here.
                String path = "/page/tabBar/index/index?userUid=" + UserManager.getInstance().getUser().getId();
                Bitmap thumb = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.pic_share);
                Util.share(SignActivity.this, "尽早", path, Util.bmpToByteArray(thumb, true));
            }
        });
        lay_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second and third share options only show a "not yet available" toast and
                // close the sheet.
                ToastUtils.showToast(SignActivity.this, "此功能暂未开放");
                bottomView.dismissBottomView();
            }


        });
        lay_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(SignActivity.this, "此功能暂未开放");
                bottomView.dismissBottomView();
            }
        });
        lay_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This option needs the api registered in setupView, so the sheet works only after
                // setup has run.
                Util.shareWeb(SignActivity.this, api, 1);
                bottomView.dismissBottomView();
            }


        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Registration happens before the share sheet can be opened, since the invite button is
        // wired later in this same method.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID);
        api.registerApp(Constant.WX_APPID);

        // Assumes a logged-in user: getUser() is dereferenced here and again for the score below.
        mInviteCode = UserManager.getInstance().getUser().getRequestCode();
        mPresenter = new SignPresenter(this);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. The month is padded to two digits and the
        // day is not: month index 2 becomes "03", while day 5 stays "5".
        int month = calendar.get(Calendar.MONTH) + 1;
        mDateView.setText(new StringBuilder().append(calendar.get(Calendar.YEAR))
                .append("年")
                .append((month < 10) ? "0" + month : month)
                .append("月")
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append("日").toString());
        mCoinView.setText("我的早币 " + UserManager.getInstance().getUser().getScore());
        // Both requests are started together; their results arrive separately through
        // onRequestSuccess and onGetMission.
        mPresenter.getSignList(true);
        mPresenter.getMission();

        findViewById(R.id.bt_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("user", UserManager.getInstance().getUser());
                intent.setClass(SignActivity.this, PersonInfoActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The calendar's own teardown runs after the base activity's teardown.
        mCalendarView.onDestroy();

        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    protected void clickRightButton() {
        super.clickRightButton();

        SignRuleDialog dialog = new SignRuleDialog.Builder(this).create();
        // The rules dialog cannot be dismissed with Back or an outside tap.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onRequestSuccess(List<Sign> signs) {
        // The count is the number of returned records; a null list shows 0.
        mSignNumberView.setText("累计签到" + (signs == null ? 0 : signs.size()) + "天");
        List<String> dates = new ArrayList<>();

        if (signs != null) {
            for (Sign sign : signs) {
                String date = sign.getCheckDay();
                try {
                    // Only the third dash-separated field, the day of the month, is kept and
                    // turned back into text. An entry with a null date or fewer than three fields
                    // throws, is caught, and is skipped, so it is not marked even though it still
                    // counts toward the total above.
                    dates.add(String.valueOf(Utils.parseInt(date.split("-")[2])));
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        // The calendar receives day numbers only, with no month or year.
        mCalendarView.setSignDate(dates);
    }

    @Override
    public void onRequestError(String error) {

    }


    @Override
    public void onRequestNoData(String error) {

    }

    @Override
    public void onSignSuccess(Sign sign) {
        // The dialog shows the score carried by the returned Sign, and unlike the rules dialog it
        // can be cancelled.
        SignDialog dialog = new SignDialog.Builder(this, sign.getScore()).create();
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onGetMission(NewTask mission) {

        // A null mission leaves both task lists untouched.
        if (mission == null) {
            return;
        }
        ListView taskList1 = (ListView) findViewById(R.id.rv_day);
        ListView taskList2 = (ListView) findViewById(R.id.rv_group);

        // Daily tasks go to rv_day and growth tasks to rv_group, and each callback builds fresh
        // adapters.
        TaskAdapter taskAdapter1 = new TaskAdapter(SignActivity.this, mission.getDayList());
        TaskAdapter taskAdapter2 = new TaskAdapter(SignActivity.this, mission.getGrowthList());
        taskList1.setAdapter(taskAdapter1);
        taskList2.setAdapter(taskAdapter2);
    }


    @Override
    public void onTaskSuccess(List<TaskBean> taskBean) {

    }

    @Override
    public void onTaskFailed(String errorMessage) {

    }

    @Override
    public Activity getContext() {
        return this;
    }
}
