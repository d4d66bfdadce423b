/*
 * Draws the hero's status bar: a health bar and an armour bar, each built from two textures, with
 * frames and icons on top. updateUIView sets both bars straight from the army's live and armour
 * percentages. The two setters pass true instead of false to setProgress.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

public class ArmyBleed extends CGroup {
	AnimationProgress bleedProgress;
	AnimationProgress armourProgress;
	CImage armourFr;
	CImage armourIcon;
	CImage bleedFr;
	CImage heroIcon;
	/**
	 * Only initUIs runs here; initStates is empty.
	 */
	public ArmyBleed(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
	}

	/**
	 * Sets the health bar back to full.
	 */
	public void init() {
		bleedProgress.setProgress(1, false);
	}

	@Override
	public void initStates() {
	}

	@Override
	public void initUIs() {
		bleedProgress = new AnimationProgress(47, 43, 224, 22,
				new TextureRegion[] { Resource2d.getTextureRegion("main/bleed_pr1"),
						Resource2d.getTextureRegion("main/bleed_pr2") },
				new float[] { 180, 17 }, new boolean[0], false);
		addActor(bleedProgress);


		// Set 20 units below the health bar, and the armour frame and icon are offset to match.
		armourProgress = new AnimationProgress(94, 43 - 4 - 16, 224, 22,
				new TextureRegion[] { Resource2d.getTextureRegion("main/armour_pr1"),
						Resource2d.getTextureRegion("main/armour_pr2") },
				new float[] { 180, 17 }, new boolean[0], false);
		addActor(armourProgress);

		TextureRegion flameTex1 = Resource2d.getTextureRegion("main/armour_fr");
		armourFr = new CImage(92, 43 - 4 - 16 - 5, flameTex1);
		addActor(armourFr);

		TextureRegion flameTex2 =Resource2d.getTextureRegion("main/bleed_fr");
		bleedFr = new CImage(47 - 10, 43 - 4, flameTex2);
		addActor(bleedFr);

		armourIcon = new CImage(57, 43 - 4 - 20 - 1, 54, 22, Resource2d
				.getTextureRegion("main/armour_icon"));
		addActor(armourIcon);
		armourIcon.setStretch(true);

		heroIcon = new CImage(-2, 0, Resource2d.getTextureRegion("main/hero"));
		addActor(heroIcon);
	}

	public void setArmourProgress(float percent) {
		armourProgress.setProgress(percent, true);
	}

	public void setBleedProgress(float percent) {
		bleedProgress.setProgress(percent, true);
	}

	public void updateUIView(Army army) {
		armourProgress.setProgress(army.getArmourPercent(), false);
		bleedProgress.setProgress(army.getLivePercent(), false);
		Print.println("armour percent", army.getArmourPercent() + "");
	}
}
