/*
 * Keeps one Mark per enemy the camera looks at. About once a second, update casts a ray from the
 * camera along its view direction and marks each current enemy whose AABB it hits, telling World3d
 * as well. Every frame the marks are turned toward the camera, and those whose target has died go
 * back to the pool.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

public class MarkManager {
	ArrayList<Mark> marks = new ArrayList<Mark>();
	ArrayList<Mark> removes = new ArrayList<Mark>();
	World3d world3d;
	
	public MarkManager(World3d world3d) {
		this.world3d = world3d;
	}

	boolean perpare = false;
	protected final Pool<Mark> markPool = new Pool<Mark>() {
		@Override
		protected Mark newObject() {
			return new Mark(Resource3d.markModel);
		}
	};

	public void clear() {
		perpareInstances();
		for (Mark mark : marks){
			markPool.free(mark);
		}
		removes.clear();
		marks.clear();
	}

	private boolean hasMarked(Enemy enemy) {
		boolean isMarked = false;
		for (int i = 0; i < marks.size(); i++) {
			if (marks.get(i).target.equals(enemy)) {
				isMarked = true;
				break;
			}
		}
		return isMarked;
	}
	
	public void markEnemy(Enemy enemy) {
		if (!hasMarked(enemy)) {
			Mark mark = markPool.obtain();
			mark.setTarget(enemy);
			marks.add(mark);
		}
	}

	public void draw(ModelBatch modelBatch) {
		for (int i = 0; i < marks.size(); i++) {
			Mark mark = marks.get(i);
			mark.draw(modelBatch);
		}
	}

	public void reset() {
		clear();
	}

	/**
	 * Runs once, so the first clear puts 5 marks into the pool.
	 */
	public void perpareInstances() {
		if (!perpare) {
			for (int i = 0; i < 5; i++) {
				Mark mark = markPool.obtain();
				marks.add(mark);
			}
			perpare = true;
		}
	}

	Ray ray = new Ray(new Vector3(), new Vector3());
	float listenerTime = 0;
	float listenerTimeSpan = 1f;
	/**
	 * A mark is added only once per enemy through hasMarked, but world3d.mark is called on every
	 * hit, including hits on enemies already marked.
	 */
	public void listenerMark() {
		ray.set(world3d.cam3d.cam.position, world3d.cam3d.cam.direction);
		for (int i = 0; i < world3d.instanceManager.enemyManager.curInstances.size(); i++){
			Enemy enemy = world3d.instanceManager.enemyManager.curInstances.get(i);
			if (enemy.isAabbIntersect(ray)){
				markEnemy(enemy);
				world3d.mark(enemy);
			}
		}
	}

	/**
	 * Marks of dead targets are collected first and removed after the loop, so the list is not
	 * changed while it is being indexed.
	 */
	public void updateMarks(float deltaTime) {
		removes.clear();
		for (int i = 0; i < marks.size(); i++) {
			marks.get(i).update(deltaTime , world3d.cam3d.cam.direction);
			if (marks.get(i).target.isDied){
				removes.add(marks.get(i));
			}
		}
		for (int i = 0; i < removes.size(); i ++){
			markPool.free(removes.get(i));
			marks.remove(removes.get(i));
		}
	}

	public void update(float deltaTime) {
		// The timer is set back to 0, dropping any overshoot. With 0.3 s frames it reaches 1.2 on
		// the fourth frame, fires, and starts again from zero.
		listenerTime += deltaTime;
		if (listenerTime > listenerTimeSpan){
			listenerMark();
			listenerTime = 0;
		}
		updateMarks(deltaTime);
	}

}
