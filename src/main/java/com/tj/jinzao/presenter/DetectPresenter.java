/*
 * Drives a photo-and-questionnaire detection flow for a view that takes lists of DetectQuestion.
 * checkTongue first sends a tongue photo to the API service for a check. Only when that check
 * answers with the text "true" does it post the same file through a separate OkHttp call to the
 * tongue endpoint; uploadFacePic posts a face photo the same way. Each successful upload stores
 * the returned result id in Settings. dealChoose later reads both ids back, using 0 where none was
 * stored, and saves them with the chosen answers as one JSON string.
 */
package com.tj.jinzao.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tj.jinzao.api.ApiRetrofit;
import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.Base64Coder;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.base.IBaseView;
import com.tj.jinzao.common.Settings;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.DetectQuestion;
import com.tj.jinzao.model.ResultResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Success callbacks give the view the question list from getQuestionList but null from the photo
 * uploads, so the view tells them apart by which call it made.
 */
public class DetectPresenter extends BasePresenter<IBaseView<List<DetectQuestion>>> {


    public DetectPresenter(IBaseView<List<DetectQuestion>> mView) {
        super(mView);
    }

    /**
     * Answer letters by option position: a true at index 0 of a question's selection becomes "A"
     * and index 3 becomes "D", so dealChoose can label at most the first ten positions.
     */
    private static final String[] CHAR_TAG = new String[]{"A","B","C","D","E","F","G","H","I","J"};

    private String base64Image;

