/*
 * Tip banner that shows an achievement icon beside wrapped text on a nine-patch frame. The
 * constructor stores the type before building the widgets. layout(str) then sizes everything
 * around the text and places the banner at the starting point for that type.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;

public class AchTipWidget extends CTipWidget {
	CImage achIcon;
	float achIcon_w = 39;
	float achIcon_h = 38;

	public AchTipWidget(float x, float y, float width, float height, Type type) {
		super(x, y, width, height);
		this.type = type;
		initUIs();
		initStates();
	}

	/**
	 * Nine frame regions, fr0 to fr8, feed the nine-patch background; all widget sizes start at
	 * zero and are set later by layout.
	 */
	public void initUIs() {
		TextureRegion[] frPic = new TextureRegion[9];
		for (int i = 0; i < frPic.length; i++) {
			frPic[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));
		}
		bg = new CNineImage(0, 0, 0, 0, frPic, CNineImage.Style.nine);
		addActor(bg);

		label = new LabelWidget(0, 0, 0, 0, 1.0f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_center);
		addActor(label);

		achIcon = new CImage(0, 0, achIcon_w, achIcon_h, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "ach_btn")));
		achIcon.setStretch(true);
		addActor(achIcon);
		achIcon.setVisible(true);
		
		// A missing icon region is only logged; the icon is still added.
		if (Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "ach_btn")) == null) {
			Print.println("the ach", "is null");
		}
	}

	@Override
	public void layout(String str) {
		label.update(str);

		// Text width is clamped to maxWidth and the text wraps, so a string 300 wide with maxWidth
		// 250 is laid out 250 wide and taller.
		float width = label.getFontWidth();
		if (width > maxWidth) {
			width = maxWidth;
		}

		float textHeight = label.caculateHeight(width);

		label.setWidth(width);
		label.setHeight(textHeight);

		width = width + 2 * fontSpanX;
		// Total width is icon plus text plus padding on both sides; height never drops below the
		// 38-unit icon.
		width = achIcon_w + width;
		float height = textHeight + 2 * fontSpanY;

		if (height < achIcon_h) {
			height = achIcon_h;
		}

		bg.setSize(width, height, width, height);

		label.setX(fontSpanX + achIcon_w);
		label.setY((height - textHeight) * 0.5f + textHeight);

		achIcon.setX(10);
		achIcon.setY((height - achIcon_h) * 0.5f - 4);

		this.setWidth(width);
		this.setHeight(height);

		// Default position is centred horizontally within 800 at the bottom margin; any type not
		// listed below keeps it.
		this.setX((800 - this.getWidth()) * 0.5f);
		this.setY(frameSpaceY);

		// set the initial pos
		switch (type) {
		case top_apha:
			this.setX((800 - getWidth()) * 0.5f);
			this.setY(480 - frameSpaceY - getHeight() + adjust_spanY);
			break;
		case bottom_apha:
			this.setX((800 - getWidth()) * 0.5f);
			this.setY(frameSpaceY + adjust_spanY);
			break;
		// The move types start just outside the area from 0 to 800 across and 0 to 480 up.
		case bottom_move:
			this.setX((800 - getWidth()) * 0.5f);
			this.setY(-getHeight());
			break;
		case top_move:
			this.setX((800 - getWidth()) * 0.5f);
			this.setY(480);
			break;
		case right_move:
			this.setX(800);
			this.setY(frameSpaceY + adjust_spanY);
			break;
		case left_move:
			this.setX(-getWidth());
			this.setY(frameSpaceY + adjust_spanY);
			break;
		}
	}
}
