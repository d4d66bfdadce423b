/*
 * Wraps a libGDX PerspectiveCamera for an aiming view driven by touch drags, shake effects and
 * squat/scope transitions. Each update runs three steps in order. First the transition animations
 * change the field of view and squatRotate. Then the drag is turned into clamped yaw/pitch angles.
 * Finally the shake offsets are added. Every rotation is rebuilt from original_camDir and
 * original_camUp, so init or initParameter must set those first. The all_rotate_x/y angles are the
 * state shared by touch handling, shake folding and setToDircetion.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.util.DeltaTime;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.util.Shake8Type;
import com.prilevel.util.ShakeExplosion;
import com.prilevel.util.ShotShake;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.action.ValueAction;

public class Cam3d {
	PerspectiveCamera cam;
	Vector3 cam_Roate = new Vector3();// 用欧拉角表示
	Vector3 cam_Position = new Vector3();

	Quaternion quaternion;

	float scale = 1;

	// 焦距
	float focalLenght = 20;// 默认值

	/**
	 * Applied to every field of view set through setFieldOfViewByAngle or setFieldOfViewByFL, and
	 * divided back out by getFieldOfView(). For example, an angle of 20 is stored as 16.
	 */
	final float viewScaleFactor = 0.80f;// 焦距视角缩放系数

	float normal_fieldOfView = 15;//默认从正视眼开始
	float openLen_fieldOfView = 5;

	/**
	 * Set by the on* methods. updateState drives only openLen2Squat and squat2OpenLen, and those
	 * two clear themselves when their animation ends. The others stay set until initState.
	 */
	public boolean normal2OpenLen = false;// 从正视到狙击
	public boolean normal2Squat = false;// 从正视到Squat
	public boolean openLen2Normal = false;// 狙击到正视
	public boolean openLen2Squat = false;// 从狙击到Squat
	public boolean squat2Noraml = false;// 从Squat到正视
	public boolean squat2OpenLen = false;// 从Squat到狙击

	/**
	 * Extra pitch in degrees, added in updateShake. It follows squatRotate_up and then
	 * squatRotate_down during the scope-to-squat transition.
	 */
	float squatRotate = 0;
	ValueAction fieldAction = new ValueAction(0.4f, Interpolation.linear);
	ValueAction squatRotate_up = new ValueAction(0, Interpolation.linear);
	ValueAction squatRotate_down = new ValueAction(0.4f, Interpolation.linear);

	// 原始朝向
	public Vector3 original_camDir = new Vector3();
	public Vector3 original_camUp = new Vector3();

	// 准星偏离阈值
	float threshold_RoateX = 30;
	float threshold_RoateY = 20;

	/**
	 * Used instead of the pair above while isOpenLenState() is true; both pairs currently hold the
	 * same values.
	 */
	float threshold_RoateX_Big = 30;
	float threshold_RoateY_Big = 20;

	// 触发时到摄像机位置的距离
	float rotate_y = 0;
	float rotate_x = 0;
	float distance = 0;
	Vector2 touchPosition = new Vector2();
	Vector2 dragPosition = new Vector2();
	boolean isTouched = false;

	// 旋转角度
	float all_rotate_y = 0;
	/**
	 * Accumulated aim angles in degrees. The x angle is yaw about original_camUp, and the y angle
	 * is pitch about the camera's right axis. initParameter sets both to zero.
	 */
	float all_rotate_x = 0;
	/**
	 * Snapshot taken at touch-down. Each frame the drag offset is added to this snapshot, not to
	 * the previous frame's angle.
	 */
	Vector2 old_allRotate = new Vector2();

	Vector3 cam_up_old = new Vector3();

	public Cam3d() {
		init();
	}

	private void calut() {
		// 触发时到摄像机位置的距离
		distance = calutDistance(cam.position);
	}

	/**
	 * Length of the position vector, so it gives the camera's distance from the world origin.
	 */
	private float calutDistance(Vector3 position) {
		return (float) Math.sqrt(position.x * position.x + position.y * position.y + position.z * position.z);
	};

	/**
	 * Derives field of view in degrees from focal length.
	 * For example, a focal length of 20 gives atan2(34.7165, 40) of about 41 degrees.
	 */
	public static float getFieldOfView(float focalLenght) {
		float fov = (MathUtils.radiansToDegrees * MathUtils.atan2(34.7165029f, 2 * focalLenght));
		return fov;
	}

	Vector3 normVector3 = new Vector3();

	private void resetValueAction(){
		fieldAction.restart();
		squatRotate_up.restart();
		fieldAction.restart();
	};
	// 绕原始朝向与up的法向转动、绕原始up转动
	private void rotate(float rotate_x, float rotate_y) {
		// Resetting direction and up first makes the angles absolute. Without it, each call would
		// add to the previous rotation.
		cam.direction.set(original_camDir);
		cam.up.set(original_camUp);
		// Pitch is applied first, about direction × up (the camera's right axis), and yaw second,
		// about the original up.
		cam.rotate(normVector3.set(original_camDir).crs(original_camUp), rotate_y);
		cam.rotate(original_camUp, rotate_x);
	}

	private void updateCamRotate() {

		if (isTouched) {

			// Sensitivity scales with the current field of view relative to the normal one, so
			// zooming in slows aiming. For example, fov 8 against normal 15 at density 1 gives a
			// factor of about 0.53.
			float factor = cam.fieldOfView / (normal_fieldOfView * ArmySniperGame.density);
			float oldfactor = 0.85f * ArmySniperGame.screen_scaleX * factor;// 系数的影响粗略按屏幕比例估算

			distance = 20;

			// 40 pixels make one unit. With the fixed distance of 20, a 40-pixel drag gives
			// atan(1/20) ≈ 2.86 degrees before oldfactor is applied.
			float rotate1 = (dragPosition.y - touchPosition.y) / 40;// 移动的像素转成OpenGL坐标系下的单位
			float rotate2 = (dragPosition.x - touchPosition.x) / 40;
			rotate_y = (float) Math.atan(rotate1 / distance) * MathUtils.radiansToDegrees * oldfactor;
			rotate_x = (float) Math.atan(rotate2 / distance) * MathUtils.radiansToDegrees * oldfactor;
			if (isOpenLenState()) {
				// 把准星的偏移幅度扩大
				updateRotate(threshold_RoateX_Big, threshold_RoateY_Big);
			} else {
				updateRotate(threshold_RoateX, threshold_RoateY);
			}

		}

	}

	/**
	 * The stored angles are first brought within the thresholds, so a new angle is always taken
	 * from the drag. The result is clamped to the range from
	 * -thres to +thres on each axis.
	 */
	private void updateRotate(float thres_x, float thres_y) {
		all_rotate_x = MathUtils.clamp(all_rotate_x, -thres_x, thres_x);
		all_rotate_y = MathUtils.clamp(all_rotate_y, -thres_y, thres_y);
		if(all_rotate_x <= thres_x && all_rotate_x >= -thres_x
				&& all_rotate_y <= thres_y && all_rotate_y >= -thres_y){
			
			//实现类似枪口跟着手移动的效果，则是负的
			//上下上是 + ，反之下上是负
			//左右上是负，反之右左是正
			all_rotate_x = old_allRotate.x - rotate_x;
			all_rotate_y = old_allRotate.y + rotate_y;

			// 限制最大偏离
			all_rotate_x = all_rotate_x > thres_x ? thres_x : all_rotate_x;
			all_rotate_y = all_rotate_y > thres_y ? thres_y : all_rotate_y;

			// 负限制
			all_rotate_x = all_rotate_x < -thres_x? -thres_x : all_rotate_x;
			all_rotate_y = all_rotate_y < -thres_y? -thres_y : all_rotate_y;

		}


		// The rotation here has no shake. When camera shake is on, updateShake applies a new
		// rotation later in the same frame.
		rotate(all_rotate_x, all_rotate_y);
	}

	float curCamFieldView = 0;

	public void beginShakeExplosion() {
		shakeExplosion.begin();
		// Stores the current fov so that updateShake can add the explosion offset to a fixed base.
		curCamFieldView = cam.fieldOfView;
	}

	public float getCurRotateX() {
		// Same sign as in updateShake, so a new drag starts from the angle actually on screen
		// while shaking.
		return all_rotate_x - shake8Type.dx;
	}

	public float getCurRotateY() {
		return all_rotate_y + shake8Type.dy;
	}

	public Vector3 getDirection(Vector3 vector) {
		tmpCam.direction.set(original_camDir);
		tmpCam.up.set(original_camUp);
		tmpCam.rotate(normVector3.set(original_camDir).crs(original_camUp),
				all_rotate_y + shake8Type.dy + squatRotate + shakeExplosion.dy + shotShake.getMaxDy());
		tmpCam.rotate(original_camUp, all_rotate_x - shake8Type.dx - shakeExplosion.dx + shotShake.getMaxDx());

		vector.set(cam.direction);
		return vector;
	}

	PerspectiveCamera tmpCam;

	public float getFieldOfView() {
		// Inverse of viewScaleFactor: a stored 16 returns 20.
		return normal_fieldOfView / viewScaleFactor;
	}

	Shake8Type shake8Type = new Shake8Type();

	public Shake8Type getShake8Type() {
		return shake8Type;
	}

	public float getShowScaleImprecise() {
		// Gives 1.5 at the normal fov and drops as the view zooms; for example, fov 7.5 against 15
		// gives 0.75.
		return 1.5f * cam.fieldOfView / normal_fieldOfView;
	}

	/**
	 * Only the last values assigned take effect: position (0.083, 31.535, 56.725), rotation
	 * (-17.321, 0, 0) and fov 15.
	 */
	public void init() {

		cam_Roate.set(-24.338f, -57.4f, 0);
		cam_Position.set(-30.246f, 37.06f, 46.365f);
		normal_fieldOfView = 20;

		cam_Roate.set(-25.587f, -69.041f, 0.002f);
		cam_Position.set(1.671f, 19.226f, 18.116f);
		normal_fieldOfView = 20;

		cam_Roate.set(-9.095f, 0, 0);

		cam_Position.set(0f, 42.732f, 127.625f);
		cam_Roate.set(-17.321f, 0, 0);

		cam_Position.set(0.083f, 31.535f, 56.725f);
		normal_fieldOfView = 15;

		quaternion = new Quaternion();
		// setEulerAngles takes yaw, pitch, roll, so cam_Roate.y is yaw and cam_Roate.x is pitch.
		// The rotation is applied to a fresh camera's default facing.
		quaternion.setEulerAngles(cam_Roate.y, cam_Roate.x, cam_Roate.z);

		cam = new PerspectiveCamera(normal_fieldOfView, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.position.set(cam_Position);

		cam.rotate(quaternion);

		cam.near = 1;
		cam.far = 600;
		cam.update();

		// 原始朝向
		original_camDir.set(cam.direction);
		original_camUp.set(cam.up);

		openLen_fieldOfView = 8;

		tmpCam = new PerspectiveCamera(normal_fieldOfView, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

	}

	/**
	 * 相机从init后初始朝向，这个与init设置有关
	 */
	public void initFirstState() {
		cam.direction.set(0, 0, -1);// 朝里
		cam.up.set(0, 1, 0);
	}

	public void initParameter() {
		initFirstState();
		// The direction is reset first, so repeated resets do not stack the quaternion rotation.
		quaternion.setEulerAngles(cam_Roate.y, cam_Roate.x, cam_Roate.z);
		cam.position.set(cam_Position);
		cam.rotate(quaternion);

		cam.fieldOfView = normal_fieldOfView;// 要重新设置，焦距改了后会其作用

		scale = 1;

		cam.update();
		// 原始朝向
		original_camDir.set(cam.direction);
		original_camUp.set(cam.up);

		all_rotate_x = 0;
		all_rotate_y = 0;

		// Clears all transitions and restarts the animations, so nothing from the previous state
		// runs on.
		initState();
		resetValueAction();
	}

	public void initState() {
		normal2OpenLen = false;// 从正视到狙击
		normal2Squat = false;// 从正视到Squat
		openLen2Normal = false;// 狙击到正视
		openLen2Squat = false;// 从狙击到Squat
		squat2Noraml = false;// 从Squat到正视
		squat2OpenLen = false;// 从Squat到狙击
	}

	public boolean isNormalState() {
		// True only after a transition into normal has started, not in the state reached by init.
		return openLen2Normal || squat2Noraml;
	}

	public boolean isOpenLenState() {
		return squat2OpenLen || normal2OpenLen;
	}

	public void onBreathHold(boolean onAim) {
		if (onAim) {
			shake8Type.freezing();
		} else {
			shake8Type.onBreathHold();
			// Folds the current sway into the aim angles before the shake is reset, so the view
			// does not jump.
			resetShake8TypeEffect();
		}
	}

	public void onBreathHoldEnd(boolean onAim) {
		if (onAim) {
			shake8Type.endFreezing();
		} else {
			shake8Type.onBreathHoldEnd();
			resetShake8TypeEffect();
		}
	}

	public void onNormal2Squat() {
		this.normal2Squat = true;
	}

	public void onOpenLen2Squat() {
		this.openLen2Squat = true;

		squatRotate = 0;
		scale = 1;

		squatRotate_up.set(0, 0);
		squatRotate_up.restart();
		squatRotate_down.set(1.5f, 0);
		squatRotate_down.restart();
	}

	public void onSquat2Normal() {
		this.squat2Noraml = true;
	}

	public void onSquat2OpenLen() {
		squat2OpenLen = true;
		// Starts at the current fov and 80% of it, e.g. 15 and 12. When the animation ends,
		// updateState_squat2OpenLen sets the fov to openLen_fieldOfView.
		fieldAction.set(cam.fieldOfView, cam.fieldOfView * 0.8f);
		fieldAction.restart();
	}

	public void onTouchDown(Vector3 point) {
		// Only the first touch-down counts until onTouchUp, so further pointers are ignored.
		if (!isTouched) {

			isTouched = true;
			touchPosition.set(point.x, point.y);
			dragPosition.set(touchPosition);

			// 开始移动的初始旋转角度
			old_allRotate.set(getCurRotateX(), getCurRotateY());

			// 抖动重新置零
			shake8Type.init();
		}
	}

	public void onTouchDrag(Vector3 point) {
		// Only the latest point is stored; updateCamRotate measures the angle from the touch-down
		// point every frame.
		dragPosition.set(point.x, point.y);
	}

	public void onTouchUp(Vector3 point) {
		// Stops drag updates; the aim angles keep their last values.
		isTouched = false;
	}

	public void reset() {
		initParameter();
	}

	// 把抖动偏移并入旋转角度后，抖动重新置零
	public void resetShake8TypeEffect() {
		// Signs match getCurRotateX/Y, so the visible aim stays the same while the shake returns
		// to zero.
		all_rotate_x = all_rotate_x - shake8Type.dx;
		all_rotate_y = all_rotate_y + shake8Type.dy;
		// 重新置零
		shake8Type.init();
	}

	public void resumeMaxRotate() {
		// Clamps to the normal thresholds and applies the rotation without any shake offsets.
		all_rotate_x = all_rotate_x > threshold_RoateX ? threshold_RoateX : all_rotate_x;
		all_rotate_y = all_rotate_y > threshold_RoateY ? threshold_RoateY : all_rotate_y;

		// 负限制
		all_rotate_x = all_rotate_x < -threshold_RoateX ? -threshold_RoateX : all_rotate_x;
		all_rotate_y = all_rotate_y < -threshold_RoateY ? -threshold_RoateY : all_rotate_y;

		rotate(all_rotate_x, all_rotate_y);
	}

	public void setCamParameter(Vector3 origin_camLook, Vector3 rotate, float angle) {
		// Runs before initParameter, because initParameter writes normal_fieldOfView into the
		// camera.
		setFieldOfViewByAngle(angle);

		cam_Position.set(origin_camLook);
		cam_Roate.set(rotate);

		initParameter();
	}

	public void setFieldOfViewByAngle(float angle) {
		normal_fieldOfView = this.viewScaleFactor * angle;
	}

	// 直接设置焦距
	public void setFieldOfViewByFL(float focalLenght) {
		this.focalLenght = focalLenght;
		normal_fieldOfView = getFieldOfView(focalLenght);
		Print.println("calculate field view", "focallenght=" + focalLenght + " field view=" + normal_fieldOfView);
		// Example: focal length 20 gives about 41 degrees, which is stored as about 32.8.
		normal_fieldOfView = this.viewScaleFactor * normal_fieldOfView;
	}

	Cam3dListener listener;

	public void setListener(Cam3dListener listener) {
		this.listener = listener;
	}

	public void setNearPlane(float near) {
		cam.near = near;
	}

	public void setOpenLen_fieldOfView() {
		// Uses 5, while init sets 8.
		openLen_fieldOfView = 5;
	}

	public void setToDircetion(Vector3 lookAt_world) {

		// New vectors are allocated on every call.
		Vector3 lookDir = new Vector3(lookAt_world);
		Vector3 tmpPosition = new Vector3();
		// 投影到以原始朝向与up的法向为法线的平面上
		Math3d.getVecProjectOnPlane(cam.position, lookDir, cam.position,
				normVector3.set(original_camDir).crs(original_camUp), tmpPosition);

		all_rotate_y = Math3d.getRotate_antiClockwise(original_camDir, tmpPosition, normVector3);

		// 投影到以原始up为法线的平面上
		Math3d.getVecProjectOnPlane(cam.position, lookDir, cam.position, original_camUp, tmpPosition);

		all_rotate_x = Math3d.getRotate_antiClockwise(original_camDir, tmpPosition, original_camUp);

		Print.println("debug", "all_rotate_x=" + all_rotate_x + "all_rotate_y=" + all_rotate_y);
		// These angles are not clamped to the thresholds here.
		rotate(all_rotate_x, all_rotate_y);
	}

	ShotShake shotShake = new ShotShake();

	public void startShotShake() {
		shotShake.startShake();
	}

	public void update(float deltaTime, Army army) {
		// The value passed in is ignored; DeltaTime.originalDelta is used instead.
		deltaTime = DeltaTime.originalDelta;
		updateState(deltaTime);
		// Order matters: the state first sets the fov, then the aim is set, then the shake
		// replaces the rotation with one that includes all offsets.
		updateCamRotate();
		if (ArmySniperGame.isCamShake) {
			updateShake(deltaTime, army);
		}

		/**
		 * 这里必须一开始就要计算好比例了 跟已有的fieldOfView相结合使用 否则在校准靶，把校准点设在靶中哪里都冲不到原点
		 */
		tmpFieldOfView = cam.fieldOfView;
		// The fov is divided by scale only for the projection, then restored. For example, 16 at
		// scale 2 renders at 8, while the animations keep working on 16.
		cam.fieldOfView = tmpFieldOfView / scale;

		cam.update();
		cam.fieldOfView = tmpFieldOfView;
	}

	float tmpFieldOfView = 0;

	public void updateShake(float deltaTime, Army army) {

		// Sway strength depends on the army's stability value.
		shake8Type.update(deltaTime, army.getStability());

		shotShake.update(deltaTime, 0);

		boolean isMax_ShakeExplosion = shakeExplosion.update(deltaTime);
		// The fov is overridden only when the explosion update returns true.
		if (isMax_ShakeExplosion) {
			cam.fieldOfView = curCamFieldView + shakeExplosion.view_d;
		}

		// Same sign convention as getCurRotateX/Y, plus squatRotate on the pitch.
		rotate(all_rotate_x - shake8Type.dx - shakeExplosion.dx + shotShake.dx,
				all_rotate_y + shake8Type.dy + squatRotate + shakeExplosion.dy + shotShake.dy);

	}

	ShakeExplosion shakeExplosion = new ShakeExplosion();

	public void updateState(float deltaTime) {
		// At most one transition runs per frame, and openLen2Squat takes priority.
		if (openLen2Squat) {
			updateState_openLen2Squat(deltaTime);
		} else if (squat2OpenLen) {
			updateState_squat2OpenLen(deltaTime);
		}

	}

	public void updateState_normal2OpenLen(float deltaTime) {
		if (cam.fieldOfView > openLen_fieldOfView) {
			cam.fieldOfView -= 10 * deltaTime;
		}
	}

	public void updateState_normal2Squat(float deltaTime) {

	}

	public void updateState_openLen2Normal(float deltaTime) {
		if (cam.fieldOfView < normal_fieldOfView) {
			cam.fieldOfView += 20 * deltaTime;
		}
	}

	public void updateState_openLen2Squat(float deltaTime) {

		// The up animation runs first, then the down animation. The flag clears only after both
		// have finished.
		if (!squatRotate_up.act(deltaTime)) {
			squatRotate = squatRotate_up.getVaule();
		} else {
			if (!squatRotate_down.act(deltaTime)) {
				squatRotate = squatRotate_down.getVaule();
			} else {
				openLen2Squat = false;
			}
		}

		// The fov is held at normal on every frame of this transition.
		cam.fieldOfView = normal_fieldOfView;

	}

	public void updateState_squat2Normal(float deltaTime) {

	}

	public void updateState_squat2OpenLen(float deltaTime) {

		if (!fieldAction.act(deltaTime)) {
			cam.fieldOfView = fieldAction.getVaule();
		} else {
			cam.fieldOfView = openLen_fieldOfView;
			// The listener is optional; without one, the transition still ends.
			if (listener != null) {
				listener.endScale();// 回调，通知缩放结束
			}
			squat2OpenLen = false;
		}

	}

}
