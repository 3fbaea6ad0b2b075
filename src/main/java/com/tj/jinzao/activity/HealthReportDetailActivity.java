/*
 * Shows one health report. setupView sizes the score bar, closes the page when the report id is
 * missing and asks a HealthReportPresenter for the report detail. onRequestSuccess fills the date,
 * score, face and tongue summaries and builds titled text sections from the report's solutions. It
 * also starts two extra requests through addSubscription, one for the score text and one for two
 * images, whose callbacks run on the main thread and update the same views. All subscriptions
 * share one CompositeSubscription that onDestroy cancels, and the share icon opens a bottom sheet
 * of share targets.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.tandong.bottomview.view.BottomView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.jinzao.R;
import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.ApiService;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.common.Constant;
import com.tj.jinzao.model.HealthReport;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.presenter.HealthReportPresenter;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Util;
import com.tj.jinzao.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 健康报告
 */
public class HealthReportDetailActivity extends BaseActivity implements IBaseView<List<HealthReport>> {

  /**
   * These views are assigned by HealthReportDetailActivity_ViewBinding and cleared again by its
   * unbind().
   */
  TextView mHealthView;
  TextView mDateView;
  TextView mScoreView;
  ImageView mBarView;
  ImageView image_f;
  ImageView image_z;
  TextView mFaceDescView;
  TextView mTongueDescView;
  TextView mHealthStatusView;
  LinearLayout mContentLayout;
  /**
   * Obtained once when the activity object is built, and used by both extra requests below.
   */
  protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();

  /**
   * Score bar size in pixels, computed in setupView and reused to place the score label along the
   * bar.
   */
  private int mBarWidth;
  private int mBarHeight;
  /**
   * Created lazily by the first addSubscription call.
   */
  private CompositeSubscription mCompositeSubscription;
  private HealthReportPresenter mPresenter;
  /**
   * Registered in setupView and passed to Util.shareWeb, so a share tap depends on setupView
   * having run first.
   */
  private IWXAPI api;
  private BottomView bottomView;

