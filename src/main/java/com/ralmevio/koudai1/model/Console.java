/*
 * Holds two string values under the keys p120 and p121 with plain accessors; ConsoleConfigInfo
 * holds the same keys with capitalised field names.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class Console implements Serializable{
    private String p120;
    private String p121;

    public String getP120() {
        return p120;
    }

    public void setP120(String p120) {
        this.p120 = p120;
    }

    public String getP121() {
        return p121;
    }

    public void setP121(String p121) {
        this.p121 = p121;
    }
}
