/*
 * Holds a read-only hasPost flag and a public posterImg string.
 */
package com.dranevia.bean;

public class ClockActivityBean {
    private boolean hasPost;
    public String posterImg;

    public boolean isHasPost() {
        return hasPost;
    }
}
