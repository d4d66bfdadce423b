/*
 * Shows the level-complete result. show(data, army) records the level's old star count, rates the
 * run at one to three stars, and reveals the stars one at a time through chained scene2d actions.
 * showStarNum and showedStarNum are shared by those actions, and each star's sequence queues the
 * next one. After the last star, the final callback shows the glow, calls updateUI_animaiton,
 * stores the rating, unlocks the next level, checks achievements, shows the rate tip and may grant
 * a gun part. The caculateAdd methods credit the army with experience and money. Exit returns to
 * the menu, and retry spends energy to restart the level.
 */
package com.prilevel.world2d.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.prilevel.particle.ParticleUI;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world3d.GameRunningData;

public class VictoryPanel extends GameResultPanel {
    /**
     * Particle layer added as a child in initParitcle; each star burst plays on it at that star's
     * position.
     */
    ParticleUI paritcleUI;
    CImage[] stars;
    CImage[] starsBg;
    /**
     * Number of stars the current animation should reveal, set by showStar.
     */
    int showStarNum = 0;
    /**
     * Count of stars already revealed; each star's final action increments it, and the new value
     * is the index of the next star.
     */
    int showedStarNum = 0;
    /**
     * Burst positions for each star, added to sX/sY; the index matches the stars array.
     */
    float[] starParticleX = {152, 268, 380};
    float[] starParticleY = {262, 252, 262};
    /**
     * Rating for this run, set by computerStarsNum and written to the army by unlockNextLv.
     */
    int starNum = 3;
    /**
     * Star count the army held for this level before this run, read in show; zero means the level
     * had no stars yet.
     */
    int oldStarNum = 0;

    public VictoryPanel(float x, float y, float w, float h, PlayScreen screen) {
        super(x, y, w, h, screen);
    }

    @Override
    public int caculateAddEg() {
        return screen.game.levelInf.getEgGet(screen.game.levelId);
    }

    @Override
    public int caculateAddExp() {
        // Total experience is the experience gathered during the run plus the level's fixed
        // experience; it is credited to the army before being returned.
        int exp = gameRunningData.getExp();
        exp += screen.game.levelInf.getExp(screen.game.levelId);
        army.addExp(exp);
        return exp;
    }

    @Override
    public int caculateAddMoney() {
        int addMoney = gameRunningData.getMoney();
        // The level's money payout depends on whether the army already counts this level as
        // passed, and this flag is handed to getMoney.
        boolean passLevel = screen.game.army.isPassLevel(screen.game.levelId);
        addMoney += screen.game.levelInf.getMoney(screen.game.levelId, passLevel);

        army.addMoney(addMoney);
        return addMoney;
    }

    public void checkNewUnlockAch() {
        int shotNum = gameRunningData.getShotNum();
        // The run counts as no-miss when hits equal shots; a run with zero shots also matches,
        // since 0 == 0. The passLvNoMiss flag lets the achievement counter rise only on the first
        // such clear, and the flag stays set afterwards.
        if (gameRunningData.getHitEnemy() == shotNum) {
            if (!army.isPassLvNoMiss())
                army.checkNewUnlockAch_addTye(AchievementManager.achId_passLevelIn100Hit, 1);
            army.setPassLvNoMiss(true);
        }

        // An old rating of 0 marks a first clear of this level.
        if (oldStarNum == 0) {
            army.checkNewUnlockAch_addTye(AchievementManager.achId_passLevel, 1);
        }

        // Counts only the run that first lifts the level to three stars: old 2 and new 3 counts,
        // old 3 and new 3 does not.
        if (oldStarNum != 3 && starNum == 3)
            army.checkNewUnlockAch_addTye(AchievementManager.achId_passLevel3Stars, 1);

        // Sets the total-stars achievement from the army's current total; this runs after
        // unlockNextLv has stored starNum.
        army.checkNewUnlockAch_setTye(AchievementManager.achId_stars, army.getAllStarNum());
    }

    /**
     * Meeting any single test is enough for a tier. Example: hit 90%, time left 15% and headshots
     * 50% fail every three-star test (90 is not 100, 15 < 20, 50 < 80). But 15 >= 10 gives two
     * stars. A run that meets none of the second-tier tests gets one star.
     */
    public void computerStarsNum() {
        //星级评定
        if (this.getHitPrecent() == 100 || getLeftTimePrecent() >= 20 || getHeadShotPrecnet() >= 80) { //击中率100%  剩余时间>=20%  爆头率>=80%
            starNum = 3;
        } else if (getHeadShotPrecnet() >= 80 || getLeftTimePrecent() >= 10 || getHeadShotPrecnet() >= 40) {//爆头率>=80%  剩余时间>=10%  爆头率>=40%
            starNum = 2;
        } else {
            starNum = 1;
        }
    }

