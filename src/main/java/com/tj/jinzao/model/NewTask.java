/*
 * Plain mutable bean holding an int score and two separate lists of Mission entries, growthList
 * and dayList.
 */
package com.tj.jinzao.model;

import java.util.List;

public class NewTask {

    /**
     * A primitive int, so it reads 0 until setScore is called.
     */
    private int score;
    private List<Mission> growthList;
    private List<Mission> dayList;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<Mission> getGrowthList() {
        return growthList;
    }

    public void setGrowthList(List<Mission> growthList) {
        this.growthList = growthList;
    }

    public List<Mission> getDayList() {
        return dayList;
    }

    public void setDayList(List<Mission> dayList) {
        this.dayList = dayList;
    }
}
