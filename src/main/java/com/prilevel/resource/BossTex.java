/*
 * Holds a fixed table of twelve boss appearance sets, each pairing a boss id with texture file
 * paths for head, body, arm and leg and with short names for the head, body and left and right arm
 * icons. generateBossTexs must run before getBossTex, which looks a set up by id, and the getters
 * return the stored strings unchanged.
 */
package com.prilevel.resource;

/**
 * @description boss贴图打包
 */
public class BossTex {
	/**
	 * All slots stay null until generateBossTexs fills them.
	 */
	public static BossTex[] bossTexs = new BossTex[12];

	/**
	 * The ids in the table run from 4 to 15 and differ from the array index. For example, id 9
	 * sits at index 5.
	 */
	int id;
	/*
	 * 各部位的文件名
	 */
	String headTex, bodyTex, armTex, legTex;
	/**
	 * Short names such as "ds/head1", kept apart from the .jpg texture paths above.
	 */
	String iconHead, iconBody, iconArm_L, iconArm_R;

	/**
	 * The parameter iconAm_L is stored in iconArm_L.
	 */
	public BossTex(int id, String headTex, String bodyTex, String armTex, String legTex, String iconHead, String iconBody, String iconAm_L, String iconArm_R) {
		this.id = id;
		this.headTex = headTex;
		this.bodyTex = bodyTex;
		this.armTex = armTex;
		this.legTex = legTex;
		this.iconHead = iconHead;
		this.iconBody = iconBody;
		this.iconArm_L = iconAm_L;
		this.iconArm_R = iconArm_R;
	}

