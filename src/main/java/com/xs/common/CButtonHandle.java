/*
 * Callback contract for a button's click, touch-down and touch-up events.
 */
package com.xs.common;

public interface CButtonHandle {
	public abstract void click();
	public abstract void touchDown();
	public abstract void touchUp();
}
