/*
 * Reload dial: a circular progress ring with a reload caption, hidden until show() starts it. The
 * ring fills from 0 to 1 over the army's reload time. At the end it refills the magazine,
 * refreshes the owning InfPanel's gun view, hides itself and plays the reload sound.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CircularProgress;
import com.prilevel.world2d.widget.ProgressListenser;
import com.xs.common.CGroup;

public class MagainzeLoadPanel extends CGroup
{

	CImage dsp;
	CircularProgress progress;
	/**
	 * Diameters of the ring background and the ring. They are halved to radii of 50 and 46 when
	 * the ring is built.
	 */
	float bg_r = 100f;
	float r = 92f;

	public MagainzeLoadPanel(float x, float y, float width, float height)
	{
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	/**
	 * Hides the dial. It does not change the ring's progress or its listener.
	 */
	public void init()
	{
		setVisible(false);
	}

	@Override
	public void initStates()
	{
		setVisible(false);
	}

	@Override
	public void initUIs()
	{
		dsp = new CImage(0, 0, getWidth(), getHeight(), Resource2d.getTextureRegion("main/reload_word"));
		addActor(dsp);

		TextureRegion processBg = Resource2d.getTextureRegion("main/reload_bg");
		TextureRegion processRoundBg = Resource2d.getTextureRegion("main/reload_pgbg");
		TextureRegion processRound = Resource2d.getTextureRegion("main/reload_pg");

		// The ring is centred in the group: (38.5, 38.5) for the 77x77 size InfPanel uses.
		progress = new CircularProgress(getWidth() / 2, getHeight() / 2, bg_r / 2, r / 2, processBg, processRoundBg,
				processRound, CircularProgress.Type.Up);
		addActor(progress);
	}

	public void show(final InfPanel infPanel, final Army army)
	{
		setVisible(true);
		// Runs from 0 to 1 over army.getReloadTime().
		progress.setProgress(0, 1f, army.getReloadTime());
		progress.setListener(new ProgressListenser() {
			@Override
			public void end()
			{
				// The magazine refills only when the ring finishes, so the gun view is refreshed
				// right after it.
				army.fillMagazine();
				infPanel.updateUIView(army);
				MagainzeLoadPanel.this.setVisible(false);
				AudioProcess.playSound("data/audio/reloadBullet2.ogg", 1);
			}
		});
	}
}
