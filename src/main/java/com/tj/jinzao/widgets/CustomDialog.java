/*
 * A dialog assembled by the Builder, whose chained setters only store values that create applies
 * once while inflating the layout. With a negative label, the two-button row shows the negative
 * and positive labels; without one, that row is hidden and a single button carries the positive
 * label. The body is either a scrollable message or a custom view, and the message takes
 * precedence. The Builder handles all button clicks itself, mapping them to BUTTON_NEGATIVE or
 * BUTTON_POSITIVE for one DialogInterface.OnClickListener, and never dismisses the dialog.
 */
package com.tj.jinzao.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.jinzao.R;

public class CustomDialog extends Dialog {


    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters must be called before create, because changing them afterwards does not alter a
     * dialog already built.
     */
    public static class Builder implements View.OnClickListener {
        private CharSequence mMessage;
        private Context mContext;
        private CustomDialog mDialog;
        private int mTitleBackGround = -1;
        private String mTitle;
        private int mTitleColor = -1;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mOnClickListener;
        /**
         * Holds the layout inflated by the latest create, which getLayout returns for further view
         * lookups.
         */
        private View mLayout;//布局
        private View mContentView;
        /**
         * Used only for a custom content view; when null, that view fills the content area in both
         * directions.
         */
        private ViewGroup.LayoutParams mContentLayoutParams;

        private boolean mNeedCenter;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 初始化时设置
         *
         * @param message
         * @return
         */
        public Builder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        /**
         * 设置 Content 布局时添加
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // Resolves the resource at call time with getText, which keeps any styling of the
            // string.
            this.mMessage = mContext.getText(message);
            return this;
        }

        /**
         * 初始化时设置
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.mTitle = (String) mContext.getText(title);
            return this;
        }

        /**
         * 初始化时设置
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * 初始化时设置
         * @param color
         * @return
         */
        public Builder setTitleColor(int color) {
            this.mTitleColor = color;
            return this;
        }

        /**
         * 初始化时设置
         * @param bg
         * @return
         */
        public Builder setTitleBackGround(int bg) {
            this.mTitleBackGround = bg;
            return this;
        }

        /**
         * 设置 Content 布局时添加
         *
         * @return
         */
        public Builder setContentViewWithLayoutParams(View contentView,
                                                      ViewGroup.LayoutParams layoutParams) {
            // The view and its parameters are used only when no message is set.
            this.mContentView = contentView;
            this.mContentLayoutParams = layoutParams;
            return this;
        }

        /**
         * 设置 Content 布局时添加
         *
         * @return
         */
        public Builder setContentView(View contentView) {
            this.mContentView = contentView;
            return this;
        }

        /**
         * 初始化时设置
         * @param listener
         * @return
         */
        public Builder setOnClickListener(
                DialogInterface.OnClickListener listener) {
            mOnClickListener = listener;
            return this;
        }

        /**
         * 初始化时设置
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText) {
            this.mPositiveText = (String) mContext.getText(positiveButtonText);
            return this;
        }

        /**
         * 初始化时设置
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(String positiveButtonText) {
            this.mPositiveText = positiveButtonText;
            return this;
        }

        /**
         * 初始化时设置
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText) {
            this.mNegativeText = (String) mContext.getText(negativeButtonText);
            return this;
        }

        /**
         * 初始化时设置
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText) {
            this.mNegativeText = negativeButtonText;
            return this;
        }

        /**
         * 设置对话框居中
         *
         * @param needCenter
         * @return
         */
        public Builder setCenter(boolean needCenter) {
            // When true, create sets the window gravity to center, provided the window exists.
            this.mNeedCenter = needCenter;
            return this;
        }

        public CustomDialog create() {
            return create(R.layout.dialog_custom);
        }

        public CustomDialog create(int layoutId) {
            // Each call makes a new dialog and stores it in mDialog, which onClick passes to the
            // listener, so buttons report the dialog from the latest create.
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            mDialog = new CustomDialog(mContext, R.style.Dialog);
            mLayout = inflater.inflate(layoutId, null);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set dialog button
            if (mNegativeText != null) {
                // 设置取消 按钮
                Button btn = (Button) mLayout
                        .findViewById(R.id.dialog_negative_button);
                // The negative and positive buttons share the two-button row; if no positive label
                // was set, the positive button shows no text.
                btn.setText(mNegativeText);
                btn.setOnClickListener(this);

                Button btnOK = (Button) mLayout
                        .findViewById(R.id.dialog_positive_button);
                btnOK.setText(mPositiveText);
                btnOK.setOnClickListener(this);
            } else {
                // 设置右侧 按钮
                mLayout.findViewById(R.id.double_button_layout)
                        .setVisibility(View.GONE);
                Button btn = (Button) mLayout
                        .findViewById(R.id.dialog_solo_button);
                // The solo button carries the positive label and is made visible explicitly, since
                // the two-button row has just been hidden.
                btn.setText(mPositiveText);
                btn.setOnClickListener(this);
                btn.setVisibility(View.VISIBLE);
            }


            // set the dialog text message
            if (mMessage != null) {
                // The message wins over a custom content view: if both are set, the content view
                // is not added.
                TextView tv = (TextView) mLayout.findViewById(R.id.dialog_message);
                tv.setText(mMessage);
                // Lets a long message scroll inside the text view.
                tv.setMovementMethod(new ScrollingMovementMethod());
            } else if (mContentView != null) {
                ((LinearLayout) mLayout.findViewById(R.id.dialog_content))
                        .removeAllViews();
                ((LinearLayout) mLayout.findViewById(R.id.dialog_content))
                        .addView(
                                mContentView,
                                mContentLayoutParams != null ? mContentLayoutParams
                                        : new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mDialog.setContentView(mLayout);
            // Centering is applied only when it was requested and the window exists.
            if (mNeedCenter && mDialog.getWindow() != null) {
                mDialog.getWindow().setGravity(Gravity.CENTER);
            }
            return mDialog;
        }

        public View getLayout() {
            return mLayout;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, button clicks do nothing.
            if (null != mOnClickListener) {
                int id = v.getId();
                if (R.id.dialog_negative_button == id) {
                    mOnClickListener.onClick(mDialog,
                            DialogInterface.BUTTON_NEGATIVE);
                } else if (R.id.dialog_positive_button == id
                        || R.id.dialog_solo_button == id) {
                    // The solo button also counts as positive, so the listener sees
                    // BUTTON_POSITIVE whether one or two buttons are shown; for example, a dialog
                    // built with only setPositiveButton("OK") reports BUTTON_POSITIVE from the
                    // solo button.
                    mOnClickListener.onClick(mDialog,
                            DialogInterface.BUTTON_POSITIVE);
                }
            }
        }

    }
}
