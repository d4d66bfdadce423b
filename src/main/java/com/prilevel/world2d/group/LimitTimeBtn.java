/*
 * Menu button that shows the time left in the limited-time offer and opens it on click. It scales
 * down to 0.9 while pressed and back to 1 on release, pivoting around its centre. On every draw,
 * its label copies the text held by the menu's LimitTimePanel.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class LimitTimeBtn extends CGroup
{
	CImage bg;

	LabelWidget timeLabel;
	MenuScreen screen;

	/*------life cycle--------*/
	public LimitTimeBtn(float x, float y, float w, float h, MenuScreen screen)
	{
		super(x, y, w, h);
		this.screen = screen;
		initUIs();
		initStates();
		addEventHandle();
	}

	public void addEventHandle()
	{
		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				screen.onLimitTime();
				// The sound plays after the menu has handled the click.
				AudioProcess.playSound("data/audio/btn.ogg", 1);
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Shrinks around the centre origin set in initStates.
				LimitTimeBtn.this.setScale(0.9f);
				return super.touchDown(event, x, y, pointer, button);
			};

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Restores full size whether or not the release counts as a click.
				LimitTimeBtn.this.setScale(1f);
				super.touchUp(event, x, y, pointer, button);
			};
		});
	}

	@Override
	public void draw(SpriteBatch batch, float delta)
	{
		// Copies the panel's current countdown text every frame, so this button shows whatever the
		// panel last wrote.
		timeLabel.update(screen.getLimitTimePanel().getLeftTimeString());
		super.draw(batch, delta);
	}

	@Override
	public void initStates()
	{
		// Transform must be on for a group's scale to affect how its children are drawn. The
		// centred origin makes the press shrink toward the middle.
		setTransform(true);
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
	}

	@Override
	public void initUIs()
	{
		bg = new CImage(0, 0, Resource2d.getTextureRegion("menu/limitTime"));
		addActor(bg);

		timeLabel = new LabelWidget(20, 21, 80, 24, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(timeLabel);
		timeLabel.setFontScale(0.85f);
		timeLabel.setColor(Color.RED);
		// This text is replaced on the first draw.
		timeLabel.update("22:33:12");
	}

}
