package com.ralmevio.koudai1.model;

import java.io.Serializable;

/**
 * Holds the same values, P45 through P47, as Gearbox, with uppercase names like the
 * other ConfigInfo classes.
 */
public class GearboxConfigInfo implements Serializable {
    private String P45;
    private String P46;
    private String P47;

    public String getP45() {
        return P45;
    }

    public void setP45(String p45) {
        P45 = p45;
    }

    public String getP46() {
        return P46;
    }

    public void setP46(String p46) {
        P46 = p46;
    }

    public String getP47() {
        return P47;
    }

    public void setP47(String p47) {
        P47 = p47;
    }
}
