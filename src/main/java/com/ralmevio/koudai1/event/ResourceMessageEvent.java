/*
 * Event holding one public integer count, which the constructor sets.
 */
package com.ralmevio.koudai1.event;

public class ResourceMessageEvent {
    public int count;

    public ResourceMessageEvent(int count) {
        this.count = count;
    }
}
