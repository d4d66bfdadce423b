/*
 * Shows a loading screen that each frame draws a full-screen background and a progress-bar stage
 * at a fixed 800 by 480 size, then advances the bar and pumps the game's AssetManager. The bar
 * rises by one per frame up to 11 freely, then only while it is not ahead of the manager's
 * percentage. Once the manager reports done and the bar has been full for at least five frames,
 * loadingOver hands nextScreen to the game. setNextScreen resets the bar and frame counter.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.FDProgress;
import com.xs.common.CScreen;

public class LoadingScreen extends CScreen {
	TextureRegion bg;
	FDProgress fdProgress;

	public int nextScreen = 0;
	Stage stage;
	SpriteBatch spriteBatch;
	Camera camera;

	public final float firstStartLoadingTime = 5.0f;
	float progress = 0;

	int next = 0;
	float add_p = 0;

	public LoadingScreen(ArmySniperGame g) {
		super();
		game = g;

		// The false stretches the 800 by 480 view over the window rather than keeping its aspect
		// ratio.
		stage = new Stage(800.0f, 480.0f, false);
		spriteBatch = stage.getSpriteBatch();
		camera = stage.getCamera();
		// The game is given this stage's batch to draw with.
		game.spriteBatch = spriteBatch;

		initUIs();

	}

	private void drawBackground() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		// Blending is off only for the opaque background and back on before the stage draws the
		// bar.
		spriteBatch.disableBlending();
		spriteBatch.draw(bg, 0, 0, 800.0f, 480.0f);
		spriteBatch.enableBlending();
		spriteBatch.end();
	}

	@Override
	public void dispose() {

	}

	public void draw_loading(float delta) {
		drawBackground();
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		stage.act();
		stage.draw();
	}

	@Override
	public void hide() {

	}

	public void initState() {
		progress = 0;
		fdProgress.setProgress(progress);
		next = 0;
		add_p = 20.0f;
	}

	public void initUIs() {

		bg = Resource2d.loading.findRegion("loading_bg");
		fdProgress = new FDProgress(0, 10, 600);
		stage.addActor(fdProgress);
	}

	public void loadingOver() {

		game.loadingFinished(nextScreen);
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		draw_loading(delta);
		setProgress(delta);

	}

	@Override
	public void resize(int width, int height) {
		stage.setViewport(800.0f, 480.0f);
	}

	@Override
	public void resume() {

	}

	public void setNextScreen(int screen) {
		nextScreen = screen;
		initState();
	}

	public void setProgress(float delta) {
		float pf = game.mAssetManager.getProgress() * 100.0f;

		// Example: at progress 30 with the manager at 25 percent, none of the branches pass, so
		// the bar waits until the manager catches up or reaches 100.
		if (progress <= 10) {
			progress += 1;
		} else if (progress <= 50 && progress <= pf) {
			progress += 1;
		} else if (progress <= 70 && progress <= pf) {
			progress += 1;
		} else if (progress <= 100 && progress <= pf) {
			progress += 1;
		} else if (pf == 100) {
			progress += 1;
		}

		fdProgress.setProgress(progress);
		// next counts frames with the bar full and keeps rising while loading is still unfinished.
		if (progress >= 100) {
			next++;
		}

		// finish only after the bar has stayed full for a few frames
		if (game.mAssetManager.update()) {
			// update() runs every frame, so loading goes on even while the bar waits; progress can
			// reach 101, hence the reset to 100.
			if (next >= 5) {
				progress = 100;
				loadingOver();
			}
		}
	}

	@Override
	public void show() {
		InputMultiplexer m = new InputMultiplexer(stage);
		m.addProcessor(new InputAdapter() {
			@Override
			public boolean keyUp(int keycode) {
				// Swallowing the back key, together with setCatchBackKey, keeps it from leaving
				// the screen during loading.
				if (keycode == Keys.BACK) {
					return true;
				}
				return false;
			}
		});

		Gdx.input.setInputProcessor(m);
		Gdx.input.setCatchBackKey(true);
		game.hideFeatureView();
		game.closeFullScreenAD_startLoading();

	}

}
