/*
 * A draggable prize wheel of eight 45-degree cells. Dragging turns it directly; releasing, or
 * onPlay, launches a spin that accelerates, cruises and decelerates along a profile planned to
 * stop on a weighted-random target cell. When the spin ends, actRoate snaps the wheel one degree
 * per frame to the nearest multiple of 45, and bound grants that cell's prize after half a second
 * and then calls back to the panel. The field rotate is shared by touch handling, spin, snap, tick
 * sound and drawing. isRotating blocks new touches and spins until bound clears it.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.GeometryUtil;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.TurntablePanel;
import com.xs.common.CScreen;
import com.xs.common.CWidget;

public class Turntable extends CWidget {

	public float rotate = 0;// 转盘当前角度，起始值为0

	boolean isTouched = false;
	Vector2 touchPositon = new Vector2();
	float moveDistance = 0;

	final int gunPartId_fromTb = 1;
	int partId = 0;
	boolean test = false;

	public boolean isRotating = false;

	int id = 0;// 当前转盘的角度刻度，0-7，每45度递增
	float id_r = 0;

	/**
	 * Per-cell tables indexed by id: boundsType and boundsNum feed the reward in bound, and
	 * boundsPb weights the random target pick (the eight weights sum to 1).
	 */
	final int[] boundsNum = { 4, 40, 1500, 200, 1, 15, 4000, 1 };
	final int[] boundsType = { 12, 11, 20, 10, 50, 21, 20, 0 };
	final float[] boundsPb = { 0.1f, 0.1f, 0.35f, 0.15f, 0.025f, 0.1f, 0.1f,  0.075f};

	final float rotate_cell = 45f;
	final int id_Num = 8;
	/**
	 * Multiple of 45 set by calculateId, which the post-spin snap walks rotate toward.
	 */
	float endRotate = 0;

	boolean isStartModify = false;
	boolean isAdd = false;

	boolean isClockwise = true;

	// 移动的角度增量
	float rotate_delta = 0;
	// 匀加速（减速）经过的时间
	float time = 0;

	// 加速阶段
	float speedUpRotate = 360;
	float speedUpRoateTime = 1;

	// 匀速阶段
	float uniformRotate = 200;
	float uniformRotateTime = 1;
	float uniformRotateSpeed = 1;

	// 减速阶段
	float slowDownRotate = 360;
	float slowDownRotateTime = 1;

	/**
	 * Spin profile in degrees and seconds, set in startRotate; prepareValue later rewrites
	 * uniformTime so that the total turn lands on the target.
	 */
	float speedUpAccel;
	float slowDownAccel;
	float speedUpTime;
	float uniformTime;
	float uniformSpeed;

	boolean isStartRotate = false;
	float rotate_start = 0;
	/**
	 * Angle at the last tick sound; it is also reset on touch, at spin start and at snap end, so
	 * ticks count from there.
	 */
	float oldRotate = 0;

	CScreen screen;
	TurntablePanel turntablePanel;
	TextureRegion turntable;

	public Turntable(float x, float y, float width, float height, CScreen screen, TurntablePanel turntablePanel) {
		super(x, y, width, height);
		this.screen = screen;
		this.turntablePanel = turntablePanel;

		turntable = Resource2d.getTextureRegion("turntable/roll");

		addTouchHandle();
	}

	/**
	 * Computes the closed-form angle for the current time and then advances time. Phase one is
	 * accel·t²/2 and phase two adds uniformSpeed per second. Phase three subtracts the
	 * deceleration term until slowDownAccel times the time in that phase reaches uniformSpeed,
	 * where speed hits zero.
	 */
	private void actRoate(float delta) {

		if (delta > 0.2f) {
			delta = 0.2f;
		}

		if (time < speedUpTime) {
			rotate_delta = speedUpAccel * time * time / 2;
			time += delta;

			setRoate_byDirction();

		} else if (time < speedUpTime + uniformTime) {
			rotate_delta = speedUpAccel * speedUpTime * speedUpTime / 2 + uniformSpeed * (time - speedUpTime);
			time += delta;

			setRoate_byDirction();

		} else {
			if (slowDownAccel * (time - speedUpTime - uniformTime) < uniformSpeed) {
				rotate_delta = speedUpAccel * speedUpTime * speedUpTime / 2 + uniformSpeed * uniformTime + uniformSpeed * (time - speedUpTime - uniformTime)
						- slowDownAccel * (time - speedUpTime - uniformTime) * (time - speedUpTime - uniformTime) / 2;
				time += delta;

				setRoate_byDirction();

			} else {
				// The spin has stopped, so rotate is folded into [0, 360) for calculateId: -2418
				// becomes -258, then 102.
				isStartRotate = false;

				rotate %= 360f;
				if (rotate < 0) {
					rotate += 360f;
				}
				calculateId();
				startModify(delta);
			}
		}
	}

	private void setRoate_byDirction() {
		if (isClockwise) {
			rotate = rotate_start - rotate_delta;
		} else {
			rotate = rotate_start + rotate_delta;
		}
	}

	/**
	 * Gives gun part partId and then advances it; after part 4, partId wraps to 0 and test clears,
	 * so five calls cover parts 0 to 4.
	 */
	private void testGunPart() {
		int rewardType = partId++;
		if (partId > 4) {
			partId = 0;
			test = false;
		}
		screen.game.army.reward("REWARD", "You gain:", ShopData.goodsType_gunPart, ShopData.assembleGunId, 5, ShopData.assembleGunPartNum, rewardType);
	}

	@Override
	public void act(float delta) {

		if (isStartRotate) {
			actRoate(delta);
		}

		// actRoate raises this flag when the spin stops, so the first snap step runs in that same
		// frame.
		if (isStartModify) {
			if (isAdd) {
				actModifyLoc_add(delta);
			} else {
				actModifyLoc_dec(delta);
			}
		}

		playSound();

		super.act(delta);
	}

	/**
	 * Steps rotate up one degree per frame until it passes endRotate, then clamps it there.
	 * oldRotate is synced so no tick sound fires, and bound schedules the prize.
	 */
	public void actModifyLoc_add(float modifyV) {

		if (isStartModify) {
			if (endRotate >= rotate) {
				rotate = rotate + 1 * 1;
			} else {
				rotate = endRotate;
				oldRotate = rotate;
				isStartModify = false;
				bound();
			}
		}

	}

	public void actModifyLoc_dec(float modifyV) {

		if (isStartModify) {
			if (endRotate < rotate) {
				rotate -= 1 * 1;
			} else {
				rotate = endRotate;
				oldRotate = rotate;
				isStartModify = false;
				bound();
			}
		}

	}

	/**
	 * 添加触摸事件处理
	 */
	public void addTouchHandle() {
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Ignored during a spin or snap; moveDistance starts from the current angle so the
				// drag continues from it.
				if (!isRotating) {
					isTouched = true;
					touchPositon.set(x, y);
					moveDistance = rotate;
					oldRotate = rotate;
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {

				if (isTouched) {
					double distance;
					float dy = touchPositon.y - y;
					float dx = touchPositon.x - x;
					// side is only compared with 0 and -1: 0 leaves the angle unchanged, -1 turns
					// it up, and any other value turns it down.
					int side = GeometryUtil.point_line_poistion(getWidth() / 2, getHeight() / 2, touchPositon.x, touchPositon.y, x, y);
					if (side != 0) {
						// Two units of drag turn the wheel one degree, so a 10-unit move turns it
						// 5 degrees.
						distance = 0.5 * Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
						// The direction of the last drag step is kept and becomes the spin
						// direction on release.
						if ((isClockwise = clockwise(side, x, y))) {
							moveDistance -= distance;
						} else {
							moveDistance += distance;
						}
					}

					rotate = moveDistance;

					touchPositon.set(x, y);
				}

				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (isTouched) {
					isTouched = false;
					startRotate();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	/**
	 * After a 0.5 s delay, clears isRotating and grants the prize for cell id. An already owned
	 * weapon or gun part is replaced by 10 of the bullion type. It then saves and notifies the
	 * panel.
	 */
	public void bound() {
		addAction(Actions.delay(0.5f, Actions.run(new Runnable() {

			@Override
			public void run() {
				isRotating = false;

				if (test) {
					testGunPart();
				} else {

					Army army = screen.game.army;
					int boundType = boundsType[id];
					int boundNum = boundsNum[id];
					switch (boundType) {
					case ShopData.goodsType_weapon:
						if (army.hasOwnGoods(boundType, 3)) {
							army.reward("Lottery Reward", "You have owned this object. As a compensation, you are presented for some Bullion:", ShopData.goodsType_bullion, 0, 10);
						} else {
							army.reward("Lottery Reward", "You gain:", boundType, 3, boundNum);
						}
						break;
					case ShopData.goodsType_gunPart:
						if (army.hasOwnAssmeblePart(ShopData.assembleGunId, gunPartId_fromTb)) {
							army.reward("Lottery Reward", "You have owned this object. As a compensation, you are presented for some Bullion:", ShopData.goodsType_bullion, 0, 10);
						} else {
							army.reward("Lottery Reward", "You gain:", boundType, ShopData.assembleGunId, 0, ShopData.assembleGunPartNum, gunPartId_fromTb);
						}
						break;
					default:
						army.reward("Lottery Reward", "You gain:", boundType, id == 6 ? 1 : 0, boundNum);
						break;
					}

					army.saveData();

				}

				turntablePanel.boundStart();
			}
		})));
	}

	public void caculateStartId() {
		rotate %= 360f;
		if (rotate < 0) {
			rotate += 360f;
		}
		calculateId();
	}

	/**
	 * Rounds to the nearest cell: 100 gives id 2 (remainder 10), and 120 gives id 3 (remainder 30
	 * ≥ 22.5). endRotate uses the unwrapped index, so 350 gives id 0 but endRotate 360, and the
	 * snap moves forward rather than back.
	 */
	public void calculateId() {
		id = (int) (rotate / rotate_cell);
		id_r = rotate % rotate_cell;
		if (id_r >= rotate_cell / 2) {
			id = id + 1;
		}

		int oldId = id;
		if (id < 0) {
			id = id_Num - 1;
			oldId = 0;
		}
		if (id > id_Num - 1) {
			id = 0;
			oldId = id_Num;
		}

		endRotate = oldId * rotate_cell;
	}

	/**
	 * Every side other than -1 counts as clockwise.
	 */
	public boolean clockwise(int side, float x, float y) {
		if (side != -1)
			return true;
		else
			return false;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Draws the texture at its region size, turned by rotate degrees about its center; the
		// actor's width and height are not used.
		batch.draw(turntable, getX(), getY(), turntable.getRegionWidth() / 2, turntable.getRegionHeight() / 2, turntable.getRegionWidth(), turntable.getRegionHeight(), 1, 1, rotate);

		super.draw(batch, parentAlpha);
	}

	public void initState() {
		isRotating = false;
		isStartRotate = false;
		isStartModify = false;
		isClockwise = true;
		isTouched = false;
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {

	}

	/**
	 * Spins without a drag, in the direction of the last drag, or clockwise after initState.
	 */
	public void onPlay() {
		if (!isRotating) {
			oldRotate = rotate;
			startRotate();
		}
	}

	public void playSound() {
		// One tick per full cell turned since the last tick; a 500-degree-per-second cruise ticks
		// about 11 times a second.
		if (Math.abs(rotate - oldRotate) >= rotate_cell) {
			AudioProcess.playSound("data/audio/turntable.ogg", 1f);
			oldRotate = rotate;
		}
	}

	/**
	 * Plans whole extra turns plus the offset to the target. With uniformTime 4, the phases give
	 * 250+2000+250=2500, so 7 turns (2520). Going from id 0 to target 2 with offset 12 gives
	 * spanRotate 102, negated when clockwise, so allRotate is 2418. The cruise then becomes 1918
	 * degrees (3.836 s), and the wheel stops at 102, which is cell 2.
	 */
	public void prepareValue() {

		caculateStartId();

		float random_spanToCell = MathUtils.random(10, 15);

		// A wheel already more than 5 degrees into its cell keeps that offset instead of getting a
		// random one.
		if (id_r > 5) {
			random_spanToCell = 0;
		}

		int targetId = Probability.mutualProbility(id_Num, boundsPb);

		// The first play always lands on cell 5, and before 50 plays cells 4 and 7 drop to 3 and
		// 6. startRotate increments the count only after this runs.
		if (Setting.settingData.turntablePlayNum == 0) {
			targetId = 5;
		} else if (Setting.settingData.turntablePlayNum < 50 && (targetId == 4 || targetId == 7)) {
			targetId--;
		}

		if (targetId == 7) {
			Print.flurryLog_turntable("lotteryInf_get", "gun");
		} else if (targetId == 4) {
			Print.flurryLog_turntable("lotteryInf_get", "gunPart");
		} else if (targetId == 5) {
			Print.flurryLog_turntable("lotteryInf_get", "bullion");
		}

		Print.println("debug turntable", "targetId=" + targetId);

		float spanRotate = random_spanToCell + rotate_cell * (targetId - id);

		if (isClockwise) {
			spanRotate = -spanRotate;
		}

		// 计算旋转角度
		speedUpRotate = speedUpAccel * 0.5f * speedUpTime * speedUpTime;
		uniformRotate = uniformSpeed * uniformTime;
		// Distance covered while decelerating to zero over speedUpTime, which holds because
		// startRotate sets slowDownAccel to uniformSpeed / speedUpTime.
		slowDownRotate = uniformSpeed * speedUpTime - slowDownAccel * 0.5f * speedUpTime * speedUpTime;

		// 总角度取整圈后加上到目标刻度的偏移，匀速阶段补足差值
		int roundCount = (int) (speedUpRotate + uniformRotate + slowDownRotate) / 360 + 1;
		float allRotate = roundCount * 360 + spanRotate;

		uniformRotate = allRotate - speedUpRotate - slowDownRotate;

		uniformTime = uniformRotate / uniformSpeed;

		System.out.println("id=" + id + " targetId=" + targetId + " allRotate=" + allRotate + " spanRotate=" + spanRotate);
	}

	public void startModify(float stopSpeed) {
		isStartModify = true;

		if (endRotate >= rotate) {
			isAdd = true;
		} else {
			isAdd = false;
		}
	}

	/**
	 * Accelerating at 500 degrees per second squared for 1 s reaches a 500-degree-per-second
	 * cruise, and decelerating at the same rate stops it in 1 s. prepareValue must run after these
	 * values are set, because it reads them and rewrites uniformTime.
	 */
	public void startRotate() {
		if (!isRotating) {
			turntablePanel.onPlayOver();

			isRotating = true;
			isStartRotate = true;

			speedUpAccel = 500;
			speedUpTime = 1;

			uniformSpeed = speedUpAccel * speedUpTime;
			uniformTime = MathUtils.random(3f, 5f);

			slowDownAccel = uniformSpeed / speedUpTime;

			time = 0;
			rotate_delta = 0;
			rotate_start = rotate;

			prepareValue();
			Setting.settingData.turntablePlayNum++;
			Print.flurryLog_turntable("lotteryInf_play", Setting.settingData.isBilling + "");
		}
	}
}
