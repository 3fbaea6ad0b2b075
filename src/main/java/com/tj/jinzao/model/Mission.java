package com.tj.jinzao.model;

/** A sign-in task of NewTask: its name, the points it gives, and whether it is done. */
public class Mission {
    private String name;
    private int score;
    private boolean finish;

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public boolean isFinish() {
        return finish;
    }
}
