package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.xs.common.CGroup;

/**
 * Horizontal page scroller of the select panels. The widget, a row of pages, is dragged along x
 * inside this panel's bounds; on touch up the owner decides the page (onForward, onBackward or
 * onLocated) and scrolls to it with scrollToX.
 */
public class SelectScrollPanel extends CGroup {
	/** A touch that moves further than this along x is a drag, not a tap. */
	static final float dragDst = 10;
	/**
	 * False from the start of a drag until the next touch down, so that buttons on the pages,
	 * whose clicks come on touch up after this panel's, can tell a drag from a tap.
	 */
	public boolean canResponedTouchEvent = true;
	Actor widget;
	SelectPanel owner;
	/** How far the widget moves for each unit the finger drags. */
	float moveVelocity = 0.5f;
	float touchDownX, widgetDownX;
	boolean isDragging;
	MoveToAction moveAction = new MoveToAction();

	public SelectScrollPanel(Actor widget, SelectPanel owner) {
		// The bounds start as 0 by 0, so hit refuses every touch until the owner sizes the panel.
		super(0, 0, 0, 0);
		this.owner = owner;
		setWidget(widget);
		initUIs();
		initStates();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Only the part of the widget inside this panel is drawn.
		batch.flush();
		if (clipBegin()) {
			super.draw(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}

	public Actor getWidget() {
		return widget;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Pages scrolled out of view take no touches.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())
			return null;
		return super.hit(x, y, touchable);
	}

	@Override
	public void initStates() {
		// A capture listener sees each touch before the buttons on the pages do.
		addCaptureListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the first finger is handled; other fingers neither restart nor steer the
				// scroll.
				if (pointer != 0)
					return false;
				// A scroll still running is stopped, so widgetDownX is where the finger caught the
				// widget.
				overScroll();
				touchDownX = x;
				widgetDownX = widget.getX();
				isDragging = false;
				canResponedTouchEvent = true;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				float moveDst = x - touchDownX;
				// Once past 10 units the touch stays a drag until the next touch down, even if the
				// finger comes back.
				if (!isDragging && Math.abs(moveDst) > dragDst) {
					isDragging = true;
					canResponedTouchEvent = false;
					// The owner is told once per drag.
					owner.cancleResoponed();
				}
				if (isDragging) {
					// For example, a 100 unit drag left at velocity 0.5 moves the widget 50 left.
					widget.setX(widgetDownX + moveDst * moveVelocity);
					owner.onMoving();
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Dragging left shows the next page (onBackward), right the one before.
				float moveDst = x - touchDownX;
				// moveDst is measured from touch down, so a drag that returns to its start is
				// settled by onLocated.
				float threshold = owner.moveDstThresholdX(moveDst);
				if (moveDst < -threshold) {
					owner.onBackward();
				} else if (moveDst > threshold) {
					owner.onForward();
				} else {
					owner.onLocated();
				}
				// Runs after the owner has chosen the page.
				owner.moveEnd();
			}
		});
	}

	@Override
	public void initUIs() {
	}

	/** Stops a running scrollToX where it is. */
	public void overScroll() {
		widget.removeAction(moveAction);
	}

	/** Moves the widget's x to widgetX over duration seconds. */
	public void scrollToX(float widgetX, float duration) {
		overScroll();
		// The one MoveToAction is reused: it is removed first so it is never added twice, and
		// restarted so it runs from the widget's present x.
		moveAction.restart();
		moveAction.setPosition(widgetX, widget.getY());
		moveAction.setDuration(duration);
		widget.addAction(moveAction);
	}

	public void setMoveVelocity(float moveVelocity) {
		this.moveVelocity = moveVelocity;
	}

	public void setWidget(Actor widget) {
		if (this.widget != null) {
			overScroll();
			// The old widget is dropped and any scroll of it stopped.
			removeActor(this.widget);
		}
		this.widget = widget;
		addActor(widget);
	}

	/** Puts the widget at widgetX at once. */
	public void setWidgtLocX(float widgetX) {
		overScroll();
		widget.setX(widgetX);
	}
}