    /**获取题目列表*/
    public void getQuestionList(){
        // Goes through BasePresenter's subscription helper with a progress indicator shown;
        // success hands the list to the view unchanged, and failure passes on the server's
        // message.
        addSubscription(mApiService.getQuestionList(), new SubscriberCallBack<List<DetectQuestion>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<DetectQuestion> questions) {
                if (mView != null) {
                    mView.onRequestSuccess(questions);
                }
                return;
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
                return;
            }

            @Override protected boolean isShowProgress() {
                return true;
            }
        });
    }

    /**图片检测*/
    public void checkTongue(final String localPath){
        // The file goes under the form field "img". An empty path or a path that is not a regular
        // file returns without a request, so the view gets no callback in that case.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            // If the path is not a regular file, nothing is sent.
            if (file.isFile()) {
                builder.addFormDataPart("img", file.getName(),
                        RequestBody.create(MediaType.parse("*/*"), file));
            } else {
                return;
            }
            MultipartBody body = builder.build();
            addSubscription(mApiService.checkTongue(body), new SubscriberCallBack<String>(mView.getContext()) {
                @Override
                protected void onSuccess(String s) {
                    // The check endpoint answers with plain text. Only the exact string "true"
                    // moves on to the second upload with the same local path; any other answer, or
                    // a failed request, reports an error with a null message.
                    if (TextUtils.equals("true", s)) {
                        uploadTonguePic(localPath);
                    } else if (mView != null) {
                        mView.onRequestError(null);
                    }
                }

                @Override
                protected void onFailure(ResultResponse resultResponse) {
                    if (mView != null) {
                        mView.onRequestError(null);
                    }
                }

                @Override
                protected boolean isShowProgress() {
                    return true;
                }
            });
        }
    }

    /**舌诊*/
    public void uploadTonguePic(String imgUrl){
        // Bypasses the Retrofit service and builds a new OkHttpClient per call. It sends the file
        // as the multipart field "photo" typed image/png to the base URL plus "api/photos/tongue",
        // with the current user's authentication value in the Authorization header.
        File file = new File(imgUrl);
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("photo", file.getName(), fileBody)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiRetrofit.getBaseUrl() + "api/photos/tongue")
                    .post(requestBody)
                    .addHeader("Authorization", String.valueOf(UserManager.getInstance().getUser().getAuthentication()))
                    .build();
            // enqueue runs the call asynchronously, so these callbacks fire on an OkHttp worker
            // thread rather than on the thread that called this method.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mView != null) {
                        mView.onRequestError(null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A false or absent detectRes counts as failure, and a body that does not
                        // parse as a JSON object also ends in onRequestError(null).
                        JSONObject object = new JSONObject(response.body().string());
                        boolean yn = object.optBoolean("detectRes");
                        if (yn) {
                            long id = object.optLong("id");
                            // Saved under pref_tongue_id for dealChoose to read later; if the
                            // reply has no id, optLong stores 0.
                            Settings.setLong(mView.getContext(),"pref_tongue_id",id);
                            if (mView != null) {
                                mView.onRequestSuccess(null);
                            }
                        } else if (mView != null) {
                            mView.onRequestError(null);
                        }
                    } catch (Exception ex) {
                        if (mView != null) {
                            mView.onRequestError(null);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file twice. The first pass uses inJustDecodeBounds to read only the size; the
     * second decodes pixels with a sample size chosen from that size, and the result then goes to
     * compressImageToBase64.
     */
    private String getimage(String pathName) {
        //声明图片属性
        BitmapFactory.Options options = new BitmapFactory.Options();
        //当该属性值为true时，解码器解码时仅会返回一个空对象，并不会返回一个图片。但是在该参数属性为true时，options的outWidth、outHeight和outMimeType属性能够依次返回
        options.inJustDecodeBounds = true;
        //解码文件
        Bitmap bitmap = BitmapFactory.decodeFile(pathName,options);
        //设置为false时，返回原图
        options.inJustDecodeBounds = false;
        //获取原图的宽和高
        int bitmapOldW =options.outWidth ;
        int bitmapOldH = options.outHeight;
        //声明压缩比例
        int inSampleSize = 1;
        // Bounds of 720 wide by 1280 high. A 3000x2000 landscape image gives inSampleSize
        // (int)(3000/720) = 4, and a 1000x2000 portrait image gives (int)(2000/1280) = 1. A square
        // image matches neither branch and stays at 1.
        float bitmapNewW = 720;
        float bitmapNewH = 1280;
        //判断宽高是否大于设置的最大值，
        //如果大于，计算inSampleSize
        if (bitmapOldW > bitmapOldH && bitmapOldW > bitmapNewW){
            inSampleSize = (int) (options.outWidth/bitmapNewW);
        }else if (bitmapOldW < bitmapOldH && bitmapOldH > bitmapNewH){
            //按高度计算inSampleSize
            inSampleSize = (int) (options.outHeight/bitmapNewH);
        }
        if (inSampleSize <= 0){
            inSampleSize = 1;
        }
        options.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeFile(pathName,options);
        return compressImageToBase64(bitmap);
    }

    /**
     * Encodes as JPEG at quality 100 and repeats while the size in whole kilobytes exceeds 100.
     * Because of the integer division, 102,400 bytes (exactly 100) already stops. Each round
     * re-encodes at the current quality and then lowers it by 10, so the passes inside the loop
     * run at 100, 90, 80 and so on. The final bytes are encoded with Base64Coder.
     */
    private String compressImageToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //如果大于100K，继续
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        byte[] bytes = baos.toByteArray();
        Log.e("preencode",new String(bytes));
        return new String(Base64Coder.encode(bytes));
    }

    /**面诊*/
    public void uploadFacePic(String imgUrl){
        File file = new File(imgUrl);
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("photo", file.getName(), fileBody)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiRetrofit.getBaseUrl() + "api/photos/face")
                    .post(requestBody)
                    .addHeader("Authorization", String.valueOf(UserManager.getInstance().getUser().getAuthentication()))
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mView != null) {
                        mView.onRequestError(null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        boolean yn = object.optBoolean("detectRes");
                        if (yn) {
                            long id = object.optLong("id");
                            Log.i("face","face id："+id);
                            Settings.setLong(mView.getContext(),"pref_face_id",id);
                            if (mView != null) {
                                mView.onRequestSuccess(null);
                            }
                        } else if (mView != null) {
                            mView.onRequestError(null);
                        }
                    } catch (Exception ex) {
                        if (mView != null) {
                            mView.onRequestError(null);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens the file, sizes one buffer by available() and fills it with a single read, then
     * encodes it using Android's Base64 DEFAULT flags. It returns null for an empty path or when
     * opening or reading throws, and closes the stream whenever it was opened.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //读取到数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**数据保存*/
    public void dealChoose(List<DetectQuestion> selected){
        try {
            JSONObject obj = new JSONObject();
            long faceId = Settings.getLong(mView.getContext(),"pref_face_id",0L);
            obj.put("face_result_id",faceId);
            long tongueId = Settings.getLong(mView.getContext(),"pref_tongue_id",0L);
            obj.put("tongue_result_id",tongueId);
            JSONArray jsonArr = new JSONArray();
            for (DetectQuestion model : selected){
                JSONObject one = new JSONObject();
                // The question id goes in as a string. Because i advances for every position,
                // letters follow option indexes: a selection {true, false, true} yields answer
                // ["A", "C"].
                one.put("id",String.valueOf(model.getId()));
                boolean[] chooses = model.getSelect();
                JSONArray jsonArray = new JSONArray();
                int i = 0;
                for (boolean choose : chooses){
                    if (choose){
                        jsonArray.put(CHAR_TAG[i]);
                    }
                    i++;
                }
                one.put("answer",jsonArray);
                jsonArr.put(one);
            }
            obj.put("answers",jsonArr);
            Settings.setString(mView.getContext(),"pref_answer",obj.toString());
        }catch (Exception e){
        }
    }

}
