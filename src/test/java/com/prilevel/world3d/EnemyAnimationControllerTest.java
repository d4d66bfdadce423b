package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodeAnimation;
import com.badlogic.gdx.graphics.g3d.model.NodeKeyframe;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController.AnimationDesc;

import org.junit.Before;
import org.junit.Test;

/** An enemy's shot hits the player at the attack clip's time event. */
public class EnemyAnimationControllerTest {

	EnemyAnimationController controller;
	String events;

	@Before
	public void oneClipModel() {
		Model model = new Model();
		Node node = new Node();
		node.id = "hip";
		model.nodes.add(node);
		Animation attack = new Animation();
		attack.id = "attack";
		attack.duration = 1.5f;
		NodeAnimation moves = new NodeAnimation();
		moves.node = node;
		NodeKeyframe start = new NodeKeyframe(), end = new NodeKeyframe();
		end.keytime = 1.5f;
		end.translation.set(0, 3, 0);
		moves.keyframes.add(start);
		moves.keyframes.add(end);
		attack.nodeAnimations.add(moves);
		model.animations.add(attack);
		// The node transforms need libGDX's native matrix code, and the event does not.
		controller = new EnemyAnimationController(new ModelInstance(model) {
			public void calculateTransforms() { }
		});
		events = "";
	}

	void attack(float eventTime) {
		controller.animate("attack", 1, new EnemyAnimationController.AnimationListener() {
			public void onTimeEvent(AnimationDesc animation) { events += "shot "; }
			public void onLoop(AnimationDesc animation) { events += "loop "; }
			public void onEnd(AnimationDesc animation) { events += "end "; }
		}, 0);
		controller.setEventTime(eventTime);
	}

	@Test
	public void timeEventFiresOnceWhenTheClipPassesIt() {
		attack(1f);
		controller.update(0.6f);
		assertEquals("", events);
		controller.update(0.6f);
		assertEquals("shot ", events);
		controller.update(0.6f);
		assertEquals("shot end ", events);
		controller.update(0.6f);
		assertEquals("shot end ", events);
	}

	@Test
	public void eventPastTheEndFiresBeforeOnEnd() {
		attack(2f);
		controller.update(2f);
		assertEquals("shot end ", events);
	}

	@Test
	public void resetForgetsTheClipAndItsEvent() {
		attack(1f);
		controller.update(0.5f);
		controller.reset();
		assertNull(controller.current);
		controller.update(1f);
		assertEquals("", events);
	}
}
