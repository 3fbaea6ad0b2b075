/*
 * Plain mutable holder for one chart point: an id, a start x/y pair in whole numbers and a reset
 * flag. Every field is set through its setter, and reset has a setter but no getter.
 */
package com.tj.jinzao.model;

/** One point of the health-score chart. */
public class QueartDataBean {
    private int id;
    private int startX;
    private int startY;
    private boolean reset;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }
}
