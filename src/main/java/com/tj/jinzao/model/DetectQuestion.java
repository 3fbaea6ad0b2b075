package com.tj.jinzao.model;

import java.util.List;

/** A symptom question of the detection questionnaire; select holds the client's choices and is not read from JSON. */
public class DetectQuestion {
    private int id;
    private String label;
    private List<String> options;
    private boolean multiple;
    private transient boolean[] select;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getOptions() {
        return options;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public boolean[] getSelect() {
        return select;
    }

    /** Starts a fresh choice array, one entry per option. */
    public void setSelect() {
        select = new boolean[options == null ? 0 : options.size()];
    }
}