    @Override
    public void initParitcle() {
        paritcleUI = new ParticleUI(1);
        addActor(paritcleUI);
    }

    @Override
    public void initStar() {
        // Three star images sit at fixed offsets from sX/sY, with the middle one higher (211
        // against 235). showStar hides them before the animation starts.
        stars = new CImage[3];
        TextureRegion star = Resource2d.getTextureRegion("vf/star");
        stars[0] = new CImage(sX + 113, sY + 235, star);
        addActor(stars[0]);
        stars[1] = new CImage(sX + 227, sY + 211, star);
        addActor(stars[1]);
        stars[2] = new CImage(sX + 341, sY + 235, star);
        addActor(stars[2]);
    }

    @Override
    public void initTitle() {
        title = new CImage(sX + 130, sY + 290, Resource2d.getTextureRegion("vf/complete"));
        addActor(title);

        // Each background is offset 18 left and 15 down from the matching star position used in
        // initStar.
        starsBg = new CImage[3];
        TextureRegion star_bg = Resource2d.getTextureRegion("vf/star_bg");
        starsBg[0] = new CImage(sX + 113 - 18, sY + 235 - 15, star_bg);
        addActor(starsBg[0]);
        starsBg[1] = new CImage(sX + 227 - 18, sY + 211 - 15, star_bg);
        addActor(starsBg[1]);
        starsBg[2] = new CImage(sX + 341 - 18, sY + 235 - 15, star_bg);
        addActor(starsBg[2]);

        // Glow strip across the star row; it stays hidden until showLight runs after the last
        // star.
        light = new CImage(sX, sY + 230, 534, 135, Resource2d.getTextureRegion("vf/efx"));
        addActor(light);
        light.setVisible(false);
    }

    @Override
    public void onExit() {
        // Exit does nothing while showing is true.
        if (showing) return;
        // 直接退出
        hide(false);
        // The listener runs when the menu screen appears: it puts the menu into play-back state
        // and then clears itself from the menu.
        screen.game.play2Menu(new CScreenListener() {
            @Override
            public void onShow() {
                // 设置菜单状态
                screen.game.menuScreen.onPlayBack(true);
                screen.game.menuScreen.setListener(null);
            }
        });
    }

    @Override
    public void onRetry() {
        if (showing) return;
        // Mode 6 levels also need enough mufflers; without them, retry returns before any energy
        // is spent.
        if (screen.game.levelInf.getModeId(screen.game.levelId) == 6
                && !screen.game.checkEnoughMuffler()) {
            return;
        }

        // Retry costs Setting.retryEnergyCost_victory energy. The panel is hidden and the game
        // restarted only when costEg succeeds, and the analytics log records true or false either
        // way.
        if(army.game.costEg(Setting.retryEnergyCost_victory)) {
            hide(false);
            screen.restartGame();
            Print.flurryLog_level("levelInf_storyMode_victory_retry", "true");

        }else{
            Print.flurryLog_level("levelInf_storyMode_victory_retry", "false");
        }
    }

    public void rewardGunPart() {
        // Parts are granted only in story levels 4 and 24. Level 4 gives part 0 and level 24 gives
        // part 4, each only if the army does not already own that part.
        if (screen.game.isEndlessMode())
            return;

        if (screen.game.levelId < 4)
            return;

        if (!army.hasOwnAssmeblePart(ShopData.assembleGunId, 0) && screen.game.levelId == 4) {
            army.reward("REWARD", "Congratulations! Part of The Excalibur has been collected!", ShopData.goodsType_gunPart, ShopData.assembleGunId, 0, ShopData.assembleGunPartNum, 0);
            army.game.hideFeatureView();
        } else if (!army.hasOwnAssmeblePart(ShopData.assembleGunId, 4) && screen.game.levelId == 24) {
            army.reward("REWARD", "Congratulations! Part of The Excalibur has been collected!", ShopData.goodsType_gunPart, ShopData.assembleGunId, 0, ShopData.assembleGunPartNum, 4);
            army.game.hideFeatureView();
        }
    }

    public void saveData() {
        army.saveData();
    }

