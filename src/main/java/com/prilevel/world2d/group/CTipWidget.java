/*
 * Shows queued pop-up messages one at a time. show() appends a Tips entry holding the text with
 * the current type, offset and display time. Whenever nothing is showing, act() takes the head of
 * the list, copies those settings back into the widget's fields, sizes and places the box with
 * layout(), then starts an animation. The head entry stays in the list while on screen; the
 * Runnable ending either animation hides the widget, clears showing and removes it, which lets the
 * next act() start the next tip. Positions are computed against a stage of 800 by 480 units.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

import java.util.ArrayList;

/***
 * 提示信息
 */
public class CTipWidget extends CGroup {
	/**
	 * The _apha types fade in place; the _move types slide in from off screen on the named edge
	 * and slide back out the same way.
	 */
	public static enum Type {
		bottom_apha, bottom_move, top_apha, top_move, left_move, right_move
	}

	/**
	 * Holds the settings in force when show() was called, so later changes to the widget's fields
	 * don't alter tips already queued.
	 */
	class Tips {
		public Tips(Type type, String str, float frameSpanY, float showTime) {
			this.str = str;
			this.type = type;
			this.frameSpaceY = frameSpanY;
			this.showTime = showTime;
		}

		String str;
		Type type;
		float frameSpaceY;
		float showTime;
	}

	CNineImage bg;

	Type type;
	LabelWidget label;

	float showTime = 1f;

	float maxWidth = 500;
	/**
	 * Pending tips; index 0 is the one on screen while showing is true, and it is removed only
	 * when its animation finishes.
	 */
	ArrayList<Tips> tips = new ArrayList<Tips>();
	public String resourcePrefix = "dg/";
	float fontSpanX = 20;
	float fontSpanY = 15;
	float frameSpaceY = 20;
	float adjust_spanY = 2;
	String tmp;

	/**
	 * Guards act() so a new tip starts only after the previous animation's Runnable resets it to
	 * false.
	 */
	boolean showing = false;
	/**
	 * Reused holder for the batch colour, so draw() does not allocate each frame.
	 */
	Color oldColor = new Color();

	public CTipWidget(float x, float y, float width, float height) {
		this(x, y, width, height, Type.bottom_apha);
	}

	public CTipWidget(float x, float y, float width, float height, Type type) {
		super(x, y, width, height);
		this.type = type;
		initUIs();
		initStates();
	}

	@Override
	public void act(float delta) {
		if (tips.size() > 0 && !showing) {
			showing = true;
			Tips t = tips.get(0);
			tmp = t.str;
			// Copying these into the fields also makes them the defaults that a later show(String)
			// records for new entries.
			type = t.type;
			frameSpaceY = t.frameSpaceY;
			showTime = t.showTime;

			layout(tmp);
			animation();
		}
		super.act(delta);
	}

	public void animation() {
		AudioProcess.playSound("data/audio/tipdlg.ogg", 1f);
		switch (type) {
		case top_apha:
			animationApha();
			break;
		case bottom_apha:
			animationApha();
			break;
		case top_move:
			// layout() puts the box at y = 480, just above the top, so this slides it down until
			// its top edge sits adjust_spanY below 480.
			animationMove(getX(), getY(), getX(), 480f - getHeight() - adjust_spanY);
			break;
		case bottom_move:
			animationMove(getX(), getY(), getX(), 0 + adjust_spanY);
			break;
		case left_move:
			// layout() puts the box at x = -width, so this slides it in to the left edge.
			animationMove(getX(), getY(), 0, getY());
			break;
		case right_move:
			animationMove(getX(), getY(), 800f - getWidth(), getY());
			break;
		}
	}

	public void animationApha() {
		this.setVisible(true);
		// Starts almost transparent; draw() applies this alpha to the whole group, and the
		// sequence raises it to 1 over 0.2 s, holds for showTime, then fades back to 0.1 before
		// hiding.
		getColor().a = 0.1f;
		this.addAction(Actions.sequence(Actions.alpha(1, 0.2f), Actions.delay(showTime), Actions.alpha(0.1f, 0.2f),
				Actions.run(new Runnable() {
			@Override
			public void run() {
				setVisible(false);
				showing = false;
				tips.remove(0);
			}
		})));
	}

