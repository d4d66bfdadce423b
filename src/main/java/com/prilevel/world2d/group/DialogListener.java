/*
 * Callbacks for dialog actions: done, cancle and next return a boolean, and close returns nothing.
 */
package com.prilevel.world2d.group;

public interface DialogListener {
	public boolean done();
	public boolean cancle();
	public boolean next();
	public void  close();
}
