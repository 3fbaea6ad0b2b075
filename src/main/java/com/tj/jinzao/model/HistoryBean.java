/*
 * Wraps the keyword list in one Serializable object so it can be stored and read back whole.
 */
package com.tj.jinzao.model;

import java.io.Serializable;
import java.util.LinkedList;

/** Recent search keywords kept in SharedPreferences. */
public class HistoryBean implements Serializable {
    private LinkedList<String> history;

    /**
     * Returns the held list itself, so changes made through it change this bean.
     */
    public LinkedList<String> getHistory() {
        return history;
    }

    public void setHistory(LinkedList<String> history) {
        this.history = history;
    }
}
