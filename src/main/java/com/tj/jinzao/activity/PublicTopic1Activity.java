/*
 * First step of creating a topic: the user enters a title, and "下一步" passes the trimmed title as
 * the "title" extra to PublicTopic2Activity, then closes this screen. The only check is that the
 * trimmed title is not empty.
 */
package com.tj.jinzao.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;
import com.tj.jinzao.utils.ToastUtils;
import com.tj.jinzao.utils.Utils;
import com.tj.jinzao.widgets.MaxTextLengthFilter;

public class PublicTopic1Activity extends BaseActivity {

    /**-----------------Start of Field------------------*/
    EditText mContentView;

    /**-----------------End of Field------------------*/
    /**-----------------Start of View Control------------------*/

    @Override
    protected void setupView() {
        super.setupView();
        // Installs MaxTextLengthFilter with a limit of 12 and the message passed for the title
        // field.
        mContentView.setFilters(new InputFilter[]{new MaxTextLengthFilter(12, this, "话题标题限12字以内")});
    }

    @Override
    protected void clickRightButton() {
        // An empty or whitespace-only title stops here after the toast from checkResource.
        if (!checkResource())
            return;
        // The keyboard is hidden before the next screen opens.
        Utils.hideSoftInput(this, getWindow().getDecorView());
        startActivity(new Intent(this, PublicTopic2Activity.class)
                .putExtra("title", mContentView.getText().toString().trim()));
        // Finishing removes this screen from the back stack, so back from step two does not return
        // to the title.
        finish();
    }

    private boolean checkResource() {
        if (TextUtils.isEmpty(mContentView.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入标题");
            return false;
        }
        return true;
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    protected CharSequence getRightButtonText() {
        return "下一步";
    }

    /**-----------------End of View Control------------------*/
    //===========================================================================================

    @Override
    public int getLayoutResource() {
        return R.layout.activity_public_topic_1;
    }

}
