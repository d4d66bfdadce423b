package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.TestStage;

/**
 * The chapter and shop page scroller: a drag past the owner's threshold turns the page, and
 * buttons on the pages can tell a drag from a tap.
 */
public class SelectScrollPanelTest {
	TestStage stage;
	SelectScrollPanel scroll;
	Group pages;
	StringBuilder hooks = new StringBuilder();
	/** canResponedTouchEvent as the page button saw it in touchDragged and clicked. */
	StringBuilder seen = new StringBuilder();

	@Before
	public void setUp() throws Exception {
		stage = new TestStage();
		// The hooks write the owner's calls in order; onMoving writes once per run of moves.
		SelectPanel owner = new SelectPanel(45, 0, 710, 400) {
			public void cancleResoponed() { hooks.append("cancel "); }
			public void onMoving() { if (!hooks.toString().endsWith("moving ")) hooks.append("moving "); }
			public void onBackward() { hooks.append("backward "); }
			public void onForward() { hooks.append("forward "); }
			public void onLocated() { hooks.append("located "); }
			public void moveEnd() { hooks.append("end"); }
		};
		pages = new Group();
		// Three pages, each as wide as the 710 panel.
		pages.setBounds(0, 0, 3 * 710, 400);
		Actor button = new Actor();
		// The button spans 200..500 by 100..300, under the touches at 400,200.
		button.setBounds(200, 100, 300, 200);
		button.addListener(new ClickListener() {
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				seen.append("drag:").append(scroll.canResponedTouchEvent).append(' ');
				super.touchDragged(event, x, y, pointer);
			}
			public void clicked(InputEvent event, float x, float y) {
				seen.append("click:").append(scroll.canResponedTouchEvent);
			}
		});
		pages.addActor(button);
		scroll = new SelectScrollPanel(pages, owner);
		scroll.setBounds(0, 0, 710, 400);
		owner.addActor(scroll);
		stage.addActor(owner);
	}

	@Test
	public void dragLeftPastTheThresholdAsksForTheNextPage() {
		// The finger moves 100 to the left, so the pages move 50.
		stage.down(500, 200);
		stage.drag(480, 200);
		stage.drag(400, 200);
		// The pages follow the finger at half its speed.
		assertEquals(-50, pages.getX(), 0.01f);
		stage.up(400, 200);
		// The order the owner is told in: responses cancelled, moving, the turn back a page, the
		// end.
		assertEquals("cancel moving backward end", hooks.toString());
	}

	@Test
	public void pageButtonsSeeNoResponseFromDragStartThroughTouchUp() {
		stage.down(400, 200);
		// The 5 px move still finds the flag set; larger moves clear it until up, so the click
		// sees false.
		stage.drag(405, 200);
		stage.drag(430, 200);
		stage.drag(440, 200);
		stage.up(440, 200);
		assertEquals("drag:true drag:false drag:false click:false", seen.toString());

		seen.setLength(0);
		// A tap with no move leaves the flag set.
		stage.tap(400, 200);
		assertEquals("click:true", seen.toString());
		assertTrue(scroll.canResponedTouchEvent);
	}

	@Test
	public void pagesScrolledOutOfThePanelTakeNoTouch() {
		// Moves the pages 300 to the right.
		scroll.setWidgtLocX(300);
		// The button is now at 500..800 in the 710 wide panel; its part beyond 710 is not shown.
		assertEquals(null, scroll.hit(750, 200, true));
	}
}
