/*
 * Builds an end-of-level results panel as a group of actors, each placed relative to the offsets
 * sX and sY, and plays its reveal. The constructor creates every child through initUIs and then
 * hides the group through initStates. show() makes it visible, resets the counters and level bar,
 * and starts the star sequence. Each star runs a chain of scene2d actions whose last step either
 * starts the next star or, after the final one, fades in the light and starts the counter
 * animations. The exit and retry buttons hide the panel and hand control to the PlayScreen.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.particle.ParticleUI;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CGroup;
import com.xs.common.CLabel;

public class VictoryPanel extends CGroup {

	LabelWidget						totalKillLabel, cashLabel, headShotLabel,
			accuracyLabel, maxComboLabel;
	CImage							title, expImage, lvImage, cashImage,
			totalKillImage, headShotImage, accuracyImage, maxComboImage, light;
	/**
	 * Fixed at three entries; showStarNext indexes it directly, so star positions 0 to 2 are the
	 * only valid ones.
	 */
	CImage[]						stars				= new CImage[3];

	AnimationProgress				lvProgress;
	ExtendHitButton					retryBtn, exitBtn;

	/**
	 * These are compile-time constants, which lets the switch statements in addBtn use them as
	 * case labels.
	 */
	final int						exitBtnType			= 0;
	final int						retryBtnType		= 1;
	CNineImage						btnBg;
	NumLabel						lvLabel;
	CImage							bg;
	float							sX					= 134, sY = 68;
	final String					resourcePrefix		= "vf/";

	ParticleUI						paritcleUI;

	/**
	 * showStarNum is the number of stars requested for this reveal, and showedStarNum is how many
	 * have finished; the last runnable of each star compares the two.
	 */
	int								showStarNum			= 0;
	int								showedStarNum		= 0;
	PlayScreen						screen;
	/**
	 * Particle offsets for each star, added to sX and sY when the burst is spawned; index i
	 * matches stars[i].
	 */
	float[]							starParticleX		= { 152, 268, 380 },
			starParticleY = { 262, 252, 262 };

	public VictoryPanel(float x, float y, float width, float height,
			PlayScreen screen)
	{
		super(x, y, width, height);

		this.screen = screen;
		initUIs();
		initStates();

	}

	public void addBtn(float x, float y, String upName, String downName,
			final int btnId)
	{
		ExtendHitButton btn = ExtendHitButton.generateBtn(x, y, upName,
				downName);
		// btnId picks both the field that stores the button and the handler that a click calls;
		// any id other than 0 or 1 still adds the button but stores it nowhere.
		switch (btnId)
		{
			case exitBtnType:
				exitBtn = btn;
				break;
			case retryBtnType:
				retryBtn = btn;
				break;
		}

		btn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				switch (btnId)
				{
					case exitBtnType:
						onExit();
						break;

					case retryBtnType:
						onRetry();
						break;
				}
				// The handler runs before the ClickListener's own click handling.
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				// Delegates unchanged and returns the ClickListener result, which decides whether
				// this listener keeps receiving the touch.
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		addActor(btn);
	}

	public void animationNum()
	{
		// Each counter starts at 0 and rises to a fixed target; accuracy uses the FLOAT type and
		// the others use INT.
		totalKillLabel.startAnimation(0, 10000, 0f, 1, CLabel.Type.INT);
		cashLabel.startAnimation(0, 1000, 0f, 1, CLabel.Type.INT);
		headShotLabel.startAnimation(0, 5, 0f, 1, CLabel.Type.INT);
		accuracyLabel.startAnimation(0, 56, 0f, 1, CLabel.Type.FLOAT);
		maxComboLabel.startAnimation(0, 4, 0f, 1, CLabel.Type.INT);

		animationProgress();
	}

	public void animationProgress()
	{
		lvProgress.setProgress(0.5f, true, 0.5f);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
	}

	@Override
	public void hide(boolean b)
	{
		// The argument is ignored; the panel is simply made invisible.
		setVisible(false);
	}

	public void initBg()
	{
		// Nine regions, frb0 to frb8, feed the nine-style CNineImage behind the button row.
		TextureRegion regions[] = new TextureRegion[9];
		for (int i = 0; i < regions.length; i++)
		{
			regions[i] = Resource2d.getTextureRegion(getResourcePath(
					"dg/", "frb" + i));
		}
		bg = new CImage(sX - 7, 66 + sY, Resource2d.getTextureRegion(resourcePrefix
				+ "mc_bg"));
		addActor(bg);
		btnBg = new CNineImage(sX, sY, 536, 76, regions, CNineImage.Style.nine);
		addActor(btnBg);

		TextureRegion philTR = Resource2d.getTextureRegion(resourcePrefix
				+ "shadePiece");

		// item1
		initPropertyBg(sX + 40, sY + 170, 200, 20, philTR, 0.6f);
		initPropertyBg(sX + 40, sY + 170 - 25, 200, 20, philTR, 0.6f);
		initPropertyBg(sX + 40, sY + 170 - 50, 200, 20, philTR, 0.6f);

		// item2
		initPropertyBg(sX + 298, sY + 162, 200, 25, philTR, 0.6f);
		initPropertyBg(sX + 298, sY + 162 - 37, 200, 25, philTR, 0.6f);
	}

	public void initBtn()
	{
		addBtn(sX + 20, 10 + sY, resourcePrefix + "exitBtn_up", resourcePrefix
				+ "exitBtn_down", exitBtnType);
		// The x evaluates to 416 - 134 + 134 = 416, so the retry button stays at 416 whatever sX
		// is, while the exit button moves with sX.
		addBtn(416 - sX + sX, 10 + sY, resourcePrefix + "retryBtn_up",
				resourcePrefix + "retryBtn_down", retryBtnType);
	}

	public void initImage()
	{
		title = new CImage(116 + sX, 306 + sY,
				Resource2d.getTextureRegion(resourcePrefix + "complete"));
		addActor(title);

		light = new CImage(sX, 230 + sY, 534, 135,
				Resource2d.getTextureRegion(resourcePrefix + "efx"));
		addActor(light);
		// Stays hidden until showLight runs at the end of the star sequence.
		light.setVisible(false);

		headShotImage = new CImage(sX + 50, sY + 170,
				Resource2d.getTextureRegion(resourcePrefix + "headshot"));
		addActor(headShotImage);

		accuracyImage = new CImage(sX + 50, sY + 170 - 25,
				Resource2d.getTextureRegion(resourcePrefix + "accuracy"));
		addActor(accuracyImage);

		maxComboImage = new CImage(sX + 50, sY + 170 - 50,
				Resource2d.getTextureRegion(resourcePrefix + "maxCombo"));
		addActor(maxComboImage);

		totalKillImage = new CImage(300 + sX, 163 + sY,
				Resource2d.getTextureRegion(resourcePrefix + "totalkills"));
		addActor(totalKillImage);

		cashImage = new CImage(320 + sX, 162 + sY - 37 - 4,
				Resource2d.getTextureRegion(resourcePrefix + "cash"));
		addActor(cashImage);

		expImage = new CImage(92 + sX, 86 + sY,
				Resource2d.getTextureRegion(resourcePrefix + "exp"));
		addActor(expImage);

		lvImage = new CImage(402 + sX, 86 + sY,
				Resource2d.getTextureRegion(resourcePrefix + "lv"));
		addActor(lvImage);
	}

	public void initLabel()
	{
		totalKillLabel = new LabelWidget(410 + sX, 162 + sY, 88, 26,
				Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		addActor(totalKillLabel);

		cashLabel = new LabelWidget(410 + sX, 162 + sY - 37, 88, 26,
				Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		addActor(cashLabel);

		headShotLabel = new LabelWidget(173 + sX, 170 + sY, 66, 20,
				Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		// Each of the three small-number labels is given the same tint.
		headShotLabel.setColor(0.87058824f, 1, 0.56078434f, 1);
		addActor(headShotLabel);

		accuracyLabel = new LabelWidget(173 + sX, 170 + sY - 25, 66, 20,
				Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		accuracyLabel.setColor(0.87058824f, 1, 0.56078434f, 1);
		addActor(accuracyLabel);

		maxComboLabel = new LabelWidget(173 + sX, 170 + sY - 50, 66, 20,
				Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		maxComboLabel.setColor(0.87058824f, 1, 0.56078434f, 1);
		addActor(maxComboLabel);

		lvLabel = new NumLabel(434 + sX, 86 + sY, 66, 20,
				Resource2d.levelNumFont, LabelWidget.DrawStyle.left);
		addActor(lvLabel);
	}

	public void initLabelValue()
	{
		totalKillLabel.update(0);
		cashLabel.update(0);
		headShotLabel.update(0);
		accuracyLabel.update(0);
		maxComboLabel.update(0);
		lvLabel.update(1);
		// Called from show, so it relies on initLvProgress having created lvProgress during
		// construction; it replaces the 0.2 set there.
		lvProgress.setProgress(0, false);
	}

	public void initLvProgress()
	{
		TextureRegion pr = Resource2d.getTextureRegion(resourcePrefix
				+ "lv_prbg");
		lvProgress = new AnimationProgress(146 + sX, 88 + sY, 240, 20,
				new TextureRegion[] { pr }, new float[] { 240 },
				new boolean[] { true }, true);
		addActor(lvProgress);
		lvProgress.setProgress(0.2f, false);

		TextureRegion regions[] = new TextureRegion[3];
		for (int i = 0; i < regions.length; i++)
		{
			regions[i] = Resource2d.getTextureRegion(resourcePrefix + "prfr"
					+ (i + 1));
		}

		// The frame is 3 px wider on each side and 2 px taller at top and bottom than the 240x20
		// bar (246x24 in total), and it is added after the bar so it draws over it.
		addActor(new CNineImage(146 + sX - 3, 88 + sY - 2, 240 + 6, 20 + 4,
				regions, CNineImage.Style.three_w));
	}

	public void initParitcle()
	{
		paritcleUI = new ParticleUI(1);
		addActor(paritcleUI);
	}

	public void initPropertyBg(float x, float y, float width, float height,
			TextureRegion tr, float alpha)
	{
		CImage cImage = new CImage(x, y, width, height, tr);
		cImage.setStretch(true);
		// Only the alpha of the actor's color is changed, so the stretched shade piece is drawn at
		// 60 percent opacity.
		cImage.getColor().a = alpha;
		addActor(cImage);
	}

	public void initStar()
	{
		TextureRegion tr = Resource2d.getTextureRegion(resourcePrefix + "star");
		stars[0] = new CImage(113 + sX, 235 + sY, tr);
		addActor(stars[0]);
		stars[1] = new CImage(227 + sX, 211 + sY, tr);
		addActor(stars[1]);
		stars[2] = new CImage(341 + sX, 235 + sY, tr);
		addActor(stars[2]);
	}

	@Override
	public void initStates()
	{
		setVisible(false);
	}

	@Override
	public void initUIs()
	{

		// Children draw in the order they are added, so the backgrounds are at the bottom, stars
		// draw above the particle layer, and labels draw on top of everything.
		initBg();

		initImage();

		initLvProgress();
		initBtn();

		initParitcle();

		initStar();

		initLabel();
	}

	public void onExit()
	{
		// The panel hides before the screen change is requested.
		hide(false);
		screen.game.play2Menu(null);
	}

	public void onRetry()
	{
		hide(false);
		screen.restartGame();
	}

	public void show()
	{
		setVisible(true);
		showStar(3);

		// This runs right after the star actions are queued; since those actions have delays, the
		// counters are zeroed before animationNum can start them.
		initLabelValue();
	}

	public void showLight()
	{
		light.setVisible(true);
		// Alpha is forced to 0 first, so the sequence fades from invisible to 1 over 0.5 s, holds
		// 0.2 s, dips to 0.8 over 0.2 s, and returns to 1 over 0.2 s, 1.1 s in all.
		light.getColor().a = 0;
		light.addAction(Actions.sequence(Actions.alpha(1, 0.5f,
				Interpolation.linear), Actions.delay(0.2f), Actions.alpha(0.8f,
				0.2f, Interpolation.linear), Actions.alpha(1, 0.2f)));
	}

	public void showStar(final int showStarNum)
	{
		for (CImage cImage : stars)
		{
			cImage.setVisible(false);
		}
		light.setVisible(false);
		this.showStarNum = showStarNum;
		// With showStarNum 0 or 1, star 0 still animates once before the light and counters start.
		showedStarNum = 0;

		showStarNext(showedStarNum);
	}

	public void showStarNext(final int loc)
	{
		// Scale is set to 5 while the star is still hidden; after 0.3 s it appears and shrinks to
		// 1 over 0.1 s. Each star takes about 0.9 s, so three stars finish near 2.7 s.
		stars[loc].setScale(5, 5);
		stars[loc].addAction(Actions.sequence(

		Actions.delay(0.3f), Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				stars[loc].setVisible(true);
			}
		}), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new Runnable()
		{

			@Override
			public void run()
			{
				paritcleUI.showParticle(sX + starParticleX[loc], sY
						+ starParticleY[loc]);
			}
		}), Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.delay(0.3f),

				Actions.run(new Runnable()
				{

					@Override
					public void run()
					{
						// Increments first, so after star index 2 the count is 3, and a request
						// for 3 stars ends the chain here.
						showedStarNum++;
						if (showedStarNum < showStarNum)
						{
							showStarNext(showedStarNum);
						}
						else
						{
							// all stars shown: light effect and counters
							showLight();
							animationNum();
						}
					}
				})));

	}
}
