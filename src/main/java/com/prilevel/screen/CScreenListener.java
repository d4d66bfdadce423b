/*
 * Interface with one method, onShow, taking no arguments and returning nothing.
 */
package com.prilevel.screen;

public interface CScreenListener {
	public void onShow();
}
