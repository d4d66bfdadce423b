/*
 * Builds the weapon-selection menu as a group drawn over an optional background region. initUIs
 * creates a coin display, mirrored divider lines, a name image, a GunPanel carousel, a
 * GunInfPanel, and six buttons. Each button's click listener calls an on* method, which forwards
 * to gunPanel, gunInfPanel or the MenuScreen. show() fades the whole group in from partial alpha.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.GunWidget;
import com.prilevel.world2d.widget.LabelButton;
import com.prilevel.world2d.widget.LevelCoin;
import com.xs.common.CGroup;

public class WeaponSelectPanel extends CGroup {

	GunInfPanel gunInfPanel;
	GunPanel gunPanel;

	LabelButton buyBtn;
	ExtendHitButton startBtn, updateBtn, shopBtn;

	ExtendHitButton forwardBtn, backwardBtn;

	ExtendHitButton backBtn;

	LevelCoin levelCoin;

	CImage lineLeft, lineRight;

	CImage gunName;

	GunWidget gunWidget;

	/**
	 * Reused on every draw call to save and restore the batch tint without allocating.
	 */
	Color oldColor = new Color();

	TextureRegion bg;

	MenuScreen menuScreen;

	public WeaponSelectPanel(float x, float y, float w, float h,
			MenuScreen menuScreen)
	{
		super(x, y, w, h);

		initUIs();
		initStates();

		// Stored after initUIs; the listeners built there read menuScreen only when a click
		// arrives, so it is set by then.
		this.menuScreen = menuScreen;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{

		// The batch is tinted with the group's color for the background and children, and its
		// previous color is restored afterwards so the tint does not carry over into later draws.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		// The background is drawn only when the resource lookup returned a region, and it is drawn
		// unscaled at the group's position.
		if (bg != null)
			batch.draw(bg, getX(), getY());
		super.draw(batch, parentAlpha);

		batch.setColor(oldColor);
	}
	@Override
	public void hide(boolean b)
	{
		setVisible(false);
	}

	@Override
	public void initStates()
	{

	}

	@Override
	public void initUIs()
	{

		bg = Resource2d.getTextureRegion("");
		// 800 - 305 = 495 and 480 - 55 = 425, so the 305x40 coin display sits with its right edge
		// at x 800, near the top of an 800x480 layout.
		levelCoin = new LevelCoin(800 - 305, 480 - 55, 305, 40);
		addActor(levelCoin);

		lineLeft = new CImage(0, 190,
				Resource2d.getTextureRegion("cspanline"));
		addActor(lineLeft);

		lineRight = new CImage(400, 190, Resource2d.getTextureRegion("cspanline"));
		// Flipped horizontally so the right line mirrors the left one, using the same region.
		lineRight.setFlip(true, false);
		addActor(lineRight);

		gunName = new CImage(266, 172, Resource2d.getTextureRegion("cgunname"));
		addActor(gunName);

		gunPanel = new GunPanel(105, 230, 590, 166);
		addActor(gunPanel);

		gunInfPanel = new GunInfPanel(26, 15, 387, 149);
		addActor(gunInfPanel);

		backBtn = ExtendHitButton.generateBtn(0, 425, "cback_btn",
				ExtendHitButton.HitStyle.zoomBig);
		backBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				onBack();

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(backBtn);

		startBtn = ExtendHitButton.generateBtn(423, 15, "cstart_btn",
				ExtendHitButton.HitStyle.zoomSmall);
		startBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				onStart();

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(startBtn);

		shopBtn = ExtendHitButton.generateBtn(605, 94, "cshop_btn",
				ExtendHitButton.HitStyle.zoomSmall);
		shopBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				onShop();

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(shopBtn);

		forwardBtn = ExtendHitButton.generateBtn(704, 240, "forward_btn",
				ExtendHitButton.HitStyle.zoomSmall);
		forwardBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				onForward();

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(forwardBtn);

		backwardBtn = ExtendHitButton.generateBtn(8, 240, "forward_btn",
				ExtendHitButton.HitStyle.zoomSmall);
		backwardBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				onBackward();

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		// The backward button reuses the forward image flipped horizontally.
		backwardBtn.setFlip(true, false);
		addActor(backwardBtn);

		buyBtn = LabelButton.generateBtn(423, 94, "cbuy_btn",
				ExtendHitButton.HitStyle.zoomSmall);
		// Clicking this button calls onUpgrade, which asks gunInfPanel to upgrade.
		buyBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				onUpgrade();

				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		buyBtn.setLabel("9999", Resource2d.font.getFont(), 66, 30);
		addActor(buyBtn);
	}

	public void onBack()
	{
		menuScreen.on_backKey();
	}

	public void onBackward()
	{
		// Moving through the gun list is handled entirely by gunPanel.
		gunPanel.onBackward();

	}

	public void onBuy()
	{

	}

	public void onForward()
	{
		gunPanel.onForward();

	}

	public void onShop()
	{
	}

	public void onStart()
	{
		menuScreen.startGame();

	}

	public void onUpgrade()
	{
		gunInfPanel.upgrade();

	}

	/**
	 * Shows the gun at the given index.
	 *
	 * @param selectIndex
	 */
	public void selectGun(int selectIndex)
	{
		gunInfPanel.showGun(selectIndex);
	}

	public void show()
	{
		setVisible(true);
		// Alpha starts at 0.2 and rises linearly to 1 over 0.6 s; the children inherit it through
		// draw's batch tint.
		getColor().a = 0.2f;
		addAction(Actions.sequence(
				Actions.alpha(1,0.6f,Interpolation.linear)
				));
	}

}
