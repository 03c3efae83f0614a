/*
 * Serializable pair of public strings, both null until assigned.
 */
package com.ralmevio.koudai1.model.common;

import java.io.Serializable;

public class CodeName implements Serializable {
    public String code; //代码
    public String name; //名称
}
