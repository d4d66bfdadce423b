package com.prilevel.world2d;

/**
 * Callbacks a dialog fires for OK, cancel and close; every CGoods implements them.
 */
public interface CDialogListener {
	public void on_ok();

	public void on_cancle();

	public void on_close();
}
