/*
 * Holds one configuration entry as three public string fields, with no accessors or validation.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class VehicleConfig implements Serializable {
    /**
     * 配置项编码
     */
    public String key;
    /**
     * 配置项标题
     */
    public String title;
    /**
     * 配置项值
     */
    public String value;
}