  private void showPopWindow() {

    // A fresh sheet is inflated on each open and stored in bottomView, which every listener below
    // dismisses.
    bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.share_item_pop);
    bottomView.setAnimation(R.style.myStyle);
    bottomView.dismissBottomView();
    bottomView.showBottomView(false);
    final TextView exit = (TextView) bottomView.getView().findViewById(R.id.exit);//取消
    final LinearLayout lay_1 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_1);//微信好友
    final LinearLayout lay_2 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_2);
    final LinearLayout lay_3 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_3);
    final LinearLayout lay_4 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_4);
    final LinearLayout lay_5 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_5);
    final LinearLayout lay_6 = (LinearLayout) bottomView.getView().findViewById(R.id.lay_6);


    // Only the first and fourth options share, passing 0 and 1 respectively to Util.shareWeb. The
    // other options show a not-yet-available toast, and every option closes the sheet.
    lay_1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Util.shareWeb(HealthReportDetailActivity.this, api, 0);
        bottomView.dismissBottomView();
      }
    });
    lay_2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ToastUtils.showToast(HealthReportDetailActivity.this, "此功能暂未开放");
        bottomView.dismissBottomView();
      }
    });
    lay_3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ToastUtils.showToast(HealthReportDetailActivity.this, "此功能暂未开放");
        bottomView.dismissBottomView();
      }
    });
    lay_4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Util.shareWeb(HealthReportDetailActivity.this, api, 1);
        bottomView.dismissBottomView();
      }
    });
    lay_5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ToastUtils.showToast(HealthReportDetailActivity.this, "此功能暂未开放");
        bottomView.dismissBottomView();
      }
    });
    lay_6.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ToastUtils.showToast(HealthReportDetailActivity.this, "此功能暂未开放");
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


  /**
   * The id travels as an int extra, and setupView treats 0 as missing.
   */
  public static void start(Context context, int reportId) {
    Intent starter = new Intent(context, HealthReportDetailActivity.class);
    starter.putExtra("reportId", reportId);
    context.startActivity(starter);
  }



  /**
   * The right button shows the share icon from getRightButtonResId, so a tap on it opens the share
   * sheet.
   */
  @Override
  protected void clickRightButton() {
    showPopWindow();
  }
  @Override protected void setupView() {
    super.setupView();

    api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID);
    api.registerApp(Constant.WX_APPID);
    // The bar spans the screen minus 32dp and keeps a 351:32 aspect. For example, if 32dp is 96px
    // on a 1080px screen, the bar is 984px wide and 984 * 32 / 351 = 89px high after integer
    // division.
    mBarWidth = Constant.SCREEN_WIDTH - Utils.dpToPx(32, getResources());
    mBarHeight = mBarWidth * 32 / 351;
    int intExtra = getIntent().getIntExtra("reportId", 0);
    // Without a report id there is nothing to load, so the activity closes before the presenter
    // exists; onDestroy copes with the null presenter.
    if (intExtra == 0) {
      finish();
      return;
    }
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mBarWidth, mBarHeight);
    layoutParams.setMargins(0, Utils.dpToPx(50, getResources()), 0, 0);
    mBarView.setLayoutParams(layoutParams);
    // The presenter receives this activity as its IBaseView, and the report list handed to
    // onRequestSuccess drives the rest of the page.
    mPresenter = new HealthReportPresenter(this);
    mPresenter.getReportDetail(intExtra);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // mPresenter stays null when setupView returned early on a missing id.
    if (mPresenter != null) {
      mPresenter.detachView();
    }
    detachView();
  }

  public void addSubscription(Observable observable, Subscriber subscriber) {
    if (mCompositeSubscription == null) {
      mCompositeSubscription = new CompositeSubscription();
    }
    // Work runs on the IO scheduler and results are observed on the main thread, so callbacks may
    // touch views directly.
    mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber));
  }

  public void onUnsubscribe() {
    // In RxJava 1 an unsubscribed composite stays unsubscribed, so anything added to it later is
    // cancelled at once.
    if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
      mCompositeSubscription.unsubscribe();
    }
  }

  public void detachView() {
    onUnsubscribe();
  }

  @Override public Activity getContext() {
    return this;
  }

  @Override public int getLayoutResource() {
    return R.layout.activity_face_detail;
  }

  @Override protected int getLeftButtonResId() {
    return R.mipmap.ic_back;
  }


  @Override protected int getRightButtonResId() {
    return R.mipmap.icon_share;
  }

  private void getReportScore() {
    // Reads the id from the intent again rather than from the report. The int is turned into a
    // long by formatting it as text and parsing it back.
    addSubscription(mApiService.getHealthScore(Long.parseLong(String.valueOf(getIntent().getIntExtra("reportId", 0)))), new SubscriberCallBack<String>(this) {
      @Override
      protected void onStringSuccess(String result, String message) {

      }

      @Override
      protected void onSuccess(String score) {
        // Replaces the score text that onRequestSuccess wrote from the report.
        mScoreView.setText(score + "分");
      }

      @Override
      protected void onFailure(ResultResponse resultResponse) {

      }
    });

  }
  private void getReport(int reportid) {

    // Uses the id of the first report in the list, not the intent extra.
    addSubscription(mApiService.getHealthReportId(Long.parseLong(String.valueOf(reportid))), new SubscriberCallBack<HealthReport>(this) {

      @Override
      protected void onSuccess(HealthReport result) {

      }

      // The two strings carry image locations: result goes to image_z and message goes to image_f,
      // and a value containing "http" is loaded as given.
      @Override
      protected void onStringSuccess(String result, String message) {
        // relative image paths are resolved against the storage host
        if(result!=null&&result.contains("http")){
          Glide.with(HealthReportDetailActivity.this).load(result).into(image_z);
        }else{
          Glide.with(HealthReportDetailActivity.this).load("https://oss.storage.example/media/"+result).into(image_z);
        }
        if(message!=null&&message.contains("http")){
          Glide.with(HealthReportDetailActivity.this).load(message).into(image_f);
        }else{
          Glide.with(HealthReportDetailActivity.this).load("https://oss.storage.example/media/"+message).into(image_f);
        }
      }

      @Override
      protected void onFailure(ResultResponse resultResponse) {

      }
    });

  }



  @Override public void onRequestSuccess(
      List<HealthReport> result) {
    // An empty list leaves the page as setupView left it.
    if (result.size() <= 0) {
      return;
    }
    // Both follow-up requests start before any field is read, so they run even if filling the
    // views below fails.
    getReport(result.get(0).getId());
    getReportScore();
    // Any exception in this block, such as a failed cast or an out-of-range index, is only
    // printed, and the views after the failing step stay unfilled.
    try {
      HealthReport bean = result.get(0);
      // Keeps the text before the first space of the display time.
      mDateView.setText(bean.getDisplay_time().split(" ")[0]);
      mHealthView.setText(bean.getHealth_status_text());
      mScoreView.setText(bean.getHealth_score() + "分");
      RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // The label's left margin follows the score along the bar, shifted left by 62dp. With score
      // 80, a 984px bar and 62dp at 186px, 80 * 984 / 100 - 186 = 601.2, which truncates to 601px.
      linearParams.setMargins((int) (bean.getHealth_score() * mBarWidth / 100f - Utils.dpToPx(
          62, getResources())), 0, 0, 0);
      mScoreView.setLayoutParams(linearParams);
      HealthReport.FaceResultBean faceResultBean = bean.getFace_result();
      // The integer codes index the presenter's label arrays, so a code outside an array's range
      // throws and ends the block.
      String faceDesc = new StringBuilder().append(HealthReportPresenter.FACE_COLOR[faceResultBean.getFaceColor()]).append(",")
          .append(HealthReportPresenter.FACE_GLOSS[faceResultBean.getFaceGloss()]).append(",")
          .append(HealthReportPresenter.LIP_COLOR[faceResultBean.getLipColor()]).toString();
      mFaceDescView.setText(faceDesc);
      HealthReport.TongueResultBean tongueResultBean = bean.getTongue_result();
      String tongueDesc = new StringBuilder().append(HealthReportPresenter.TONGUE_COAT_COLOR[tongueResultBean.getTongueCoatColor()]).append(",")
          .append(HealthReportPresenter.TONGUE_COAT_THICKNESS[tongueResultBean.getTongueCoatThickness()]).toString();
      mTongueDescView.setText(tongueDesc);


      StringBuilder stringBuilder=new StringBuilder();
      // Cleared first so that a repeated result does not stack a second copy of the sections.
      mContentLayout.removeAllViews();
      // Symptom names are joined with a full-width comma, and the text is shown only at the end of
      // the block.
      for(HealthReport.SymptomsBean symptomsBean:bean.getSymptoms()){
        if(stringBuilder.length()!=0)stringBuilder.append("，");
        stringBuilder.append(symptomsBean.getName());
      }

      // Gson parses untyped JSON objects into LinkedTreeMap. Each key maps to an object whose
      // "content" list of strings is joined with commas, so ["a","b"] becomes "a,b". Symptom
      // definitions get no title, just one text row per key.
      LinkedTreeMap name_contentSet=((LinkedTreeMap)bean.getSolutions().getSymptom_definition());
      Set<String> dataValue=name_contentSet.keySet();



      for(String name_key:dataValue){
        String all = "";
        //添加内容
        LinkedTreeMap contentSet= (LinkedTreeMap) name_contentSet.get(name_key);

        for(Object object:(ArrayList)contentSet.get("content")){
          String temp=(String)object;
          if(all!=null&&!all.equals("")){
            all+=","+temp;
          }else{
            all+=temp;
          }
        }
        addText(all);

      }

      // A divider comes before each titled section below. The divider is always added, but a
      // section's title appears only when its map has entries.
      addLine();

      //保健原则
      LinkedTreeMap healthCheckSet=((LinkedTreeMap)bean.getSolutions().getHealth_principle());
      if(healthCheckSet.size()>0){
        addTitle("保健原则");
      }
      Set<String> healthValue=healthCheckSet.keySet();
      for(String name_key:healthValue){
        String all = "";
        //添加内容
        LinkedTreeMap contentSet= (LinkedTreeMap) healthCheckSet.get(name_key);

        for(Object object:(ArrayList)contentSet.get("content")){
          String temp=(String)object;
          if(all!=null&&!all.equals("")){
            all+=","+temp;
          }else{
            all+=temp;
          }
        }
        addText(all);
      }
      //起居指导
      addLine();
      LinkedTreeMap instructionSet=((LinkedTreeMap)bean.getSolutions().getHealth_guidance());
      if(instructionSet.size()>0){
        addTitle("起居指导");
      }
      Set<String> instructionValue=instructionSet.keySet();
      for(String name_key:instructionValue){
        //添加内容
        String all ="";
        LinkedTreeMap contentSet= (LinkedTreeMap) instructionSet.get(name_key);

        for(Object object:(ArrayList)contentSet.get("content")){
          String temp=(String)object;
          if(all!=null&&!all.equals("")){
            all+=","+temp;
          }else{
            all+=temp;
          }
        }
        addText(all);
      }
      //药膳养生
      addLine();
      LinkedTreeMap herperSet=((LinkedTreeMap)bean.getSolutions().getDiet_therapy());
      if(herperSet.size()>0){
        addTitle("药膳养生");
      }
      Set<String> herperValue=herperSet.keySet();
      for(String name_key:herperValue){
        //添加内容
        String all ="";
        LinkedTreeMap contentSet= (LinkedTreeMap) herperSet.get(name_key);

        for(Object object:(ArrayList)contentSet.get("content")){
          String temp=(String)object;
          if(all!=null&&!all.equals("")){
            all+=","+temp;
          }else{
            all+=temp;
          }
        }
        addText(all);
      }



      //茶饮养生
      addLine();
      LinkedTreeMap drinkSet=((LinkedTreeMap)bean.getSolutions().getHerb_tea());
      if(drinkSet.size()>0){
        addTitle("茶饮养生");
      }
      Set<String> drinkValue=drinkSet.keySet();
      for(String name_key:drinkValue){
        //添加内容
        String all ="";
        LinkedTreeMap contentSet= (LinkedTreeMap) drinkSet.get(name_key);
        for(Object object:(ArrayList)contentSet.get("content")){
          String temp=(String)object;
          if(all!=null&&!all.equals("")){
            all+=","+temp;
          }else{
            all+=temp;
          }

        }

        addText(all);




      }



      //中国功法
      addLine();
      LinkedTreeMap methodSet=((LinkedTreeMap)bean.getSolutions().getMassage());
      if(methodSet.size()>0){
        addTitle("中国功法");
      }
      Set<String> methodValue=methodSet.keySet();
      for(String name_key:methodValue){
        //添加内容
        String all ="";
        LinkedTreeMap contentSet= (LinkedTreeMap) methodSet.get(name_key);
        for(Object object:(ArrayList)contentSet.get("content")){
          String temp=(String)object;
          if(all!=null&&!all.equals("")){
            all+=","+temp;
          }else{
            all+=temp;
          }
        }
        addText(all);
      }








      // Set last, so it stays empty when any earlier step throws.
      mHealthStatusView.setText(stringBuilder.toString());


    }catch (Exception e){
      e.printStackTrace();
    }




  }

  private void addTitle(String title) {
    // Inflated with no parent, so the row root's layout_ attributes are not applied and addView
    // gives it the LinearLayout's default params.
    View titleView=getLayoutInflater().inflate(R.layout.report_title,null);
    ((TextView)titleView.findViewById(R.id.tv_title)).setText(title);
    mContentLayout.addView(titleView);
  }
  private void addText(String text) {
    View textView=getLayoutInflater().inflate(R.layout.report_textview,null);
    ((TextView)textView.findViewById(R.id.tv_desc)).setText(text);
    mContentLayout.addView(textView);
  }
  private void addLine() {
    View titleView=getLayoutInflater().inflate(R.layout.report_line,null);
    mContentLayout.addView(titleView);
  }

  /**
   * Failures and empty results change nothing on screen.
   */
  @Override public void onRequestError(String errorMsg) {

  }

  @Override public void onRequestNoData(String msg) {

  }
}
