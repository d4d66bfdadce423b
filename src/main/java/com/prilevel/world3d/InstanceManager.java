/*
 * Builds the enemy and scene-object managers, passing itself so they can reach the world and its
 * cameras. It forwards clear, init, draw, reset and update to both managers, enemies first. draw
 * uses World3d's modelBatch, while drawDebug takes the caller's batch. Both camera getters read
 * through World3d.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;

public class InstanceManager {
	World3d world3d;
	EnemyManager enemyManager;
	SceneObjectManager sceneObjectManager;
	
	public InstanceManager(World3d world3d) {
		this.world3d = world3d;
		enemyManager = new EnemyManager(this);
		sceneObjectManager = new SceneObjectManager(this);
	}

	public void clear(){
		enemyManager.clear();
		sceneObjectManager.clear();
	}
	
	public void init(){
		enemyManager.init();
		sceneObjectManager.init();
	}

	public void draw(){
		enemyManager.draw(world3d.modelBatch);
		sceneObjectManager.draw(world3d.modelBatch);
	}
	
	public void drawDebug(ModelBatch modelBatch){
		enemyManager.drawDebug(modelBatch);
		sceneObjectManager.drawDebug(modelBatch);
	}
	
	public void reset(){
		enemyManager.reset();
		sceneObjectManager.reset();
	}
	
	public void update(float deltaTime){
		enemyManager.update(deltaTime);
		sceneObjectManager.update(deltaTime);
	}

	public void checkCollision(Shot shot , float deltaTime) {
		
	}
	
	public Camera getCamera() {
		return world3d.getCamera();
	}
	
	public Cam3d getCamera3d() {
		return world3d.cam3d;
	}
}
