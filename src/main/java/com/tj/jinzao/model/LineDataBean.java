/*
 * One mutable chart step, with a getter and setter for every field. A point part (x, y and reset)
 * and a text part (txt, its content and its own coordinates txtX, txtY) sit side by side, so one
 * step can hold a point, a label or both.
 */
package com.tj.jinzao.model;

/** One drawing step of the line chart (move/line point and optional text). */
public class LineDataBean {
    /**
     * Defaults to false, so a new step is a plain line point unless setReset(true) is called.
     */
    private boolean reset;
    private int x;
    private int y;
    /**
     * txtContent, txtX and txtY only mean something when this is true; they keep their defaults
     * (null, 0, 0) otherwise.
     */
    private boolean txt;
    private String txtContent;
    private int txtX;
    private int txtY;
    /**
     * Accessor names are built from the field name with its m prefix: ismCenter and setmCenter.
     */
    private boolean mCenter;

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isTxt() {
        return txt;
    }

    public void setTxt(boolean txt) {
        this.txt = txt;
    }

    public String getTxtContent() {
        return txtContent;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }

    public int getTxtX() {
        return txtX;
    }

    public void setTxtX(int txtX) {
        this.txtX = txtX;
    }

    public int getTxtY() {
        return txtY;
    }

    public void setTxtY(int txtY) {
        this.txtY = txtY;
    }

    public boolean ismCenter() {
        return mCenter;
    }

    public void setmCenter(boolean mCenter) {
        this.mCenter = mCenter;
    }
}
