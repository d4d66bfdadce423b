/*
 * Callback contract with one method, back, for shop code.
 */
package com.prilevel.world2d.group;

public interface ShopListener {
	public void back();
}
