package com.tj.jinzao.model;

/** A health report summary; scores is a number as text, reportJson the full report as JSON text. */
public class Health {
    private int id;
    private String scores;
    private String reportTime;
    private String scoreText;
    private String reportJson;

    public int getId() {
        return id;
    }

    public String getScores() {
        return scores;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getScoreText() {
        return scoreText;
    }

    public String getReportJson() {
        return reportJson;
    }
}
