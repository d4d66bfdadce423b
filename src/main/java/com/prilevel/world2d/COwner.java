/*
 * COwner is the buyer side of a purchase: goods ask it whether money or bullion is enough, charge
 * bullion through it, and send it to a store when funds are short.
 */
package com.prilevel.world2d;

public interface COwner {
	public void tipped(CDialogListener listenser);

	public void useMoney(CGoods goods);

	public void useBullion(CGoods goods);

	// 运行时数据保存。
	public void saveData();

	public boolean checkEnoughMoney(CGoods goods);

	public boolean checkEnoughBullion(CGoods goods);

	void gotoMoneyStore(boolean showEff);

	void gotoBullionStore(boolean showEff);

	boolean hasOwnGoods(int type, int id);
}
