package com.prilevel.world2d.widget;

/**
 * A single-method callback; PropButton uses it to learn that its cool-down progress has ended.
 */
public interface ProgressListenser {
    public void end();
}
