/*
 * Builds a prompt dialog drawn on an 800×480 area: a translucent full-screen shade, a nine-patch
 * content panel holding a title and a wrapped message, and a bottom bar with an OK button and an
 * optional cancel button. show stores the texts, the cancel flag and the DialogListener, runs
 * layout_new to size every part, then plays a short pop-in scale. Each layout method first
 * computes the box origin (ox, oy) so the box is centred on (400, 240), then places each part
 * through setSize, which adds that origin. Button clicks route by id to onDone, onCancle or
 * onClose, and the listener's boolean answer decides whether hide fades the dialog out.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class TipDialog extends CGroup {
	public final static int showDialogType_common = 0;
	public final static int showDialogType_unlock = 1;
	public final static int showDialogType_reward = 2;

	/**
	 * content_height is overwritten by every layout call; layout never lets it drop below
	 * minContent_height.
	 */
	public float minContent_width = 100;
	public float minContent_height = 200;
	public float content_width = 558;
	public float content_height = 100;
	public float bottomBar_height = 60;
	public float titleBg_height = 48;
	
	/**
	 * textSpanX is the inset for labels that are not centred, applied on both sides; layout reads
	 * the three vertical spans and may overwrite them.
	 */
	public float textSpanX = 5;
	public float titleAndContentSpanY = 20;
	public float topSpanY = 15;
	public float bottomSpanY = 20;

	public String resourcePrefix = "dg/";
	public String titleStr;
	public String contentStr;
	public boolean showCancle;
	
	DialogListener listener;

	LabelWidget title;
	LabelWidget content;
	
	CNineImage bottomBar;
	CNineImage contentBG;
	CImage bg;
	CImage titleBg;
	CButton doneBtn;
	CButton cancleBtn;
	/**
	 * Only doneBtnId and cancleBtnId are kept in fields by addBtn; a button with any other id is
	 * still added and wired to a click handler.
	 */
	final int doneBtnId = 0;
	final int cancleBtnId = 1;
	final int closeBtnId = 2;

	/**
	 * Bottom-left corner and size of the dialog box, set by the caculateOXY methods; setSize adds
	 * ox and oy to every position it is given.
	 */
	float ox;
	float oy;
	float w;
	float h;
	/**
	 * The same Color object is reused on every draw call, so drawing allocates no new Color.
	 */
	Color oldColor = new Color();

	CScreen screen;

	public TipDialog(float x, float y, float width, float height, CScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}

	/**
	 * The position given here is not offset by ox/oy; layout later moves the done and cancel
	 * buttons through setSize.
	 */
	public void addBtn(float x, float y, TextureRegion up, TextureRegion hit, TextureRegion text, CButton.HitStyle hitStyle, int id) {
		CButton btn = new CButton(x, y, up, null, hit, text, hitStyle);
		switch (id) {
		case doneBtnId:
			doneBtn = btn;
			break;
		case cancleBtnId:
			cancleBtn = btn;
			break;
		default:
			break;
		}
		setListener(btn, id);
		addActor(btn);
	}

	public void caculateOXY() {
		w = content_width;
		h = content_height + bottomBar_height;
		// Example: width 558, content 100 and bar 60 give h = 160, so ox = 400 - 279 = 121 and oy
		// = 240 - 80 = 160.
		ox = 400 - w * .5f;
		oy = 240 - h * .5f;
	}

	public void caculateOXY_new() {
		w = content_width;
		// Same centring, but with the title bar in the height: 100 + 60 + 48 = 208 gives oy = 240
		// - 104 = 136.
		h = content_height + bottomBar_height + titleBg_height;
		ox = 400 - w * .5f;
		oy = 240 - h * .5f;
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		// The batch colour is saved and restored so that actors drawn after this dialog are not
		// tinted with its colour or its fade alpha.
		oldColor.set(spriteBatch.getColor());
		spriteBatch.setColor(getColor());
		super.draw(spriteBatch, parentAlpha);
		spriteBatch.setColor(oldColor);
	}
	
	public float getContentX() {
		return content.isAlignmentCenter() ? 0 : textSpanX;
	}
	
	@Override
	public String getResourcePath(String prefix, String name) {
		return prefix + name;
	}
	
	public float getTitleX() {
		return title.isAlignmentCenter() ? 0 : textSpanX;
	}
	
	@Override
	public void hide(boolean isStop) {
		// Scale and alpha are reset first so the animation starts from a known state even if an
		// earlier show or hide animation was cut short. The box grows to 1.05 over 0.1 s, then
		// shrinks back while fading to alpha 0 over another 0.1 s, and only then becomes
		// invisible. isStop has no effect.
		setScale(1f);
		getColor().a = 1;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, .1f), Actions.parallel(Actions.scaleTo(1f, 1f, .1f), Actions.alpha(0f, .1f)),
				Actions.run(new Runnable() { @Override
			public void run() {
					setVisible(false);
				} })));
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}

	@Override
	public void initStates() {
		// Transform must be on for the scale actions in show and hide to reach the children; the
		// origin is at the centre so the pop scales around the middle.
		setTransform(true);
		setOrigin(getWidth() * .5f, getHeight() * .5f);
	}

	@Override
	public void initUIs() {
		// The shade covers the whole 800×480 area at 70% alpha behind the box.
		bg = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = .7f;
		addActor(bg);

		titleBg = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "top_bar_bg")));
		addActor(titleBg);
		
		
		// The nine-patch uses the regions fr0 to fr8 under resourcePrefix; the bottom bar below
		// uses frb0 to frb8.
		TextureRegion[] regions = new TextureRegion[9];
		for (int i = 0; i < regions.length; i++) {
			regions[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));
		}
		contentBG = new CNineImage(0, 0, 0, 0, regions, CNineImage.Style.nine);
		addActor(contentBG);

		regions = new TextureRegion[9];
		for (int i = 0; i < regions.length; i++) {
			regions[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "frb" + i));
		}

		bottomBar = new CNineImage(0, 0, 0, 0, regions, CNineImage.Style.nine);
		addActor(bottomBar);
		TextureRegion btnUp = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn"));
		TextureRegion btnDown = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn_up"));
		
		addBtn(0, 0, btnUp, btnDown, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "ok")), CButton.HitStyle.zoomOriginal, doneBtnId);
		// Centres the button vertically in the bar: a 40-high button in the 60-high bar gets y =
		// 10.
		doneBtn.setY((bottomBar_height - doneBtn.getHeight()) * .5f);
		
		addBtn(0, 0, btnUp, btnDown, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "cancel")), CButton.HitStyle.zoomOriginal, cancleBtnId);
		cancleBtn.setY((bottomBar_height - cancleBtn.getHeight()) * .5f);
		title = new LabelWidget(0, 0, content_width, content_height, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(title);
		content = new LabelWidget(0, 0, content_width, content_height, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_mid);
		addActor(content);
	}

	public void layout() {
		title.update(titleStr);
		content.update(contentStr);

		// Each label wraps to the box width minus its inset on both sides.
		float titleHeight = title.caculateHeight(content_width - getTitleX() * 2);
		float contentHeight = content.caculateHeight(content_width - getContentX() * 2);

		float titleCellYSpan = title.getCellHeight();

		// Natural height of the content area: both text blocks plus the title cell and the three
		// spacings.
		float m_minContent_height = titleHeight + contentHeight + titleAndContentSpanY + topSpanY + bottomSpanY + titleCellYSpan;

		if (m_minContent_height < minContent_height) {
			// When the text needs under 60% of the minimum, the spacings are stretched by the
			// ratio: a natural height of 100 against a minimum of 200 gives f = 2, so the spans
			// become 40, 30 and 40. These overwritten fields feed the height sum of the next
			// layout call.
			if (m_minContent_height < minContent_height * .6f) {
				float f = minContent_height / m_minContent_height;
				titleAndContentSpanY = 20 * f;
				topSpanY = 15 * f;
				bottomSpanY = 20 * f;
			}
			m_minContent_height = minContent_height;
		}
		content_height = m_minContent_height;

		caculateOXY();

		// The title sits topSpanY plus one title cell below the top of the content area; the
		// message sits titleAndContentSpanY below the title block.
		float title_y = bottomBar_height + m_minContent_height - topSpanY - titleCellYSpan;
		setSize(title, getTitleX(), title_y, content_width, titleHeight);
		float content_y = bottomBar_height + m_minContent_height - titleHeight - topSpanY - titleAndContentSpanY;
		setSize(content, getContentX(), content_y, content_width, contentHeight);

		setSize(bottomBar, 0, 0, content_width, bottomBar_height);
		setSize(contentBG, 0, bottomBar_height, content_width, content_height);
		
		// With cancel shown, done sits 10 from the left and cancel is placed one done-button width
		// in from the right edge; otherwise done is centred horizontally.
		cancleBtn.setVisible(false);
		if(showCancle) {
			cancleBtn.setVisible(true);
			setSize(doneBtn, 10, (bottomBar_height - doneBtn.getHeight()) * .5f, doneBtn.getWidth(), doneBtn.getHeight());
			setSize(cancleBtn, content_width - doneBtn.getWidth(), (bottomBar_height - cancleBtn.getHeight()) * .5f, cancleBtn.getWidth(), cancleBtn.getHeight());
		} else {
			setSize(doneBtn, (content_width - doneBtn.getWidth()) * .5f, (bottomBar_height - doneBtn.getHeight()) * .5f, doneBtn.getWidth(), doneBtn.getHeight());
		}

		Print.println("end", "");
	}
	
	public void layout_new() {
		title.update(titleStr);
		content.update(contentStr);

		// Content area is 50 plus the wrapped message height: a message of 80 gives 130, so the
		// whole box is 130 + 60 + 48 = 238 high.
		content_height = 50 + content.caculateHeight(content_width - getContentX() * 2);

		caculateOXY_new();

		float title_y = bottomBar_height + content_height;
		setSize(title, getTitleX(), title_y, content_width, titleBg_height);

		// The message label's y is 20 below the top of the content area.
		float content_y = bottomBar_height + content_height - 20;
		setSize(content, getContentX(), content_y, content_width, content_height);
		
		setSize(bottomBar, 0, 0, content_width, bottomBar_height);
		setSize(contentBG, 0, bottomBar_height, content_width, content_height);
		// The title bar sits directly above the content panel, which sits directly above the
		// bottom bar.
		setSize(titleBg, 0, content_height + bottomBar_height, content_width, titleBg_height);

		cancleBtn.setVisible(false);
		if(showCancle) {
			cancleBtn.setVisible(true);
			setSize(doneBtn, 10, (bottomBar_height - doneBtn.getHeight()) * .5f, doneBtn.getWidth(), doneBtn.getHeight());
			setSize(cancleBtn, content_width - doneBtn.getWidth(), (bottomBar_height - cancleBtn.getHeight()) * .5f, cancleBtn.getWidth(), cancleBtn.getHeight());
		} else {
			setSize(doneBtn, (content_width - doneBtn.getWidth()) * .5f, (bottomBar_height - doneBtn.getHeight()) * .5f, doneBtn.getWidth(), doneBtn.getHeight());
		}
	}

	public void onCancle(){
		if(listener != null) {
			// With no listener set, nothing happens and the dialog stays open; it hides only when
			// the listener returns true.
			if(listener.cancle()) {
				hide(false);
			}
		}
	}
	/**
	 * Closing hides without asking the listener.
	 */
	public void onClose() {
		hide(false);
	}

	public void onDone(){
		if(listener != null) {
			if(listener.done()) {
				hide(false); 
			}
		}
	}

	public void setListener(Actor actor, final int btnId) {
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				switch (btnId) {
				case doneBtnId:
					onDone();
					break;
				case cancleBtnId:
					onCancle();
					break;
				case closeBtnId:
					onClose();
					break;
				default:
					break;
				}

				// The button's own action runs before the base ClickListener handling.
				super.clicked(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	/**
	 * ox and oy must already be computed, so every caller runs a caculateOXY method before placing
	 * parts.
	 */
	public void setSize(Actor actor, float x, float y, float w, float h) {
		actor.setX(ox + x);
		actor.setY(oy + y);
		actor.setWidth(w);
		actor.setHeight(h);
	}

	public void show(String title, String content, boolean showCancle, DialogListener listener) {
		this.titleStr = title;
		this.contentStr = content;
		this.showCancle = showCancle;
		this.listener = listener;
		// show uses layout_new, which includes the title bar, rather than layout.
		layout_new();
		setVisible(true);
		setScale(1f);
		getColor().a = 1;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, .1f), Actions.scaleTo(1f, 1f, .1f)));

	}
}
