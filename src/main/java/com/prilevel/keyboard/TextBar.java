package com.prilevel.keyboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.xs.common.CLabel;

/**
 * The one-line name field of the create-role panel. KeyBoardPanel types into it; the text is kept
 * in str, and a caret blinks after the last letter.
 */
public class TextBar extends CLabel {
	/** Told when a letter is refused because the name is already maxLength long. */
	public interface TextBarListener {
		void over();
	}

	/** The name is shown later in a 297 wide label at scale 1, so it is kept to 10 letters. */
	public static final int maxLength = 10;
	float scale = 1;
	float spanX = 10;
	/**
	 * Seconds since creation, summed in act; only the caret blink reads it.
	 */
	float time;
	BitmapFont font;
	TextBarListener listener;
	Color oldColor = new Color();

	public TextBar(float x, float y, float w, float h, BitmapFont font) {
		super(x, y, w, h);
		this.font = font;
	}

	@Override
	public void act(float delta) {
		time += delta;
		super.act(delta);
	}

	/** Adds c at the end, or calls the listener's over() when the name is full. */
	public void append(char c) {
		// With maxLength 10, the 11th letter is refused; the listener is optional.
		if (str.length() >= maxLength) {
			if (listener != null)
				listener.over();
			return;
		}
		str.append(c);
	}

	/** Removes the last letter, if any. */
	public void delete() {
		if (str.length() > 0)
			str.setLength(str.length() - 1);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The font is shared with the keyboard keys, so its scale and colour are saved here and
		// restored below.
		float oldX = font.getScaleX();
		float oldY = font.getScaleY();
		font.setScale(scale);
		oldColor.set(font.getColor());
		Color c = getColor();
		font.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// The text is centred by the cap height, so its line does not move with the letters typed.
		float textY = getY() + (getHeight() + font.getCapHeight()) * 0.5f;
		// The drawn width places the caret; with no text it is 0 and the caret sits at spanX.
		float textWidth = font.draw(batch, str, getX() + spanX, textY).width;
		// The caret shows for half of every second.
		if (time % 1 < 0.5f) {
			font.draw(batch, "_", getX() + spanX + textWidth, textY);
		}
		font.setColor(oldColor);
		font.setScale(oldX, oldY);
		super.draw(batch, parentAlpha);
	}

	/** The typed name; "" when nothing is typed, never null. */
	public String getText() {
		return str.toString();
	}

	public void setFontScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Replaces any earlier listener; null is allowed, since append checks for it.
	 */
	public void setListerner(TextBarListener listener) {
		this.listener = listener;
	}
}
