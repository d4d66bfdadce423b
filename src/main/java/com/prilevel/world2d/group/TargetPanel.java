/*
 * Shows a modal level-target dialog: a dimmed full-screen shade, a nine-patch box, an enemy icon,
 * description and target labels, reward labels and buttons. show fills it from LevelInf for one
 * piece, picks the buttons by screen type and plays a short pop animation. The close and done
 * buttons run hide, which plays a reverse pop with fade before hiding. Start, close and done then
 * reach the screen through take(0) or unTake(0). draw applies the group's color to the batch while
 * the children draw.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.samsung.ui.PromoHelper;
import com.samsung.ui.ConfigHelper;
import com.prilevel.level.LevelInf;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class TargetPanel extends CGroup {

	CNineImage nineBg;
	CButton startBtn, closeBtn,doneBtn;
	/**
	 * Case labels for setListener's switch, so they must stay constants.
	 */
	final int startBtnId = 0, closeBtnId = 1, doneBtnId = 2;
	CImage bg;
	CImage moneyImage, expImage,egImage;
	CScreen screen;

	/**
	 * Box origin: the nine-patch starts at (95,88), and the enemy icon at (118,158).
	 */
	final float baseX = 25 + 70, baseY = 88;
	CImage desImage;
	LabelWidget moneyLabel, expLabel,egLabel;

	LabelWidget  dspTitleLabel, targetTitleLabel,dspLabel,targetDspLabel;

	EnemyIcon enemyIcon;

	final String resourcePrefix = "ds/";
	
	public TargetPanel(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}

	public void addBtn(float x, float y, String normalPath, String pressedPath,
			CButton.HitStyle hitStyle, int id) {
		CButton cButton = new CButton(x, y, null,
				Resource2d.getTextureRegion(normalPath),
				Resource2d.getTextureRegion(pressedPath), hitStyle);
		switch (id) {
		case startBtnId:
			startBtn = cButton;
			break;

		case closeBtnId:
			closeBtn = cButton;
			break;
		case doneBtnId:
			doneBtn = cButton;
			break;
		default:
			break;
		}
		setListener(cButton, id);
		addActor(cButton);
	}
	
	/**
	 * Reused every frame to save and restore the batch color without allocating.
	 */
	Color oldColor = new Color();

	/**
	 * The batch takes the group's color, including the alpha that hide fades, while the children
	 * draw; it is restored afterwards so actors drawn later are not tinted.
	 */
	public void draw(SpriteBatch batch, float parentAlpha) {

		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);

	}

	/**
	 * The background goes in first so it draws behind the buttons, images and labels.
	 */
	@Override
	public void initUIs() {
		initBgAndDspIcon();
		initBtn();
		initImage();
		initLabel();
	}

	public void initBgAndDspIcon() {
		// An 800x480 shade stretched at 70% alpha dims everything behind the dialog.
		bg = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 0.7f;
		addActor(bg);

		// Loads the nine regions dg/bg0 through dg/bg8 for the nine-patch box.
		TextureRegion[] trs = new TextureRegion[9];
		for (int i = 0; i < trs.length; i++) {
			trs[i] = Resource2d.getTextureRegion("dg/bg" + i);
		}

		nineBg = new CNineImage(baseX, baseY, 616, 330, trs,
				CNineImage.Style.nine);
		addActor(nineBg);
		enemyIcon = new EnemyIcon(baseX + 23, baseY+70, 0, 0);
		addActor(enemyIcon);
	}

	public void initBtn() {
		addBtn(373, 108, getResourcePath("start"), getResourcePath("start_l"), CButton.HitStyle.zoomOriginal, startBtnId);
		// Start and done sit at nearly the same spot; show makes only one of them visible for each
		// screen type.
		addBtn(373, 106, getResourcePath("done"), getResourcePath("done_l"), CButton.HitStyle.zoomOriginal, doneBtnId);
		
		addBtn(646, 347, getResourcePath("cancel"), getResourcePath("cancel"), CButton.HitStyle.zoomSmall, closeBtnId);
	}

	public String getResourcePath(String name) {
		return resourcePrefix + name;
	}

	public void initImage() {
		desImage = new CImage(325, 355, Resource2d.getTextureRegion(getResourcePath("Des")));
		addActor(desImage);

		moneyImage = new CImage(325, 188,Resource2d.getTextureRegion(getResourcePath("cash")));
		addActor(moneyImage);
		
		expImage = new CImage(465, 193,Resource2d.getTextureRegion(getResourcePath("exp")));
		addActor(expImage);
		
		egImage = new CImage(590, 193,Resource2d.getTextureRegion(getResourcePath("egIcon")));
		addActor(egImage);

	}

	public void initLabel() {
		// the title label is not added; its text is prefixed to dspLabel instead
		dspTitleLabel = new LabelWidget(325, 339, 390, 0, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.auotSpan);
		dspTitleLabel.update("Description:");

		dspLabel = new LabelWidget(325, 339, 390, 0, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.auotSpan);
		addActor(dspLabel);

		// The target title and its value share the baseline at y=339; the value starts 70 px right
		// and is 70 px narrower, so both end at x=705.
		targetTitleLabel = new LabelWidget(325, 339, 380, 0, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.auotSpan);
		addActor(targetTitleLabel);
		targetTitleLabel.update("Target:");
		targetTitleLabel.setColor(Color.RED);
		
		targetDspLabel = new LabelWidget(325 + 70, 339, 380 - 70, 0, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.auotSpan);
		addActor(targetDspLabel);

		// Reward values sit to the right of the cash, exp and energy icons, at y=193.
		moneyLabel = new LabelWidget(385, 193,
				66, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(moneyLabel);

		expLabel = new LabelWidget(515, 193, 66,
				20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(expLabel);

		egLabel = new LabelWidget(633, 193, 20,
				20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		addActor(egLabel);

	}

	public void initStates() {
		setVisible(false);
		// Transform and a centered origin make the scaleTo actions pop from the middle of the
		// panel.
		setTransform(true);
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
	}

	public void setListener(Actor a, final int id) {
		a.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				switch (id) {
				case startBtnId:
					onStart();
					break;
				case closeBtnId:
					onClose();
					break;
				case doneBtnId:
					onDone();
					break;
				default:
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * When ConfigHelper.getIg() is 0 or less, the panel hides at once without animation and calls
	 * take(0); otherwise it only sends PromoHelper's dialog message and stays visible.
	 */
	public void onStart() {
		if (ConfigHelper.getIg() <= 0) {
			setVisible(false);
			screen.take(0);
		}else {
			PromoHelper.sendDialogMessageToMain();
		}
	}

	/**
	 * Animated hide without take, then unTake(0); onDone does the same.
	 */
	public void onClose() {
		hide(false);
		screen.unTake(0);
	}
	
	public void onDone() {
		hide(false);
		screen.unTake(0);
	}

	/**
	 * Resets scale and alpha, grows to 1.05 over 0.1 s, then shrinks back to 1 while fading to 0
	 * over 0.1 s, then hides. take(0) runs only when onStart is true, and alpha stays at 0 until
	 * show resets it.
	 */
	public void hide(boolean onStart) {
		setScale(1);
		getColor().a = 1;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.parallel(Actions.scaleTo(1, 1, 0.1f),
						Actions.alpha(0, 0.1f)), Actions.run(new Runnable() {

					@Override
					public void run() {
						setVisible(false);
						if (onStart)
						{
							screen.take(0);
						}

					}
				})));
	}

	/**
	 * The screen parameter shadows the field: it chooses the buttons and supplies the game, while
	 * the field set at construction still handles button callbacks. Screens that are neither
	 * MenuScreen nor PlayScreen keep the previous button visibility.
	 */
	public void show(LevelInf levelInf, int pieceId, CScreen screen) {

		setVisible(true);
		if (screen instanceof MenuScreen) {
			startBtn.setVisible(true);
			doneBtn.setVisible(false);
			closeBtn.setVisible(true);
		}else if (screen instanceof PlayScreen) {
			startBtn.setVisible(false);
			doneBtn.setVisible(true);
			closeBtn.setVisible(false);
		}

		setScale(1);
		getColor().a = 1;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),Actions.scaleTo(1, 1, 0.1f)));
		
		// Mode ids 0, 3, 5, 6 and 7 show only the target line at y=339 with the mode text. Ids 1
		// and 2 show the boss name as the target and the mode text as a description at y=308. Id 4
		// is like the first group but leaves the target title's y as it was, and other ids keep
		// the previous labels.
		int levelTargetId = levelInf.getModeId(pieceId);
		enemyIcon.show(levelTargetId, BossTex.getBossTex(levelInf.getEnemyId_boss(pieceId)));
		switch (levelTargetId) {
		case 0:
		case 3:
		case 5:
		case 6:
		case 7:
			dspLabel.setVisible(false);
			dspTitleLabel.setVisible(false);
			targetTitleLabel.setY(339);
			targetDspLabel.setY(339);
			targetDspLabel.update(levelInf.modeDsp[levelTargetId]);
			break;
		case 1:
		case 2:
			targetDspLabel.update(""+ DataStr.bossName[levelInf.getBossId(pieceId)]);
			dspLabel.update("Description: " + levelInf.modeDsp[levelTargetId]);
			dspLabel.setVisible(true);
			dspTitleLabel.setVisible(true);
			dspLabel.setY(308);
			dspTitleLabel.setY(308);
			
			targetTitleLabel.setY(339);
			targetDspLabel.setY(339);
			break;
		case 4:
			dspLabel.setVisible(false);
			dspTitleLabel.setVisible(false);
			targetDspLabel.setY(339);
			targetDspLabel.update( levelInf.modeDsp[levelTargetId]);
			break;

		default:
			break;
		}
		// The money reward depends on whether the army has passed the game's current levelId; for
		// example, an energy cost of 5 shows as "-5".
		boolean passLevel = screen.game.army.isPassLevel(screen.game.levelId);
		moneyLabel.update("+" + levelInf.getMoney(pieceId, passLevel));
		expLabel.update("+" + levelInf.getExp(pieceId));
		egLabel.update("-" + levelInf.getEgCost(pieceId));
	}

}
