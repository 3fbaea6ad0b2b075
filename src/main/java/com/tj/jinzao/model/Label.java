/*
 * Holds one topic tag name, read through getTagName.
 */
package com.tj.jinzao.model;

/** A topic label. */
public class Label {
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
