/*
 * Tracks a kill streak: each kill raises the streak and restarts its timer, and update ends the
 * streak once the timer passes timeSpan. The best streak is kept until init.
 */
package com.prilevel.world3d;

public class ComboKillCount {
    // 连续击杀数
    int maxComboNum;
    int comboNum;
    // 连击等待的最大时间
    final float timeSpan = 15;
    // 计时
    float time;
    // 是否处于连击中
    boolean isCombo;
    // 连中数
    int continusHitNum;

    public ComboKillCount() {
        maxComboNum = 0;
        comboNum = 0;
        time = 0;
        isCombo = false;
        continusHitNum = 0;
    }

    public void hit() {
        ++ continusHitNum;
    }

    public void init() {
        comboNum = 0;
        maxComboNum = 0;
        time = 0;
        isCombo = false;
        continusHitNum = 0;
    }

    public void kill() {
        ++ comboNum;
        time = 0;
        isCombo = true;
        if (comboNum > maxComboNum)
            maxComboNum = comboNum;
    }

    /**
     * Unlike init, keeps maxComboNum.
     */
    public void reset() {
        comboNum = 0;
        time = 0;
        isCombo = false;
        continusHitNum = 0;
    }

    public void update(float delta) {
        if (isCombo) {
            // time is checked before delta is added, so the streak ends on the first update after
            // time exceeds 15.
            if (time > timeSpan) {
                time = 0;
                comboNum = 0;
                isCombo = false;
            } else {
                time += delta;
            }
        }
    }

}
