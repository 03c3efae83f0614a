/*
 * Holds the values P120 and P121 behind the same accessor names as Console, with a toString that
 * prints both in quotes.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;

public class ConsoleConfigInfo  implements Serializable{
    private String P120;
    private String P121;

    public String getP120() {
        return P120;
    }

    public void setP120(String P120) {
        this.P120 = P120;
    }

    public String getP121() {
        return P121;
    }

    public void setP121(String P121) {
        this.P121 = P121;
    }

    @Override
    public String toString() {
        // Unset fields print as null, so a new instance gives ConsoleConfigInfo{P120='null',
        // P121='null'}.
        return "ConsoleConfigInfo{" +
                "P120='" + P120 + '\'' +
                ", P121='" + P121 + '\'' +
                '}';
    }
}