	public void animationMove(float originX, float originY, float finalX, float finalY) {
		this.setVisible(true);
		getColor().a = 1f;
		// Moves to the on-screen target, waits showTime, returns to the off-screen start it came
		// from, then hides; the whole run takes showTime + 0.4 s.
		this.addAction(Actions.sequence(Actions.moveTo(finalX, finalY, 0.2f), Actions.delay(showTime),
				Actions.moveTo(originX, originY, 0.2f),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						setVisible(false);
						showing = false;
						tips.remove(0);
					}
				})));
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		// Tints the batch with this group's colour so the alpha animation reaches the background
		// and label, then restores the previous colour so later actors are unaffected.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, delta);
		batch.setColor(oldColor);
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	@Override
	public void initUIs() {
		TextureRegion[] trs = new TextureRegion[9];

		for (int i = 0; i < trs.length; i++) {
			// Loads regions fr0 to fr8 for the nine-patch background; resourcePrefix is read here
			// during construction, so changing it afterwards does not reload them.
			trs[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));
		}
		bg = new CNineImage(0, 0, 0, 0, trs, CNineImage.Style.nine);
		addActor(bg);
		label = new LabelWidget(0, 0, 0, 0, 1, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_center);
		addActor(label);
	}

	/**
	 * Example: text 300 wide that measures 30 high gives a 340 by 60 box centred at x = 230;
	 * longer text wraps at maxWidth, so the box is never wider than 540.
	 */
	public void layout(String txt) {
		label.update(txt);
		float width = label.getFontWidth();
		if (width > maxWidth) {
			width = maxWidth;
		}
		float height = label.caculateHeight(width);

		label.setWidth(width);
		label.setHeight(height);
		label.setX(fontSpanX);
		// The label's y is the top of the text area (padding plus height), not its bottom.
		label.setY(fontSpanY + height);

		float widthbg = width + fontSpanX * 2;
		float heightbg = height + fontSpanY * 2;
		bg.setSize(widthbg, heightbg, widthbg, heightbg);

		setWidth(widthbg);
		setHeight(heightbg);
		setX((800f - getWidth()) * 0.5f);
		setY(frameSpaceY);
		switch (type) {
		case bottom_apha:
			setX((800f - getWidth()) * 0.5f);
			setY(frameSpaceY + adjust_spanY);
			break;
		case bottom_move:
			setX((800f - getWidth()) * 0.5f);
			// Starts just below the bottom edge and animation() slides it up to adjust_spanY;
			// frameSpaceY plays no part in either the bottom or top slide.
			setY(-getHeight());
			break;
		case top_apha:
			setX((800f - getWidth()) * 0.5f);
			// The top edge sits frameSpaceY below 480, raised by adjust_spanY.
			setY(480f - frameSpaceY - getHeight() + adjust_spanY);
			break;
		case top_move:
			setX((800f - getWidth()) * 0.5f);
			setY(480f);
			break;
		case left_move:
			setX(-getWidth());
			setY(frameSpaceY + adjust_spanY);
			break;
		case right_move:
			setX(800f);
			setY(frameSpaceY + adjust_spanY);
			break;
		}
	}

	public void setAdjustSpanY(float adjust_spanY) {
		this.adjust_spanY = adjust_spanY;
	}

	public void setFrameSpaceY(float frameSpaceY) {
		this.frameSpaceY = frameSpaceY;
	}

	/**
	 * The values set here stay in the widget's fields and become the defaults for later
	 * show(String) calls.
	 */
	public void show(Type type, String info, float frameSpaceY, float showTime) {
		this.frameSpaceY = frameSpaceY;
		this.type = type;
		this.showTime = showTime;
		show(info);
	}

	/**
	 * A text equal to the last queued entry, including the one currently on screen, is dropped, so
	 * repeated calls with one message don't stack; an empty queue always accepts.
	 */
	public void show(String info) {
		if (tips.isEmpty()) {
			tips.add(new Tips(this.type, info, this.frameSpaceY, this.showTime));
		} else {
			if (!tips.get(tips.size() - 1).str.equals(info)) {
				tips.add(new Tips(this.type, info, this.frameSpaceY, this.showTime));
			}
		}
	}
}
