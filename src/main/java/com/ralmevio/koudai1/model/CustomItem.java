package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * One key/value row of an expandable detail list.
 */
public class CustomItem implements Serializable {
    public String key;
    public String value;
}
