/*
 * Builds and draws a line chart frame: a bordered box, a left scale marked 100, 80, 60 and 0, a
 * row of bottom ticks with MM-dd date labels taken from Health report times, and a highlighted
 * line at the 60 mark. init(w, h, list) turns everything into a flat list of LineDataBean drawing
 * steps in a 720x1280 design space, scaled to the given size, and onDraw replays those steps. Call
 * init before the view draws, because the list starts empty and width and height start at 0.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tj.jinzao.model.Health;
import com.tj.jinzao.model.LineDataBean;

import java.util.ArrayList;
import java.util.List;

public class ChartLineView extends View {
	Path mPath;
	Paint mPaint, mPaintCenter, mPaintTxt;
	private Context mContext;
	/**
	 * Target size from init; getWidth and getHeight scale design coordinates by width/720 and
	 * height/1280.
	 */
	float width, height;
	private int mWithDisplay = 1080;// 屏幕的宽
	private int mHeightDisplay = 1920;// 屏幕的高
	// 已画出的日期标签数
	private int pos;
	/**
	 * Drawing steps in replay order; setData stores the caller's list itself, so a later init call
	 * clears and refills that same list.
	 */
	private List<LineDataBean> list = new ArrayList<>();
	// 开始的锚点a以及终点a
	private int startX = 80, startY = 40, endX = 640, endY = 300;
	/**
	 * Fixed at 20 and 26 design pixels by init: (640-80)/28 and (300-40)/10.
	 */
	private int avgX, avgY;
	/**
	 * Base tick length below the box and to its left of it.
	 */
	private int center = 10;

	public ChartLineView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public ChartLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public ChartLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	/**
	 * 根据手机的分辨率从dp的单位转成为px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5dp at density 1.5 gives
		// 7.5+0.5=8.
		return (int) (dpValue * scale + 0.5f);
	}

	private void init() {
		mPath = new Path();
		mPaint = new Paint();
		mPaintCenter = new Paint();
		mPaintTxt = new Paint();
		mPaint.setStrokeWidth(2f);
		mPaintCenter.setStrokeWidth(2f);
		mPaint.setColor(Color.parseColor("#DADCE7")); // 画笔基本设置
		mPaintTxt.setColor(Color.parseColor("#838699"));
		mPaintCenter.setColor(Color.parseColor("#FCEBDE"));
		mPaintTxt.setTextSize(ChartLineView.dip2px(getContext(), 12));
		mPaintCenter.setAntiAlias(true);
		mPaintCenter.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE); // Paint.Style.STROKE：空心的 Paint.Style.FILL：实心的
		mPaintTxt.setAntiAlias(true);
		mPaintTxt.setStyle(Paint.Style.STROKE);
		// The 28 steps give 29 bottom tick positions and the 10 steps give 11 scale rows.
		avgX = (endX - startX) / 28;
		avgY = (endY - startY) / 10;
		pos = 0;
	}

	public void setData(List<LineDataBean> list1) {
		list = list1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The path is rebuilt from the list on every draw, so it never collects segments from
		// earlier passes.
		mPath.reset();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// A reset step starts a new subpath and draws nothing; any other step draws from
				// the previous point.
				if (list.get(i).isReset())
					mPath.moveTo(list.get(i).getX(), list.get(i).getY());
				else {
					if (list.get(i).ismCenter()) {
						// A center step is drawn at once with its own paint, from the previous
						// step's point, so it must never be the first step.
						canvas.drawLine(list.get(i - 1).getX(), list.get(i - 1).getY(), list.get(i).getX(),
								list.get(i).getY(), mPaintCenter);
					} else {
						mPath.lineTo(list.get(i).getX(), list.get(i).getY());
					}
				}
				if (list.get(i).isTxt()) {
					canvas.drawText(list.get(i).getTxtContent(), list.get(i).getTxtX(), list.get(i).getTxtY(),
							mPaintTxt);
				}
			}
		}
		// All ordinary segments are stroked together in one call after the loop.
		canvas.drawPath(mPath, mPaint);
	}

	private int getWidth(int x) {
		float w = width / 720;
		// Example: with width 1080, x=80 gives 80*1.5=120; the fraction is truncated.
		float xNew = x * w;
		int returnValue = (int) xNew;
		return returnValue;
	}

	private int getHeight(int y) {
		float h = height / 1280;
		float yNew = y * h;
		int returnValue = (int) yNew;
		return returnValue;
	}

	public void init(float w, float h, List<Health> list1) {
		this.width = w;
		this.height = h;
		list.clear();
		pos = 0;
		// Rebuilding from scratch and resetting pos lets init be called again with new data.
		LineDataBean bean = new LineDataBean();
		bean.setReset(true);
		bean.setX(getWidth(startX));
		bean.setY(getHeight(startY));
		list.add(bean);
		// 画边框
		bean = new LineDataBean();
		bean.setReset(false);
		bean.setX(getWidth(startX));
		bean.setY(getHeight(endY));
		list.add(bean);
		bean = new LineDataBean();
		bean.setReset(false);
		bean.setX(getWidth(endX));
		bean.setY(getHeight(endY));
		list.add(bean);
		bean = new LineDataBean();
		bean.setReset(false);
		bean.setX(getWidth(endX));
		bean.setY(getHeight(startY));
		list.add(bean);
		bean = new LineDataBean();
		bean.setReset(false);
		bean.setX(getWidth(startX));
		bean.setY(getHeight(startY));
		list.add(bean);
		// 画横线
		for (int i = 0; i < 11; i++) {
			bean = new LineDataBean();
			bean.setReset(true);
			bean.setX(getWidth(startX));
			bean.setY(getHeight(startY + avgY * i));
			list.add(bean);
			// 画横线
			bean = new LineDataBean();
			bean.setReset(false);
			// The 60 row gets a tick 5 units longer, matching the highlighted line drawn at the
			// end.
			if (i == 4)
				bean.setX(getWidth(startX - center - 5));// 横线长度
			else
				bean.setX(getWidth(startX - center));// 横线长度
			// 画数字
			if (i == 0) {
				bean.setTxt(true);
				bean.setTxtX(getWidth(startX - center - 45));
				bean.setTxtY(getHeight(startY + avgY * i + 10));
				bean.setTxtContent(100 - 10 * i + "");
			} else if (i == 2 || i == 4) {
				bean.setTxt(true);
				bean.setTxtX(getWidth(startX - center - 32));
				bean.setTxtY(getHeight(startY + avgY * i + 10));
				bean.setTxtContent(100 - 10 * i + "");
			} else if (i == 10) {
				bean.setTxt(true);
				bean.setTxtX(getWidth(startX - center - 22));
				bean.setTxtY(getHeight(startY + avgY * i + 10));
				bean.setTxtContent(100 - 10 * i + "");
			}
			bean.setY(getHeight(startY + avgY * i));
			list.add(bean);
		}
		// 画竖线
		int leg = 5;
		if (list1.size() > 5) {
			leg = 5;
		} else if (list1.size() == 2) {
			leg = 14;
		} else if (list1.size() == 3) {
			leg = 10;
		} else if (list1.size() == 4) {
			leg = 7;
		}
		for (int i = 0; i < 29; i++) {
			// With one item, the first two ticks both carry its date and every later tick is
			// plain.
			if (list1.size() == 1) {
				if (pos > 1) {
					getDefault(i);
					continue;
				}
				bean = new LineDataBean();
				bean.setReset(true);
				bean.setX(getWidth(startX + avgX * i));
				bean.setY(getHeight(endY));
				list.add(bean);
				// 画竖线
				bean = new LineDataBean();
				bean.setReset(false);
				bean.setX(getWidth(startX + avgX * i));
				bean.setY(getHeight(endY + center + 6));
				bean.setTxt(true);
				bean.setTxtY(getHeight(endY + center + 32));
				// The second label sits near the right end of the axis (x 590) even though its
				// tick is at position 1.
				if (pos == 1)
					bean.setTxtX(getWidth(startX + avgX * 28 - 50));
				else {
					if (pos + 8 < 10)
						bean.setTxtX(getWidth(startX + avgX * i - 20));
					else
						bean.setTxtX(getWidth(startX + avgX * i - 26));
				}
				// The report time must hold the month at characters 5-6 and the day at 8-9; month
				// 3 and day 7 become "03-07".
				int month = Integer.parseInt(list1.get(0).getReportTime().substring(5, 7));
				int day = Integer.parseInt(list1.get(0).getReportTime().substring(8, 10));
				String str = "";
				if (month < 10) {
					str = "0" + month;
				} else {
					str = "" + month;
				}

				if (day < 10) {
					str = str + "-0" + day;
				} else {
					str = str + "-" + day;
				}
				bean.setTxtContent(str);
				list.add(bean);
				pos++;
				continue;
			} else {
				// Tick 0 and every position off the spacing get a plain short tick.
				if (i == 0 || i % leg != 0) {
					getDefault(i);
					continue;
				}
			}
			// Labeled ticks reach 6 units further down than plain ones, with text 32 units below
			// the box.
			bean = new LineDataBean();
			bean.setReset(true);
			bean.setX(getWidth(startX + avgX * i));
			bean.setY(getHeight(endY));
			list.add(bean);
			// 画竖线
			bean = new LineDataBean();
			bean.setReset(false);
			bean.setX(getWidth(startX + avgX * i));
			bean.setY(getHeight(endY + center + 6));
			bean.setTxt(true);
			bean.setTxtY(getHeight(endY + center + 32));
			// The first two labels shift left by 20 and later ones by 26.
			if (pos + 8 < 10)
				bean.setTxtX(getWidth(startX + avgX * i - 20));
			else
				bean.setTxtX(getWidth(startX + avgX * i - 26));
			if (pos == 0) {
				// When the list is too short for this label, a plain tick is drawn and pos stays
				// the same, so later ticks get plain ticks too.
				if (list1.size() < 1) {
					getDefault(i);
					continue;
				}
				int month = Integer.parseInt(list1.get(0).getReportTime().substring(5, 7));
				int day = Integer.parseInt(list1.get(0).getReportTime().substring(8, 10));
				String str = "";
				if (month < 10) {
					str = "0" + month;
				} else {
					str = "" + month;
				}

				if (day < 10) {
					str = str + "-0" + day;
				} else {
					str = str + "-" + day;
				}
				bean.setTxtContent(str);
				list.add(bean);
			} else if (pos == 1) {
				if (list1.size() < 2) {
					getDefault(i);
					continue;
				}
				int month = Integer.parseInt(list1.get(1).getReportTime().substring(5, 7));
				int day = Integer.parseInt(list1.get(1).getReportTime().substring(8, 10));
				String str = "";
				if (month < 10) {
					str = "0" + month;
				} else {
					str = "" + month;
				}

				if (day < 10) {
					str = str + "-0" + day;
				} else {
					str = str + "-" + day;
				}
				bean.setTxtContent(str);
				list.add(bean);
			} else if (pos == 2) {
				if (list1.size() < 3) {
					getDefault(i);
					continue;
				}
				int month = Integer.parseInt(list1.get(2).getReportTime().substring(5, 7));
				int day = Integer.parseInt(list1.get(2).getReportTime().substring(8, 10));
				String str = "";
				if (month < 10) {
					str = "0" + month;
				} else {
					str = "" + month;
				}

				if (day < 10) {
					str = str + "-0" + day;
				} else {
					str = str + "-" + day;
				}
				bean.setTxtContent(str);
				list.add(bean);
			} else if (pos == 3) {
				if (list1.size() < 4) {
					getDefault(i);
					continue;
				}
				// The fourth label shows a middle item: index 2, or size/2-1 when there are more
				// than 6 items, e.g. 10 items gives index 4.
				int cut = 2;
				if (list1.size() > 6) {
					cut = list1.size() / 2 - 1;
				}
				int month = Integer.parseInt(list1.get(cut).getReportTime().substring(5, 7));
				int day = Integer.parseInt(list1.get(cut).getReportTime().substring(8, 10));
				String str = "";
				if (month < 10) {
					str = "0" + month;
				} else {
					str = "" + month;
				}

				if (day < 10) {
					str = str + "-0" + day;
				} else {
					str = str + "-" + day;
				}
				bean.setTxtContent(str);
				list.add(bean);
			} else if (pos == 4) {
				if (list1.size() < 5) {
					getDefault(i);
					continue;
				}
				// The fifth label always shows the last item.
				int month = Integer.parseInt(list1.get(list1.size() - 1).getReportTime().substring(5, 7));
				int day = Integer.parseInt(list1.get(list1.size() - 1).getReportTime().substring(8, 10));
				String str = "";
				if (month < 10) {
					str = "0" + month;
				} else {
					str = "" + month;
				}

				if (day < 10) {
					str = str + "-0" + day;
				} else {
					str = str + "-" + day;
				}
				bean.setTxtContent(str);
				list.add(bean);
			}
			// pos counts labels placed and picks which item the next labeled tick shows.
			pos++;
		}
		// Final pair draws the 60 row across the whole box; the center flag makes onDraw draw it
		// with the highlight paint from this reset point.
		bean = new LineDataBean();
		bean.setReset(true);
		bean.setX(getWidth(startX));
		bean.setY(getHeight(startY + avgY * 4));
		list.add(bean);
		// 画横线
		bean = new LineDataBean();
		bean.setReset(false);
		bean.setmCenter(true);
		bean.setX(getWidth(endX));
		bean.setY(getHeight(startY + avgY * 4));
		list.add(bean);
		invalidate();
	}

	/**
	 * Adds one plain bottom tick at position i: a moveTo on the box's bottom edge and a line
	 * center units below it.
	 */
	private void getDefault(int i) {
		LineDataBean bean = new LineDataBean();
		bean.setReset(true);
		bean.setX(getWidth(startX + avgX * i));
		bean.setY(getHeight(endY));
		list.add(bean);
		// 画竖线
		bean = new LineDataBean();
		bean.setReset(false);
		bean.setX(getWidth(startX + avgX * i));
		bean.setY(getHeight(endY + center));
		list.add(bean);
	}
}