    @Override
    public void setResultLabel() {
        // Victory layout: hold-time labels and the failure text are hidden, the next button is
        // shown and the exit button is hidden.
        holdTimeLabel.setVisible(false);
        maxHoldTimeLabel.setVisible(false);
        faildDsp.setVisible(false);
        nextBtn.setVisible(true);
        exitBtn.setVisible(false);
    }

    @Override
    public void show() {
        setVisible(true);
        super.show();
    }

    @Override
    public void show(GameRunningData gameRunningData, Army army) {
        super.show(gameRunningData, army);
        // Read before computerStarsNum runs and before unlockNextLv overwrites the stored rating,
        // so checkNewUnlockAch can compare the old and new ratings.
        oldStarNum = army.getCurLevelStar();
        computerStarsNum();

        // Starts the star animation; the rest of the victory flow waits for its last callback.
        showStar(starNum);
        initLabelValue();
        AudioProcess.playSound("data/audio/victory.ogg", 1);

        // When the next level id has a bonus level (getBounsLvId is not -1), the first
        // retry-button flag is false; otherwise it is true.
        if(Setting.getBounsLvId(army.game.levelId+1) != -1)
        {
            setRetryBtnVisible(false, false, true);
        }else {
            setRetryBtnVisible(true, false, true);
        }

        Print.flurryLog_level("levelInf_storyMode_victory",""+army.game.levelId);

    }

    public void showLight() {
        light.setVisible(true);
        // Alpha starts at 0, fades to 1 over 0.5 s, holds for 0.2 s, dips to 0.8 over 0.2 s, then
        // returns to 1 over 0.2 s.
        light.getColor().a = 0;
        light.addAction(sequence(alpha(1, 0.5f, Interpolation.linear), delay(0.2f),
                alpha(0.8f, 0.2f, Interpolation.linear), alpha(1, 0.2f)));
    }

    public void showStar(final int showStarNum) {
        // Clears earlier particles, stars and glow so the panel can be shown again for another
        // run.
        paritcleUI.clearParticle();
        for (CImage s : stars) {
            s.setVisible(false);
        }

        light.setVisible(false);
        this.showStarNum = showStarNum;
        showedStarNum = 0;

        // After a 0.5 s pause the first star starts; showedStarNum is 0 at that point.
        addAction(sequence(delay(0.5f), run(new Runnable() {
            @Override
            public void run() {
                showStarNext(showedStarNum);
            }
        })));
    }

    public void showStarNext(final int loc) {
        // The star starts at 5x scale and hidden. After 0.3 s it appears and shrinks to 1x in 0.1
        // s, then the burst and sound play. A 1.05x bounce follows, and after another 0.3 s the
        // counter advances, so each star takes about 0.9 s.
        stars[loc].setScale(5, 5);
        stars[loc].addAction(sequence(
                delay(0.3f), run(new Runnable() {
            @Override
            public void run() {
                stars[loc].setVisible(true);
            }
        }),
                scaleTo(1, 1, 0.1f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        paritcleUI.showParticle(sX + starParticleX[loc], sY + starParticleY[loc]);
                        AudioProcess.playSound("data/audio/star.ogg", 1);
                    }
                }),
                scaleTo(1.05f, 1.05f, 0.1f),
                scaleTo(1, 1, 0.1f),
                delay(0.3f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        // Chains to the next star until showStarNum stars are shown. For example,
                        // with 2 stars indexes 0 and 1 play, and then the final steps run once.
                        showedStarNum++;
                        if (showedStarNum < showStarNum) {
                            showStarNext(showedStarNum);
                        } else {
                            showLight();
                            updateUI_animaiton();
                            // unlockNextLv runs before checkNewUnlockAch, so the level's star
                            // count is stored before the achievement check reads the army's star
                            // total.
                            unlockNextLv(army);
                            checkNewUnlockAch();
                            showRateTip();
                            rewardGunPart();
                        }
                    }
                })
        ));
    }

    public void unlockNextLv(Army army) {
        army.setCurLevelStar(this.starNum);
        // The next level id is clamped to the last level, and unLockMinLevelId only ever rises.
        // Example: clearing level 10 with unLockMinLevelId 8 sets it to 11; with 15 it stays 15.
        int unlockLvId = army.game.levelId + 1;

        if (unlockLvId > SettingData.allLevelNum) {
            unlockLvId = SettingData.allLevelNum;
        }

        if (unlockLvId > Setting.settingData.unLockMinLevelId) {
            Setting.settingData.unLockMinLevelId = unlockLvId;
        }
    }
}
