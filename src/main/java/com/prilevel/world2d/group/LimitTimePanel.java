/*
 * Modal limited-time offer panel: five goods for a fixed bullion price, bought at most once. While
 * the offer is open, act() counts down from the stored end time each frame and writes the
 * remaining time into a label, which LimitTimeBtn also reads. When time runs out, or after a
 * successful purchase, limitTimeOver is set and the buy button stops responding. Buying grants
 * each item through the army passed to show(), closes the panel and asks the menu screen to list
 * the goods.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.Print;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CButtonHandle;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class LimitTimePanel extends CGroup
{

	/**
	 * goodsType, goodsId, num, goodsIconPanel and iconsSize are parallel arrays. The same index
	 * describes one offered item, so all five must keep the same length and order.
	 */
	final int[] goodsType =
	{ 0, 1, 11, 10, 12 };
	final int[] goodsId =
	{ 2, 1, 0, 1, 0 };
	final int[] num =
	{ 1, 1, 20, 200, 10 };

	/**
	 * Price in bullion, taken from the saved settings on purchase.
	 */
	final int cost = 50;

	/**
	 * Horizontal and vertical offset added to every child position, shifting the whole layout
	 * inside the group.
	 */
	float ox = 120f;
	float oy = 20;
	Army army;
	RewardIconPanel[] goodsIconPanel = new RewardIconPanel[5];
	Rectangle[] iconsSize = new Rectangle[5];

	CScreen screen;
	public String resourcePrefix = "dg/";

	// --------------------ui--------------------
	CImage bg;
	CNineImage contentBg;
	CNineImage bottomBg;
	CButton closeBtn;
	CButton buyBtn;
	CImage tipUp;
	CImage tipDown;
	LabelWidget leftTimeLW;

	// --------------------lifecycle--------------------
	public LimitTimePanel(float x, float y, float w, float h, CScreen screen)
	{
		// All widgets are built here, so every field used by act() and onBuy already exists.
		super(x, y, w, h);
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void act(float delta)
	{
		checkLimitTime();
		super.act(delta);
	}

	/**
	 * Wraps a CButton so a click calls handle.click(). The handle's touchDown and touchUp are not
	 * wired to any listener here.
	 */
	public CButton addBtn(final float x, final float y, final TextureRegion upUrl, final TextureRegion downUrl,
			final TextureRegion disableUrl, final CButton.HitStyle style, final CButtonHandle handle)
	{
		final CButton btn = new CButton(x, y, null, upUrl, downUrl, disableUrl, style);
		btn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				handle.click();

				super.clicked(event, x, y);
			}

		});
		addActor(btn);
		return btn;
	}

	public void checkLimitTime()
	{
		// Once the offer has ended, nothing is recomputed and the label keeps its last text.
		if (!Setting.settingData.limitTimeOver)
		{
			// The end time is compared with getCurTime() divided by 1000, so it must be stored in
			// that same unit.
			Setting.settingData.leftTime_limitTime = Setting.settingData.limitTimeEndTime
					- screen.game.getCurTime() / 1000;
			// The first negative value ends the offer for good and disables buying.
			if (Setting.settingData.leftTime_limitTime < 0)
			{
				Setting.settingData.limitTimeOver = true;
				updateBtn();
			}
			else
			{
				leftTimeLW.update(TimeUtil.getTimeString_hms(Setting.settingData.leftTime_limitTime));
			}

		}

	}

	/**
	 * Returns the label's own builder, which LimitTimeBtn reads each frame.
	 */
	public com.badlogic.gdx.utils.StringBuilder getLeftTimeString()
	{
		return leftTimeLW.getLabelStr();
	}

	public void initBg()
	{
		bg = new CImage(0, 0, 800f, 480f, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		// A full-screen 800x480 shade at 70% opacity sits behind the panel and dims the menu.
		bg.getColor().a = 0.7f;
		addActor(bg);

		tipUp = new CImage(0f + ox, 367 + oy, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "limitBarUp")));

		addActor(tipUp);

		// Nine-patch pieces are loaded as fr0 to fr8, in the index order CNineImage is given.
		TextureRegion[] contentNineBgRegion = new TextureRegion[9];
		for (int i = 0; i < contentNineBgRegion.length; i++)
		{
			contentNineBgRegion[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));
		}
		// The content frame, 558x302, starts 66 px above the offset y, just over the bottom bar at
		// y+10.
		contentBg = new CNineImage(0 + ox, 0 + oy + 66, 558, 302, contentNineBgRegion, CNineImage.Style.nine);
		addActor(contentBg);
		// --------bottom----------
		TextureRegion[] bottomNineBgRegion = new TextureRegion[9];
		for (int i = 0; i < bottomNineBgRegion.length; i++)
		{
			bottomNineBgRegion[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "frb" + i));
		}
		bottomBg = new CNineImage(0 + ox, 10 + oy, 558, 60, bottomNineBgRegion, CNineImage.Style.nine);
		addActor(bottomBg);

	}

	public void initBtns()
	{
		TextureRegion upUrl = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "closeBtn"));
		TextureRegion downUrl = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "closeBtn"));
		// With ox=120 and oy=20, the close button sits at (630, 390).
		closeBtn = addBtn(500f + 10 + ox, 360f + 10f + oy, upUrl, downUrl, null, CButton.HitStyle.zoomSmall, new CButtonHandle()
		{

			@Override
			public void click()
			{
				onClose();
			}

			@Override
			public void touchDown()
			{

			}

			@Override
			public void touchUp()
			{

			}
		});
		upUrl = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "buyBtnUp"));
		downUrl = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "buyBtnDown"));
		// With the same offsets, the buy button sits at (310, 37).
		buyBtn = addBtn(180f + 10 + ox, 7f + 10f + oy, upUrl, downUrl, null, CButton.HitStyle.zoomOriginal, new CButtonHandle()
		{

			@Override
			public void click()
			{
				onBuy();
			}

			@Override
			public void touchDown()
			{

			}

			@Override
			public void touchUp()
			{

			}
		});
	}

	public void initLabel()
	{
		leftTimeLW = new LabelWidget(0 + ox, 328 + oy, 105, 30, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		addActor(leftTimeLW);
		// Replaced by checkLimitTime on the first act while the offer runs.
		leftTimeLW.update("12:33:44");
	}

	public void initRewardIcon()
	{
		/**
		 * (8,215,316,115) (319,215,219,115) (0,129,200,90) (180,129,200,95)
		 * (358,129,200,95).
		 */
		iconsSize[0] = new Rectangle(8, 215, 316, 115);
		// Each rectangle is relative to (ox, oy). Index 0 is the large top-left slot and index 1
		// the top-right slot. Indices 2 to 4 form the bottom row.
		iconsSize[1] = new Rectangle(319, 215, 219, 115);
		iconsSize[2] = new Rectangle(0, 129, 200, 90);
		iconsSize[3] = new Rectangle(180, 129, 200, 95);
		iconsSize[4] = new Rectangle(358, 129, 200, 95);

		for (int i = 0; i < goodsIconPanel.length; i++)
		{
			goodsIconPanel[i] = new RewardIconPanel(ox + iconsSize[i].x, oy + iconsSize[i].y, iconsSize[i].width,
					iconsSize[i].height);
			// update icon
			if (i != 1)
			{
				// Every slot except index 1 takes its picture from the goods type and id.
				goodsIconPanel[i].icon.updateBg(Resource2d.getGoodsTextureRegion(goodsType[i], goodsId[i]));
			}
			else
			{
				// Slot 1 uses a fixed armour picture instead of the goods lookup.
				goodsIconPanel[i].icon.updateBg(Resource2d.getTextureRegion("dg/armour2"));
			}

			/* 按比例调节大小 */
			float widthP = 0;
			// widthP and heightP are shrunk off the slot size to get the icon size, leaving
			// padding.
			float heightP = 0;

			// Slots 0 and 1 show no count label. Only slots 2 to 4 show one, such as "x20".
			if (i == 0)
			{
				widthP = 50;
				heightP = 50;
			}
			else if (i == 1)
			{
				widthP = 40;
				heightP = 36;
			}
			else
			{
				goodsIconPanel[i].num.setVisible(true);
				// 读取次数
				goodsIconPanel[i].num.update("x" + num[i]);
				widthP = 40;
				heightP = 40;
				// 调整num
				float numx = 0.5f * iconsSize[i].width;
				// For slot 2, which is 200 wide with widthP 40, the count starts at x=100 and is
				// 0.5*(200-40)-5 = 75 wide.
				float numw = 0.5f * (iconsSize[i].width - widthP) - 5;
				goodsIconPanel[i].num.setX(numx);
				goodsIconPanel[i].num.setY(25);
				goodsIconPanel[i].num.setWidth(numw);
			}
			goodsIconPanel[i].bg.setSize(iconsSize[i].width, iconsSize[i].height, iconsSize[i].width,
					iconsSize[i].height);
			// For slot 2, the icon gets the 200x90 frame and is drawn at 160x50.
			goodsIconPanel[i].icon.setSize(iconsSize[i].width, iconsSize[i].height, iconsSize[i].width - widthP,
					iconsSize[i].height - heightP);

			// Only the first slot gets the highlight light.
			if (i == 0)
			{
				goodsIconPanel[i].setLightVisible(true);
			}
			else
			{
				goodsIconPanel[i].setLightVisible(false);
			}
			// add
			addActor(goodsIconPanel[i]);
		}
	}

	@Override
	public void initStates()
	{

	}

	public void initTips()
	{
		tipUp = new CImage(0f + ox, 326f + oy, Resource2d.getTextureRegion(getResourcePath(resourcePrefix,
				"limitTipUp")));

		addActor(tipUp);
		tipDown = new CImage(0f + ox, 67f + oy, Resource2d.getTextureRegion(getResourcePath(resourcePrefix,
				"limitTipDown")));
		addActor(tipDown);
	}

	/**
	 * Actors added later draw on top. The shade goes first and the countdown label last.
	 */
	@Override
	public void initUIs()
	{
		initBg();
		initBtns();
		initTips();
		initRewardIcon();
		initLabel();
	}

	/**
	 * The army set by show() must be present before a purchase is attempted.
	 */
	public void onBuy()
	{
		// After the offer has ended, a tap on buy has no effect.
		if (Setting.settingData.limitTimeOver)
		{

		}
		else
		{
			// With enough bullion, the cost is deducted and all five goods are granted. Without
			// it, the player is sent to the bullion store and nothing is granted.
			if (army.checkEnoughBullion(cost))
			{
				// Deducted from the saved settings directly.
				Setting.settingData.bullion -= cost;
				int len = goodsType.length;
				for (int i = 0; i < len; i++)
				{
					army.addGoodsNum(goodsType[i], goodsId[i], num[i]);
				}
				// 清除限时模式
				Setting.settingData.limitTimeOver = true;
				// Disables the button before the panel closes, so a second tap cannot buy again.
				updateBtn();
				showGetGoods();
				// This analytics entry is recorded only for users with isBilling set.
				if (Setting.settingData.isBilling)
					Print.flurryLog_limitTime("limitTimeInf_buy_payUser", "true");
			}
			else
			{
				army.gotoBullionStore(true);
				if (Setting.settingData.isBilling)
					Print.flurryLog_limitTime("limitTimeInf_buy_payUser", "false");
				// Records state 6 as the place the bullion request came from.
				Print.setRequestBullionFromState(6);
			}
			// Logs the remaining time in hours on both branches.
			Print.flurryLog_limitTime("limitTimeInf_leftTime",
					"" + TimeUtil.getH(Setting.settingData.leftTime_limitTime));
		}

	}

	public void onClose()
	{
		/* 菜单刷新 */
		if (screen instanceof MenuScreen)
		{
			((MenuScreen) screen).getMenuPanel().updateLimitTimeBtn();
		}
		// The menu's button is refreshed first, so it reflects the ended offer once the back
		// action closes this panel.
		screen.on_backKey();
	}

	/**
	 * Must be called before onBuy, which uses the stored army.
	 */
	public void show(Army army)
	{
		this.setVisible(true);
		this.army = army;
	}

	/** 显示获得物品的情况 */
	public void showGetGoods()
	{
		// Closes the offer before the rewards list opens.
		onClose();

		// Requires the screen to be a MenuScreen, or this cast throws.
		MenuScreen scen = (MenuScreen) screen;
		RewardData[] rewardDatas = new RewardData[5];
		for (int i = 0; i < rewardDatas.length; i++)
		{
			// Reuses each slot's displayed picture, so reward 1 shows the armour image as well.
			rewardDatas[i] = RewardData.getRewardData(goodsType[i], goodsId[i], num[i],
					goodsIconPanel[i].icon.getBg());
		}
		scen.showLimitTimeGoods(rewardDatas);

	}

	public void updateBtn()
	{
		if (Setting.settingData.limitTimeOver)
		{
			// Runs only when the offer has ended. The button stops reacting, and setOutward is
			// called on it.
			buyBtn.setRepond(false);
			buyBtn.setOutward();
		}
	}

}
