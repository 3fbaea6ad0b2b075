/*
 * Read-only holder of one help question: an id, a name, a secondDir label and the body. It has
 * only getters and no constructor arguments.
 */
package com.tj.jinzao.model;

/** A help-centre question (content is HTML). */
public class QuestionModelBean {
    private int id;
    private String name;
    private String secondDir;
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSecondDir() {
        return secondDir;
    }

    public String getContent() {
        return content;
    }
}
