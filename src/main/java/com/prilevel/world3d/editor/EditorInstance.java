package com.prilevel.world3d.editor;

/**
 * Shared pick state and colour choice for editor objects.
 */
public class EditorInstance {
	public static final int pickState_unPick=0;
	public static final int pickState_picking=1;
	public static final int pickState_picked=2;
	/**
	 * One of 0 unpicked, 1 picking or 2 picked.
	 */
	public int pickState = pickState_unPick;
	
	public static final int color_yellow = 1;
	public static final int color_orange = 2;
	/**
	 * 0 means no override, and the default pick colour is used.
	 */
	public int specifyColor = 0;

	/** Editor objects that move or animate override this; the base has nothing to update. */
	public void update(float dt) {
	}
}
