/*
 * Holds one read-only pc string, null unless set reflectively.
 */
package com.dranevia.bean;

public class SwitchSchoolBean {
    private String pc;

    public String getPc() {
        return pc;
    }
}
