/*
 * Shows one level card on the menu and links it to the menu screen through its chapter and level
 * numbers. A touch on the card reaches onCard, which asks the menu screen to show that level's
 * target. The unlock, star and time updates are passed straight to the card.
 */
package com.prilevel.world2d.group;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class LevelGroup extends CGroup
{
	/** 界面单元的基本尺寸或宽度 */
	public final static int cellWidth = (int) (1136 / 8.1f);

	Card card;
	CImage cardName;
	CScreen screen;

	ArmySniperGame game;
	final String resourcePrefix;

	int chapterId = 0;
	int levelId = 0;

	/*--------lifecycle------*/
	public LevelGroup(float x, float y, float w, float h, int chapterId, int levelId, CScreen screen)
	{
		super(x, y, w, h);
		this.resourcePrefix = "menu/";

		this.chapterId = chapterId;
		this.levelId = levelId;
		this.screen = screen;
		// The screen must be a MenuScreen, or this cast throws.
		this.game = ((MenuScreen) screen).game;
		initUIs();

	}

	/**
	 * Resets the card's pressed state through its touch-up handler.
	 */
	public void cancleResponed()
	{
		card.onTouchUp();
	}

	public int getSceneId()
	{
		// Flattens chapter and level into one index, with Chapter.maxLevelNum slots per chapter.
		// Chapter 1, level 2 becomes maxLevelNum + 2.
		int index = chapterId * Chapter.maxLevelNum + levelId;
		return game.levelInf.getSceneId(index);
	}

	@Override
	public void initStates()
	{
	}

	@Override
	public void initUIs()
	{
		card = new Card(6, 30, 127, 206, chapterId, levelId, this);
		addActor(card);

	}

	/**
	 * Passes this card's chapter and level to the menu screen.
	 */
	public void onCard()
	{
		((MenuScreen) screen).showTarget(chapterId, levelId);
	}

	public void unLockNextLv()
	{
		card.unlock();
	}

	public void updateLeftTimeUI()
	{
		card.updateLeftTimeUI();
	}

	public void updateStar()
	{
		card.updateStar();
	}

}
