/*
 * Shows a tutorial bubble that takes no touches: a nine-patch background sized to hold a wrapped
 * message, with an optional separate continue prompt below it. show records a centring offset and
 * calls layout, which splits the prompt sentence off the text, measures both labels, sizes the
 * background and the group, and centres the group on an 800×480 area shifted by that offset.
 * setSize only stores the width limit and margins, which take effect at the next layout.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class TutorialWidget extends CGroup {
	public String resourcePrefix = "dg/";

	CNineImage bg;

	LabelWidget label;

	float fontSpanX = 10;
	float fontSpanY = 20;
	float maxWidth = 300;
	LabelWidget continueLabel;

	public TutorialWidget(float x, float y, float width, float height) {
		super(x, y, width, height);
		
		initUIs();
		initStates();
	}

	Color oldColor = new Color();

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		oldColor.set(spriteBatch.getColor());
		spriteBatch.setColor(getColor());
		super.draw(spriteBatch, parentAlpha);
		spriteBatch.setColor(oldColor);
	}

	@Override
	public void initStates() {
		// With touch disabled, taps reach the actors beneath the bubble; it stays hidden until
		// show.
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	@Override
	public void initUIs() {
		TextureRegion[] regions = new TextureRegion[9];
		for (int i = 0; i < regions.length; i++) {
			regions[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));
		}

		bg = new CNineImage(0, 0, 0, 0, regions, CNineImage.Style.nine);
		addActor(bg);
		label = new LabelWidget(0, 0, 0, 0, 1.2f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_center);
		addActor(label);

		continueLabel = new LabelWidget(0, 0, 0, 0, 1f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(continueLabel);
		continueLabel.update("Click the Screen to contuine.");
		label.setColor(.87058824f, 1, .56078434f, 1);
	}
	
	public void layout(String content) {
		// content must be non-null. When the prompt sentence appears, it and everything after it
		// are cut from the main label, and continueLabel shows the fixed prompt instead.
		int index = content.indexOf("Click the Screen to contuine.");
		if(index == -1) {
			label.update(content);
			continueLabel.setVisible(false);
		} else {
			label.update(content.substring(0, index));
			continueLabel.setVisible(true);
		}
		// Text width is at least the prompt's width and at most maxWidth: with a prompt of 200 and
		// a max of 300, a 500-wide message wraps at 300 and a 100-wide one is widened to 200.
		float fontWidth = MathUtils.clamp(label.getFontWidth(), continueLabel.getFontWidth(), maxWidth);
		float fontHeight = label.caculateHeight(fontWidth);

		label.setWidth(fontWidth);
		label.setHeight(fontHeight);

		float bg_width;
		float bg_height;
		
		if(continueLabel.isVisible()) {
			float continueHeight = continueLabel.caculateHeight(fontWidth);
			
			label.setX(fontSpanX);
			// The label's y equals the background height minus fontSpanY, and the prompt sits
			// fontSpanY above the bottom, with a 10-pixel gap between them.
			label.setY(fontSpanY + fontHeight + continueHeight + 10);
			continueLabel.setWidth(fontWidth);
			continueLabel.setHeight(continueHeight);
			continueLabel.setY(fontSpanY);
			
			bg_width = fontSpanX * 2 + fontWidth;
			bg_height = fontSpanY * 2 + fontHeight + continueHeight + 10;
		} else {
			label.setX(fontSpanX);
			label.setY(fontSpanY + fontHeight);
			
			bg_width = fontSpanX * 2 + fontWidth;
			bg_height = fontSpanY * 2 + fontHeight;
		}

		bg.setSize(bg_width, bg_height, bg_width, bg_height);
		

		setWidth(bg_width);
		setHeight(bg_height);
		// Example: a 320-wide bubble with centerX 0 gets x = 240; a positive centerX moves it left
		// by that amount.
		setX((800 - getWidth()) * .5f - span_centerX);
		setY((480 - getHeight()) * .5f - span_centerY);
	}
	
	float span_centerX;
	float span_centerY;
	public void setSize(float maxWidth, float fontSpanX, float fontSpanY) {
		this.maxWidth = maxWidth;
		this.fontSpanX = fontSpanX;
		this.fontSpanY = fontSpanY;
	}
	
	
	/**
	 * The offsets are stored before layout because layout reads them to position the bubble.
	 */
	public void show(String content, float centerX, float centerY) {
		setVisible(true);
		span_centerX = centerX;
		span_centerY = centerY;
		layout(content);
	}
}
