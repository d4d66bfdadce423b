package com.prilevel.keyboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prilevel.TestStage;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.resource.TextureAtlasAsset;

/** Job: the player types the role's name on the create-role panel's keyboard. */
public class KeyBoardPanelTest {

	@Test
	public void tappedKeysTypeTheName() throws Exception {
		Setting.settingData = new SettingData();
		// The keys' image is not drawn here, so an empty atlas stands in for common.pack.
		Resource2d.commonAsset = new TextureAtlasAsset("data/ui2d/common.pack") {
			public TextureAtlas getTextureAtlas() {
				return new TextureAtlas();
			}
		};
		TestStage stage = new TestStage();
		TextBar bar = new TextBar(315, 280, 300, 60, null);
		stage.addActor(bar);
		stage.addActor(new KeyBoardPanel(bar, 0, 0, 800, 257));

		stage.tap(76, 218); // Q, first key of the top row
		stage.tap(148, 218); // W
		stage.tap(700, 100); // DEL
		stage.tap(256, 98); // X, second key of the third row
		stage.tap(300, 38); // SPACE
		stage.tap(112, 158); // A, first key of the second row
		assertEquals("QX A", bar.getText());
	}
}