	/**
	 * Writes all twelve slots again on each call. Ids 4 to 6 share body, arm and leg set 01, and
	 * ids 7 to 9 share set 02, each group stepping through heads 01 to 03. Ids 10 to 15 use body
	 * and leg set 03 with heads 04 to 06, on arm set 03 for ids 10 to 12 and arm set 04 for ids 13
	 * to 15.
	 */
	public static void generateBossTexs() {
		/*
		 * 外观皮肤配置
		 */
		bossTexs[0] = new BossTex(4, "data/texs/enemy/boss/boss_headtex_01.jpg", "data/texs/enemy/boss/boss_bodytex_01.jpg", "data/texs/enemy/boss/boss_armtex_01.jpg", "data/texs/enemy/boss/boss_legtex_01.jpg", "ds/head1", "ds/body1", "ds/arm1_L", "ds/arm1_R");
		bossTexs[1] = new BossTex(5, "data/texs/enemy/boss/boss_headtex_02.jpg", "data/texs/enemy/boss/boss_bodytex_01.jpg", "data/texs/enemy/boss/boss_armtex_01.jpg", "data/texs/enemy/boss/boss_legtex_01.jpg", "ds/head2", "ds/body1", "ds/arm1_L", "ds/arm1_R");
		bossTexs[2] = new BossTex(6, "data/texs/enemy/boss/boss_headtex_03.jpg", "data/texs/enemy/boss/boss_bodytex_01.jpg", "data/texs/enemy/boss/boss_armtex_01.jpg", "data/texs/enemy/boss/boss_legtex_01.jpg", "ds/head3", "ds/body1", "ds/arm1_L", "ds/arm1_R");
		bossTexs[3] = new BossTex(7, "data/texs/enemy/boss/boss_headtex_01.jpg", "data/texs/enemy/boss/boss_bodytex_02.jpg", "data/texs/enemy/boss/boss_armtex_02.jpg", "data/texs/enemy/boss/boss_legtex_02.jpg", "ds/head1", "ds/body2", "ds/arm2_L", "ds/arm2_R");
		bossTexs[4] = new BossTex(8, "data/texs/enemy/boss/boss_headtex_02.jpg", "data/texs/enemy/boss/boss_bodytex_02.jpg", "data/texs/enemy/boss/boss_armtex_02.jpg", "data/texs/enemy/boss/boss_legtex_02.jpg", "ds/head2", "ds/body2", "ds/arm2_L", "ds/arm2_R");
		bossTexs[5] = new BossTex(9, "data/texs/enemy/boss/boss_headtex_03.jpg", "data/texs/enemy/boss/boss_bodytex_02.jpg", "data/texs/enemy/boss/boss_armtex_02.jpg", "data/texs/enemy/boss/boss_legtex_02.jpg", "ds/head3", "ds/body2", "ds/arm2_L", "ds/arm2_R");
		bossTexs[6] = new BossTex(10, "data/texs/enemy/boss/boss_headtex_04.jpg", "data/texs/enemy/boss/boss_bodytex_03.jpg", "data/texs/enemy/boss/boss_armtex_03.jpg", "data/texs/enemy/boss/boss_legtex_03.jpg", "ds/head4", "ds/body3", "ds/arm3_L", "ds/arm3_R");
		bossTexs[7] = new BossTex(11, "data/texs/enemy/boss/boss_headtex_05.jpg", "data/texs/enemy/boss/boss_bodytex_03.jpg", "data/texs/enemy/boss/boss_armtex_03.jpg", "data/texs/enemy/boss/boss_legtex_03.jpg", "ds/head5", "ds/body3", "ds/arm3_L", "ds/arm3_R");
		bossTexs[8] = new BossTex(12, "data/texs/enemy/boss/boss_headtex_06.jpg", "data/texs/enemy/boss/boss_bodytex_03.jpg", "data/texs/enemy/boss/boss_armtex_03.jpg", "data/texs/enemy/boss/boss_legtex_03.jpg", "ds/head6", "ds/body3", "ds/arm3_L", "ds/arm3_R");
		bossTexs[9] = new BossTex(13, "data/texs/enemy/boss/boss_headtex_04.jpg", "data/texs/enemy/boss/boss_bodytex_03.jpg", "data/texs/enemy/boss/boss_armtex_04.jpg", "data/texs/enemy/boss/boss_legtex_03.jpg", "ds/head4", "ds/body3", "ds/arm4_L", "ds/arm4_R");
		bossTexs[10] = new BossTex(14, "data/texs/enemy/boss/boss_headtex_05.jpg", "data/texs/enemy/boss/boss_bodytex_03.jpg", "data/texs/enemy/boss/boss_armtex_04.jpg", "data/texs/enemy/boss/boss_legtex_03.jpg", "ds/head5", "ds/body3", "ds/arm4_L", "ds/arm4_R");
		bossTexs[11] = new BossTex(15, "data/texs/enemy/boss/boss_headtex_06.jpg", "data/texs/enemy/boss/boss_bodytex_03.jpg", "data/texs/enemy/boss/boss_armtex_04.jpg", "data/texs/enemy/boss/boss_legtex_03.jpg", "ds/head6", "ds/body3", "ds/arm4_L", "ds/arm4_R");
	}

	/**
	 * Scans in index order and returns the first set with a matching id, or null for an id outside
	 * 4 to 15. Before generateBossTexs has run, slot 0 is null and the first comparison throws
	 * NullPointerException.
	 */
	public static BossTex getBossTex(int id) {
		for (int i = 0; i < bossTexs.length; i++) {
			if (bossTexs[i].id == id) {
				return bossTexs[i];
			}
		}
		return null;
	}

	/**
	 * Each getter returns the string stored by the constructor. The icon getters give the short
	 * names and the Tex getters give the file paths.
	 */
	public String getArmIcon_LStr() {
		return iconArm_L;
	}

	public String getArmIcon_RStr() {
		return iconArm_R;
	}

	public String getArmTexStr() {
		return armTex;
	}

	public String getBodyIconStr() {
		return iconBody;
	}

	public String getBodyTexStr() {
		return bodyTex;
	}

	public String getHeadIconStr() {
		return iconHead;
	}

	public String getHeadTexStr() {
		return headTex;
	}

	public String getLegTexStr() {
		return legTex;
	}
}
