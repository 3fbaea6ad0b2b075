/*
 * Read-only record of one sign-in: its day as text and its score.
 */
package com.tj.jinzao.model;

/** A daily sign-in. */
public class Sign {
    private String checkDay;
    private int score;

    public String getCheckDay() {
        return checkDay;
    }

    public int getScore() {
        return score;
    }
}
