/*
 * Turns a list of health scores into screen points and draws them as a smoothed orange curve with
 * a gradient fill beneath it. It also draws a highlighted point, marked by two circles and a
 * dashed drop line. initQuart maps each score onto a 720 by 1280 design grid scaled to the given
 * width and height, sets the plot bounds through setInitWH, then passes the points to setData,
 * which caches them and requests a redraw. onDraw builds one path for the curve, strokes it, then
 * extends and closes that same path to fill the area, so the path must start empty each frame.
 * Touching near a point selects it and reports its id to the listener.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tj.jinzao.model.Health;
import com.tj.jinzao.model.QueartDataBean;

import java.util.ArrayList;
import java.util.List;

public class ChartQView extends View {
    Paint mPaint;
    Paint mCirlcePaint;
    Paint mOutCirlcePaint;
    Path mPath;

    Paint mXPaint;

    //填充区域
    Path mShadowPath;

    //填充区域画笔
    private Paint baseShadow;

    float width;
    float height;
    /**
     * Integer copy of the points, rebuilt by setData and read by drawScrollLine alongside list, so
     * both must have the same length.
     */
    private Point[] mPoints;
    private int minWidth;
    private int minHeight;
    private int maxWidth;
    private int maxHeight;
    /**
     * Radius of the filled orange dot; oRadio is the radius of the white disc drawn under it, so a
     * larger oRadio shows as a white ring.
     */
    private int nRadio;
    private int oRadio;
    private int widthLine;
    private float buttomHeiht = 20f;
    /**
     * Scale for control-point offsets in toDrawLine: each offset is 0.36 of half the distance
     * between a point's two neighbours.
     */
    private float smoothness = .36f;
    /**
     * Set by setData, setPosition, setInvidata and a touch hit; onDraw clears it after drawing.
     */
    private boolean isStart = false;
    private int position;

    /**
     * Plot bounds in the 720 by 1280 design grid, scaled by getWidth and getHeight; endY is the
     * baseline where a score of 0 lands.
     */
    private  int startX=80;
    private   int startY=40;
    private   int endX=640;
    private int  endY=300;

    private float sumHeight;
    private float sumWidth;


    private List<QueartDataBean> list_quart = new ArrayList<>();
    List<QueartDataBean> list;
    public ChartQView(Context context) {
        super(context);
        init();
    }

    public ChartQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartQView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sumHeight=getMeasuredHeight();
        sumWidth=getMeasuredWidth();
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel; at density 1.5, 1 dp gives 1.5
        // + 0.5 = 2 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init() {

        mPath = new Path();
        mShadowPath = new Path();

        mPaint = new Paint();
        mPaint.setStrokeWidth(dip2px(getContext(),4));
        mPaint.setColor(Color.parseColor("#F5AC30"));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);


        mCirlcePaint = new Paint();
        mCirlcePaint.setStrokeWidth(dip2px(getContext(),4));
        mCirlcePaint.setColor(Color.parseColor("#FFBA5D"));
        mCirlcePaint.setAntiAlias(true);
        mCirlcePaint.setStyle(Paint.Style.FILL);

        mXPaint = new Paint();
        mXPaint.setAntiAlias(true);
        mXPaint.setStyle(Paint.Style.STROKE);
        mXPaint.setColor(Color.parseColor("#F5AC30"));
        mXPaint.setStrokeWidth(dip2px(getContext(),1));
        //虚线效果
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        //设置画笔为虚线效果
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        // The interval array gives 5 px dashes with 5 px gaps, offset by 1 px; this paint draws
        // only the vertical marker line.
        mXPaint.setPathEffect(pathEffect);

        mOutCirlcePaint = new Paint();
        mOutCirlcePaint.setStrokeWidth(4);
        mOutCirlcePaint.setColor(Color.parseColor("#FFFFFF"));
        mOutCirlcePaint.setAntiAlias(true);
        mOutCirlcePaint.setStyle(Paint.Style.FILL);

        //填充区域
        baseShadow = new Paint();
        baseShadow.setAntiAlias(true);
        baseShadow.setStyle(Paint.Style.FILL);

    }

    /**
     * Takes values already scaled to pixels: the top-left and bottom-right of the plot area, where
     * maxHeight is the baseline used by the fill and the marker line, plus the two circle radii.
     */
    public void setInitWH(int minWidth, int minHeight, int maxWidth, int maxHeight, int nRadio, int oRadio, int widthLine) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.nRadio = nRadio;
        this.oRadio = oRadio;
        this.widthLine = widthLine;
    }

    /**
     * Points must already be in view pixels. position is left unchanged here, so it must still be
     * a valid index into the new list.
     */
    public void setData(List<QueartDataBean> data) {
        this.list = data;
        mPoints = getPoints();
        isStart = true;
        mPath.reset();
        invalidate();

    }

    /**
     * Appends to mPath rather than building a new path: it drops from the last point to the
     * baseline, runs back under the first point and closes, so it must run right after the curve
     * is built. The gradient runs diagonally from the plot's top-left to its bottom-right, light
     * orange to white.
     */
    private void drawArea(Canvas canvas,List<PointF> mPoint) {
        //填充阴影部分
        LinearGradient lg = new LinearGradient(minWidth, minHeight, maxWidth, maxHeight,
                new int[]{Color.parseColor("#FCEED6"), Color.parseColor("#FFFFFF")},
                null, Shader.TileMode.CLAMP);
        baseShadow.setShader(lg);
        if (mPoint.size() > 0 && mPoint != null && mPoint.size() > 0) {
            mPath.lineTo(mPoint.get(mPoint.size() - 1).x,  maxHeight);
            mPath.lineTo(mPoint.get(0).x, maxHeight);
            mPath.close();
            canvas.drawPath(mPath, baseShadow);
        }
    }

    private Point[] getPoints() {
        Point[] arr = new Point[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = new Point(list.get(i).getStartX(), list.get(i).getStartY());
        }
        return arr;
    }

    private List<PointF> getPointsF() {
        List<PointF> arr = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arr.add(new PointF(list.get(i).getStartX(), list.get(i).getStartY()));
        }
        return arr;
    }

    /**
     * Curve builder that replaces mPath: the tangent at each point follows the line between its
     * two neighbours, scaled by smoothness. With points (0,0), (100,50), (200,0) the first segment
     * gets controls (0,0) and (64,50), the second (136,50) and (182,9).
     */
    private void toDrawLine(Canvas canvas) {

        if (this.list == null || this.list.size() == 0) return;
        List<PointF> mPoints = new ArrayList<>();
        mPoints.addAll(getPointsF());

        mPath = new Path();
        mPath.moveTo(mPoints.get(0).x, mPoints.get(0).y);
        float preCauseX = 0;
        float preCauseY = 0;

        // preCauseX/Y carry the offset computed for the previous point, so that point's outgoing
        // control mirrors its incoming one; for the first point it is zero, so its control is the
        // point itself.
        for (int i = 1; i < mPoints.size(); i++) {
            PointF mCurrentPoint = mPoints.get(i);
            PointF mPrePoint = mPoints.get(i - 1);
            float endControlX = mPrePoint.x + preCauseX;
            float endControlY = mPrePoint.y + preCauseY;
            // The last point has no next neighbour, so its tangent uses the point itself and the
            // one before it.
            int h = i + 1 < mPoints.size() ? i + 1 : i;
            PointF nextPoint = mPoints.get(h);
            preCauseX = (nextPoint.x - mPrePoint.x) / 2f * smoothness;
            preCauseY = (nextPoint.y - mPrePoint.y) / 2f * smoothness;
            float beginControlX = mCurrentPoint.x - preCauseX;
            float beginControlY = mCurrentPoint.y - preCauseY;
            // When the outgoing control already sits at the current point's height, the incoming
            // control is pinned to that height too, so the segment ends level.
            if (endControlY == mCurrentPoint.y)
                beginControlY = endControlY;
            mPath.cubicTo(endControlX, endControlY, beginControlX, beginControlY, mCurrentPoint.x, mCurrentPoint.y);

        }
        canvas.drawPath(mPath, mPaint);
        //绘制阴影
        drawArea(canvas,getPointsF());

    }

    /**
     * Arms the next draw as setData does but does not call invalidate, so nothing changes until
     * the view is redrawn for another reason.
     */
    public void setInvidata() {
        isStart = true;
        mPath.reset();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(list==null||list.size()==0){
           return super.onTouchEvent(event);
        }
        for (int i = 0; i < list.size(); i++) {
            // A point is hit when the touch lies within 20 px of it on both axes, a 40 px square.
            // If several points match, each one notifies the listener and the last one stays
            // selected.
            if (Math.abs(list.get(i).getStartX() - event.getX()) <= 20 && Math.abs(list.get(i).getStartY() - event.getY()) <= 20) {
                position = i;
                isStart = true;
                mPath.reset();
                invalidate();
                if (onChartClickListener != null) {
                     onChartClickListener.onclick(list.get(i).getId());
                }

            }
        }
        return super.onTouchEvent(event);
    }

    public void setPosition(int p) {
        position = p;
        isStart = true;
        mPath.reset();
        invalidate();

    }

    public onChartClickListener onChartClickListener;

    public interface onChartClickListener {
        void onclick(int id);
    }

    public void setOnChartClickListener(onChartClickListener onChartClickListener) {
        this.onChartClickListener = onChartClickListener;
    }

    /**
     * Each segment is a cubic whose two controls share the x midway between its ends (rounded
     * down), one at each end's height, so the curve meets every point level and stays between its
     * endpoints' heights. From (80,200) to (220,100) the controls are (150,200) and (150,100).
     */
    private void drawScrollLine(Canvas canvas) {
        //绘制折现曲线
        if (this.list == null || this.list.size() == 0) return;
        // Starts from list while the segments read mPoints; both hold the same coordinates after
        // setData.
        mPath.moveTo(list.get(0).getStartX(), list.get(0).getStartY());
        if (list != null && list.size() > 0) {
             Point p1;
             Point p2 ;
            for (int i = 0; i < list.size() - 1; i++) {
                p1 = mPoints[i];
                p2 = mPoints[i + 1];
                int wt = (p1.x + p2.x) / 2;
                Point p3 = new Point();
                Point p4 = new Point();
                p3.y = p1.y;
                p3.x = wt;
                p4.y = p2.y;
                p4.x = wt;
                mPath.cubicTo(p3.x, p3.y, p4.x, p4.y, p2.x, p2.y);
            }
            canvas.drawPath(mPath, mPaint);
            drawArea(canvas,getPointsF());
        }
    }

    /**
     * Draws the white disc first so the smaller orange dot sits on top; the dashed line runs from
     * the selected point down to the baseline maxHeight.
     */
    private void drawCircle(Canvas canvas) {
        //绘制当前值圆点
        if(list==null||list.size()==0){
            return;
        }
        canvas.drawCircle(list.get(position).getStartX(), list.get(position).getStartY(), oRadio, mOutCirlcePaint);
        canvas.drawCircle(list.get(position).getStartX(), list.get(position).getStartY(), nRadio, mCirlcePaint);
        canvas.drawLine(list.get(position).getStartX(), list.get(position).getStartY(), list.get(position).getStartX(), maxHeight, mXPaint);

    }


    /**
     * CLEAR mode erases every pixel of the canvas; invalidate then requests a fresh draw.
     */
    private void clearCanvas(Canvas canvas) {
        mPath.reset();
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // isStart is cleared after each draw. A redraw not started by setData, setPosition or a
        // touch starts the path afresh and draws the same content again.
        super.onDraw(canvas);
        if (!isStart) {
            mPath.reset();
        }
        drawScrollLine(canvas);
        drawCircle(canvas);
        isStart = false;
    }

    /**
     * 获取坐标系转化位置
     */
    private int getWidth(int width) {
        // Scales an x in the 720-wide design grid to pixels; with width 1080, startX 80 becomes
        // 120. Until initQuart sets width, every result is 0.
        int dimensionPixelOffset = (int) (this.width / 720 * width);
        return dimensionPixelOffset;
    }

    private int getHeight(int y) {
        int dimensionPixelOffset = (int) (this.height / 1280 * y);
        return dimensionPixelOffset;
    }


    /**
     * An empty list still goes through setData, so the next draw shows no curve; the bounds keep
     * their previous values.
     */
    public void initQuart(float width, float height, List<Health> healthList) {
        this.width = width;
        this.height = height;

        list_quart.clear();
        if (healthList.size() == 0) {
            this.setData(list_quart);
            return;
        }
        // 560 is endX minus startX, split over at most 15 points. For example, 4 scores give a
        // step of 140.
        int xLine = 560 / (healthList.size() > 15 ? 15 : healthList.size());
        // For one score this adds a point at startX, and the loop adds a second at the same
        // height: xLine is 560 and index 0 is also the last, so it lands at startX + 560 = endX,
        // giving a level line across the plot.
        if (healthList.size() == 1) {
            QueartDataBean healthModel = new QueartDataBean();
            healthModel.setStartX(this.getWidth(startX));
            healthModel.setId(healthList.get(0).getId());
            // A score that is not numeric text throws NumberFormatException. Multiplying by 2.6
            // spreads 0 to 100 over the 260 units between endY and startY: a score of 50 gives
            // 130, so y = 300 - 130 = 170 before scaling.
            int i=   Double.valueOf(Double.parseDouble(healthList.get(0).getScores())*2.6).intValue();
            healthModel.setStartY(getHeight(endY-i));
            healthModel.setReset(false);
            list_quart.add(healthModel);
        }
        for (int i = 0; i < (healthList.size() > 15 ? 15 : healthList.size()); i++) {
            QueartDataBean healthModel2 = new QueartDataBean();
            //端点修正
            if (i == (healthList.size() > 15 ? 14 : healthList.size() - 1)) {
                // The last point takes the slot one step further, reaching endX or just short of
                // it: 4 scores sit at 80, 220, 360 and 640. With more than 15 scores only the
                // first 15 are used, and the last lands at 80 + 15 × 37 = 635.
                healthModel2.setStartX(this.getWidth(startX + (i + 1) * xLine));
            } else {
                healthModel2.setStartX(this.getWidth(startX + xLine * i));
            }

            healthModel2.setId(healthList.get(i).getId());
            int i2=   Double.valueOf(Double.parseDouble(healthList.get(i).getScores())*2.6).intValue();
            healthModel2.setStartY(getHeight(endY-i2));
            healthModel2.setReset(false);
            list_quart.add(healthModel2);
        }
        // Bounds and radii go through the same scaling: the dot uses 10 and the white disc 12
        // design units, leaving a 2-unit white ring.
        this.setInitWH(this.getWidth(startX), this.getHeight(startY), this.getWidth(endX), this.getHeight(endY), this.getWidth(10), this.getWidth(12), this.getWidth(10));
        this.setData(list_quart);
    }
}
