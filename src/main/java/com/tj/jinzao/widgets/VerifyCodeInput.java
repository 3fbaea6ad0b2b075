/*
 * Shows a numeric edit field as four boxes, each holding one digit, instead of the usual text line
 * and cursor. An input-length filter caps the text at four characters. A TextWatcher redraws the
 * boxes and sends the whole current text to the listener after every change. onDraw works out the
 * box size and spacing from the view's size and outlines the box that will take the next digit in
 * the accent colour.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input of the 4-digit SMS code: an edit field drawn as four boxes, one digit in each. Every
 * change of the code is reported to the listener.
 */
public class VerifyCodeInput extends EditText {

    /**
     * Sets both the input length cap and the number of boxes drawn.
     */
    private static final int CODE_LENGTH = 4;

    public interface Listener {
        void onChangeCode(String code);
    }

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private Listener mListener;

    public VerifyCodeInput(Context context) {
        this(context, null);
    }

    public VerifyCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Extra characters typed or pasted are cut off at four.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // The field draws its own boxes, so the cursor and the default background are turned off.
        // Long click is turned off as well, so no text selection starts.
        setCursorVisible(false);
        setBackground(null);
        setLongClickable(false);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(mDensity);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(24 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end so that each new digit is appended.
                setSelection(s.length());
                invalidate();
                // The listener receives the text on each change, whether it is a partial code, a
                // full one, or empty after clear().
                if (mListener != null) {
                    mListener.onChangeCode(s.toString());
                }
            }
        });
    }

    /**
     * Despite the name, the listener is called on every change and not only when four digits are
     * entered.
     */
    public void setOnCompleteListener(Listener listener) {
        mListener = listener;
    }

    public void clear() {
        setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Defaults to 56 dp high unless the height spec forces another size; the width is taken
        // from the spec.
        int height = resolveSize((int) (56 * mDensity), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String code = getText() == null ? "" : getText().toString();
        // The box side is capped by the height and by a fifth of the width, which leaves room for
        // five gaps. For example, at 1000 x 168 px and density 3, the result is min(162, 198.8) =
        // 162.
        float size = Math.min(getHeight() - 2 * mDensity, (getWidth() - 2 * mDensity) / (CODE_LENGTH + 1f));
        // The leftover width is split into five equal gaps, one before each box and one after the
        // last. Continuing the example, (1000 - 648) / 5 = 70.4.
        float gap = (getWidth() - size * CODE_LENGTH) / (CODE_LENGTH + 1f);
        float top = (getHeight() - size) / 2f;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = gap + i * (size + gap);
            mRect.set(left, top, left + size, top + size);
            // The box waiting for the next digit is drawn in the app colour.
            mBoxPaint.setColor(i == code.length() ? Color.parseColor("#2BB5A0") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(mRect, 4 * mDensity, 4 * mDensity, mBoxPaint);
            if (i < code.length()) {
                // Offsets by half the sum of ascent and descent so that the digit is centred
                // vertically in the box.
                float baseline = mRect.centerY() - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(String.valueOf(code.charAt(i)), mRect.centerX(), baseline, mTextPaint);
            }
        }
    }
}
