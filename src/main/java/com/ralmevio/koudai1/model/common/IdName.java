/*
 * Serializable pair of public id and name strings, null until set.
 */
package com.ralmevio.koudai1.model.common;

import java.io.Serializable;

public class IdName implements Serializable {
    public String id;
    public String name;
}
