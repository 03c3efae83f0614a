/*
 * Holds one time, title and content as public strings with no accessors.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class TimeLineItem implements Serializable {
    public String time;
    public String title;
    public String content;
}
