/*
 * Event wrapping one CustomModel2. The constructor sets it, setMode can replace it, and getMode
 * returns the current one.
 */
package com.ralmevio.koudai1.event;

import com.ralmevio.koudai1.model.CustomModel2;

public class ResourceSelectBrandEvent {

    private CustomModel2 mode;

    public ResourceSelectBrandEvent(CustomModel2 mode) {
        this.mode = mode;
    }

    public void setMode(CustomModel2 mode) {
        this.mode = mode;
    }

    public CustomModel2 getMode() {
        return mode;
    }
}
