/*
 * Draws a round progress indicator centred on the actor's position: optional bg and pg_bg discs of
 * radius r_bg and r, then the pg region swept one quarter at a time according to progress. Type Up
 * draws the quadrants up to the current angle. Type Down draws the quadrant holding the current
 * angle and each later quadrant. setProgress either jumps straight to the target or starts
 * progressAction, which act() advances while not paused.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.prilevel.util.DrawNinePath;
import com.prilevel.world3d.action.ValueAction;
import com.xs.common.CWidget;

public class CircularProgress extends CWidget {

	public static enum Type {
		Up, Down
	}

	Type type;
	TextureRegion bg;
	TextureRegion pg_bg;
	TextureRegion pg;

	float progress;//进度是从0-1的百分比
	float nextProgress=1;
	boolean pause = false;
	float r_bg;
	float r;//进度条的两个半径

	ValueAction progressAction = new ValueAction(0.2f, Interpolation.linear);
	/**
	 * When this is false, setProgress sets progress directly, with no animation and no listener
	 * call.
	 */
	boolean changeByAnimation=true;
	boolean animation = false;
	ProgressListenser listener;

	public CircularProgress(float x, float y, float r_bg, float r, TextureRegion bg, TextureRegion pg_bg,
			TextureRegion pg, Type type) {
		super(x, y, 0, 0);
		this.type = type;
		this.r_bg = r_bg;
		this.r = r;
		this.bg = bg;
		this.pg_bg = pg_bg;
		this.pg = pg;
	}

	@Override
	public void act(float delta) {
		if(animation){
			if(!pause)
				if(!progressAction.act(delta)){
					progress=progressAction.getVaule();
				}else{
					progress=progressAction.getEnd();
					animation=false;
					if(listener != null)
						listener.end();

				}
		}
		
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawBg(batch);
		if (type == Type.Up) {
			drawPgUp(batch);
		} else if (type == Type.Down) {
			drawPgDown(batch);
		}
		super.draw(batch, parentAlpha);
	}

	public void drawBg(SpriteBatch batch) {
		if (bg != null) {
			batch.draw(bg, getX() - r_bg, getY() - r_bg, 2 * r_bg, 2 * r_bg);
		}
		if (pg_bg != null) {
			batch.draw(pg_bg, getX() - r, getY() - r, 2 * r, 2 * r);
		}
	}

	public void drawPgDown(SpriteBatch batch) {

		// 改变矩形的区域
		float old_u = pg.getU();
		float old_v = pg.getV();
		float old_u2 = pg.getU2();
		float old_v2 = pg.getV2();

		// Narrows pg to the quarter running from the U midpoint to U2 and from V to the V
		// midpoint, so each call draws a single quadrant; the edges are restored at the end.
		pg.setU((old_u2 + old_u) * 0.5f);
		pg.setV2((old_v + old_v2) * 0.5f);

		// Progress 0.6 gives 216 degrees: totalQua is 2 at 36 degrees, so quadrant 2 is drawn with
		// 36 and quadrant 3 with 0, each rotated by -90 times its index.
		float angleAll = 360 * progress;
		int totalQua = (int) (angleAll / 90f);// 四个象限面（总共多少象限）
		float upQua_angle = angleAll % 90f;// 变化度象限（在第几象限变化多少）

		for (int i = 0; i < 4; i++)
			if (i == totalQua) {
				DrawNinePath.drawTextureRegionDown(batch, pg, getX(), getY(), r, r, upQua_angle, -90 * i);
			} else if (i > totalQua) {
				DrawNinePath.drawTextureRegionDown(batch, pg, getX(), getY(), r, r, 0, -90 * i);
			}
		// 恢复TextureRegion
		pg.setU(old_u);
		pg.setV2(old_v2);

	}

	public void drawPgUp(SpriteBatch batch) {

		// 改变矩形的区域
		float old_u = pg.getU();
		float old_v = pg.getV();
		float old_u2 = pg.getU2();
		float old_v2 = pg.getV2();

		pg.setU((old_u2 + old_u) * 0.5f);
		pg.setV2((old_v + old_v2) * 0.5f);

		float angleAll = 360 * progress;
		// Progress 0.6 gives 216 degrees and upQua 3, so quadrants 0 and 1 are drawn at 90 and
		// quadrant 2 at 36; at progress 1, upQua is 5 and the fifth pass gets 0 degrees.
		int upQua = (int) (angleAll / 90f) + 1;// 在第几象限变化（包括总共多少象限）
		float upQua_angle = angleAll % 90f;// 象限变化角度

		for (int i = 0; i < upQua; i++)
			if (i == upQua - 1) {// 如果是最后的象限，按比例绘制坐标点
				DrawNinePath.drawTextureRegionUp(batch, pg, getX(), getY(), r, r, upQua_angle, -90 * i);
			} else {
				DrawNinePath.drawTextureRegionUp(batch, pg, getX(), getY(), r, r, 90, -90 * i);

			}
		// 恢复TextureRegion
		pg.setU(old_u);
		pg.setV2(old_v2);

	}
	
	public void endAnimation() {
		animation=false;
	}

	public void init() {
		pause = false;
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {
		
	}

	public void onPause() {
		pause = true;
	}

	public void onResume() {
		pause = false;
	}

	public void setListener(ProgressListenser listener) {
		this.listener = listener;
	}

	/**
	 * @param from
	 *            动画开始的进度
	 * @param next
	 *            动画结束的进度
	 * @param total
	 *            从动画开始到结束，总共所用时间
	 */
	public void setProgress(float from, float next, float total) {
		nextProgress=next;
		if(changeByAnimation){
			// The action is restarted before its range and duration are set, and animation is
			// turned on so act() starts advancing it.
			progressAction.restart();
			progressAction.set(from, nextProgress);
			progressAction.setDuration(total);
			startAnimation();
		}else{
			progress=next;
		}
	}
	
	public void startAnimation() {
		animation=true;
	}

}
