/*
 * Base libgdx Screen whose lifecycle methods and UI hooks (shop, dialogs, tips, rewards,
 * achievements, panels, back key) are all empty, so subclasses override only what they need. It
 * holds the game reference and a listener, but no code here reads either of them.
 */
package com.xs.common;

import com.badlogic.gdx.Screen;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.screen.CScreenListener;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;

public class CScreen implements Screen{
	
	public ArmySniperGame game;
	
	protected CScreenListener listener;
	
	@SuppressWarnings("unused")
	public void take(int width){}
	@SuppressWarnings("unused")
	public void unTake(int width){}
	
	/**
	 * Returns null unless overridden, so callers must handle a missing panel.
	 */
	public CGroup popUpPanel(){ return null;}
	
	@SuppressWarnings("unused")
	public void popDownPanel(CGroup group){}
	
	public CScreen() {
		
	}
	/**
	 * Replaces any earlier listener and does not check for null.
	 */
	public void setListener(CScreenListener listener) {
		this.listener = listener;
	}
	public void onShop(int uiLabel){}
	public void onShop(int uiLabel , int index){}
	public void showNewUnlockAch(Achievement ach){}
	@SuppressWarnings("unused")
	public void showRewardBouns(RewardData bounses[] , String title , String content , boolean hasSound  , DialogListener listener){}
	
	@SuppressWarnings("unused")
	public void showTipWidget(CTipWidget.Type type , String content , float delay , float duration){}
	@SuppressWarnings("unused")
	public void showDialog(int dialogId,DialogListener listener , String title , String msg , boolean isShowCancel) {}
	@SuppressWarnings("unused")
	public void showDialog(int dialogId,DialogListener listener , String title , String msg , boolean isShowCancel , int titleMoney) {}
	@Override
	public void render(float delta) {}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
	public void on_backKey() {}
	/**
	 * Like the other empty hooks, this does nothing unless a subclass overrides it.
	 */
	public void onShopMoney(boolean isEnabled) {}
	public void onShopBullion(boolean isEnabled) {}


	public void updateUI() {}
}
