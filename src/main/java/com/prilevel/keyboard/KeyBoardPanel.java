package com.prilevel.keyboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CGroup;
import com.xs.common.CWidget;

/**
 * The on-screen keyboard of the create-role panel: letter keys, delete and space, typing into a
 * TextBar. Only the keys are drawn; the panel draws the keyboard background.
 */
public class KeyBoardPanel extends CGroup {
	/**
	 * Each character is both the key's label and the char it types.
	 */
	static final String[] rows = { "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM" };
	/** Left edge of each row, staggered like a typewriter. */
	static final float[] rowX = { 44, 80, 152 };
	static final float topY = 193;
	/**
	 * Keys step 72 along x and rows step 60 down: Q is at x 44, W at 116, and A at x 80, y 133.
	 */
	static final float keyW = 64, keyH = 50, spanX = 8, spanY = 10;
	static final char deleteKey = '\b';
	final String resourcePrefix = "role/";
	TextBar target;
	TextureRegion keyTex;

	public KeyBoardPanel(TextBar target, float x, float y, float w, float h) {
		super(x, y, w, h);
		this.target = target;
		initUIs();
		initStates();
	}

	public void addKey(float x, float y, float w, String label, char key) {
		addActor(new Key(x, y, w, keyH, label, key));
	}

	@Override
	public void initStates() {
	}

	@Override
	public void initUIs() {
		keyTex = Resource2d.getTextureRegion(resourcePrefix + "shadePiece");
		for (int r = 0; r < rows.length; r++) {
			for (int i = 0; i < rows[r].length(); i++) {
				char c = rows[r].charAt(i);
				addKey(rowX[r] + i * (keyW + spanX), topY - r * (keyH + spanY), keyW, String.valueOf(c), c);
			}
		}
		// Delete ends the third row; the space bar sits below, left of the panel's Done button at
		// x 508.
		addKey(rowX[2] + 7 * (keyW + spanX), topY - 2 * (keyH + spanY), 100, "DEL", deleteKey);
		// Five keys wide with their four gaps: 352, from x 152 to 504, at y 13.
		addKey(rowX[2], topY - 3 * (keyH + spanY), 5 * keyW + 4 * spanX, "SPACE", ' ');
	}

	/**
	 * '\b' removes a letter; any other char is appended, and TextBar refuses it once the name is
	 * maxLength long.
	 */
	public void onKey(char key) {
		if (key == deleteKey) {
			target.delete();
		} else {
			target.append(key);
		}
	}

	/** One key: a shade piece, darker while pressed, with its label in the bar's font. */
	class Key extends CWidget {
		String label;
		Color oldColor = new Color();
		ClickListener clickListener;

		Key(float x, float y, float w, float h, String label, final char key) {
			super(x, y, w, h);
			this.label = label;
			clickListener = new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The key is typed before the sound plays.
					onKey(key);
					AudioProcess.playSound("data/audio/btn.ogg", 1f);
					super.clicked(event, x, y);
				}
			};
			addListener(clickListener);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// The batch colour is restored before the label is drawn, so only the shade piece
			// takes the 0.6 or pressed alpha.
			oldColor.set(batch.getColor());
			Color c = getColor();
			batch.setColor(c.r, c.g, c.b, (clickListener.isPressed() ? 1 : 0.6f) * parentAlpha);
			batch.draw(keyTex, getX(), getY(), getWidth(), getHeight());
			batch.setColor(oldColor);
			// The font is the TextBar's own; TextBar restores its scale and colour after drawing,
			// so keys draw with the font's own settings.
			DrawStringUtil.drawString_mid(target.font, batch, getX(), getY(), getWidth(), getHeight(), label);
		}

		@Override
		public void initStates() {
		}

		@Override
		public void initUIs() {
		}
	}
}
