/*
 * Runs the game's main menu: one 800x480 libGDX Stage holds every menu panel, the shared tip
 * dialog and the tip widgets, and each panel gets this screen so it can call back to navigate.
 * Navigation uses queuePanels as a stack: popDownPanel pushes the panel being opened, and
 * popUpPanel pops it when the user goes back through on_backKey or onMenuPanel. The constructor
 * must build the panels in initUIs before initStates hides them and puts the menu, or the
 * role-creation panel on a first run, at the bottom of the stack. From here the player starts a
 * story level through showTarget and then startGame, or endless play through startEndless, and
 * onPlayBack rebuilds the scene view when play ends.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.group.AchTipWidget;
import com.prilevel.world2d.group.AchievementPanel;
import com.prilevel.world2d.group.CTipDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.CreateRolePanel;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.ExitPanel;
import com.prilevel.world2d.group.HelpPanel;
import com.prilevel.world2d.group.LimitTimePanel;
import com.prilevel.world2d.group.MenuPanel;
import com.prilevel.world2d.group.RolePanel;
import com.prilevel.world2d.group.ScenePanel;
import com.prilevel.world2d.group.SettingPanel;
import com.prilevel.world2d.group.ShopPanel;
import com.prilevel.world2d.group.TargetPanel;
import com.prilevel.world2d.group.TurntablePanel;
import com.prilevel.world2d.group.TutorialPanel;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

import java.util.ArrayList;

public class MenuScreen extends CScreen {

    MenuPanel menuPanel;
    ScenePanel scenePanel;
    TargetPanel targetPanel;
    SettingPanel settingPanel;
    CreateRolePanel createRolePanel;
    RolePanel rolePanel;
    TurntablePanel turntablePanel;
    AchievementPanel achievementPanel;
    HelpPanel helpPanel;
    LimitTimePanel limitTimePanel;
    ShopPanel shopPanel;
    ExitPanel exitPanel;
    TutorialPanel tutorialPanel;

    CTipDialog tipDialog;
    CTipWidget tipWidget;
    AchTipWidget achTipWidget;

    /**
     * Navigation stack whose last element is the panel on top; popDownPanel adds to it and
     * popUpPanel removes from it.
     */
    public ArrayList<CGroup> queuePanels = new ArrayList<>();
    int curSelectLevel = 0;
    /**
     * Endless scene names that getEndlessName picks from; endlessNameId always indexes into this
     * array, so it stays between 0 and length - 1.
     */
    String[] endlessName = new String[]{
            "0_1",
            "0_2",
            "0_3"
    };
    int endlessNameId = 0;
    /**
     * Zero-based chapter and level-within-chapter set by showTarget; getLevelName turns them into
     * one-based numbers.
     */
    int chapterId = 0;
    int chapter_levelId = 0;
    String createRoleHint = "Create role,\nCreate roleCreate role,Create role,Create role,Create role,Create role,Create role";
    boolean createRole = false;
    SpriteBatch spriteBatch;
    Stage stage;
    Camera camera;

    public MenuScreen(ArmySniperGame game) {
        this.game = game;
        this.spriteBatch = game.spriteBatch;
        // Fixed virtual size shared with the game's batch; every panel is laid out in these
        // coordinates, and resize sets the viewport back to 800x480.
        stage = new Stage(800, 480, false, spriteBatch);
        this.camera = stage.getCamera();

        // initStates hides panels that initUIs creates, so this order is required; reversing it
        // would dereference null fields.
        initUIs();
        initStates();
    }

    /**
     * Passes the next index (levelId + 1) to Setting.getBounsLvId, which returns -1 for no bonus
     * level. Otherwise the bonus countdown is started and its end is stored as span plus current
     * time divided by 1000, e.g. span 3600 and getCurTime 5,000,000 gives 8600.
     */
    private void updateTheBounsLevelLeftTime() {
        int levelId = game.levelId + 1;
        int bounsLvId = Setting.getBounsLvId(levelId);
        if (bounsLvId != -1) {
            Setting.settingData.startCountBounsTimes[bounsLvId] = true;
            Setting.settingData.endBounsTime[bounsLvId] = SettingData.bounsTimeSpan[bounsLvId] + game.getCurTime() / 1000;
            scenePanel.updateUI_menuBar(game.army);
        }
    }

    public void askExit() {
        exitPanel.show();
    }

    /**
     * Asks to quit through the shared tip dialog with cancel shown; only done quits the game.
     */
    public void askExit_old() {
        DialogListener listener = new DialogListener() {
            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {
                game.exit();
                return true;
            }

            @Override
            public void close() {

            }
        };
        showDailog_common("EXIT", "Are you sure to exit game?", listener, true);
    }

    /**
     * On confirm, marks the role as created and opens the weapon shop through onShop, so the shop
     * tutorial can still pick the goods to show.
     */
    public void createRoleAsk() {
        DialogListener listener = new DialogListener() {
            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {
                createRole = true;
                onShop(ShopPanel.weapon_shop);
                return true;
            }

            @Override
            public void close() {

            }
        };
        showDailog_common("Create Role", "First need to create role, are you sure create?", listener, true);
    }

    /**
     * Shows the success message without a cancel button; done hides the dialog itself before
     * returning.
     */
    public void createRoleOver() {
        DialogListener listener = new DialogListener() {
            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {
                tipDialog.setVisible(false);
                createRole = true;
                return true;
            }

            @Override
            public void close() {
            }
        };
        showDailog_common("Create Role", "Create Role sucess!", listener, false);
    }

    /**
     * Creates the role in the game, then shows the newbie reward; its done handler leads to
     * onRewardOver, which closes the creation panel.
     */
    public void createRoleOver(String roleName) {
        game.createRole(roleName);
        firstCreateRoleReward();
    }

    @Override
    public void dispose() {

    }

    /**
     * Builds five rewards from the first goods (index 0) of kinds 0, 1, 10, 11 and 12 for their
     * icons; only kinds 10 to 12 carry amounts, the Army starting counts. Type 2 is the same
     * dialog type used by showDailog_reward, and cancel is hidden and refuses.
     */
    public void firstCreateRoleReward() {
        int kind;
        RewardData[] rewardDatas = new RewardData[5];
        kind = 0;
        rewardDatas[0] = RewardData.getRewardData(0, 0, 0, game.shopData.getGoods(kind, 0).getIcon());
        kind = 1;
        rewardDatas[1] = RewardData.getRewardData(1, 0, 0, game.shopData.getGoods(kind, 0).getIcon());
        kind = 10;
        rewardDatas[2] = RewardData.getRewardData(kind, 0, Army.initBulletNum, game.shopData.getGoods(kind, 0).getIcon());
        kind = 11;
        rewardDatas[3] = RewardData.getRewardData(kind, 0, Army.initMufflerNum, game.shopData.getGoods(kind, 0).getIcon());
        kind = 12;
        rewardDatas[4] = RewardData.getRewardData(kind, 0, Army.initLifeRecoverNum, game.shopData.getGoods(kind, 0).getIcon());

        tipDialog.setVisible(true);
        tipDialog.show(rewardDatas, 2, "Newbie Reward", "Character created successfully! You are presented:", false, new DialogListener() {
            @Override
            public boolean cancle() {
                return false;
            }

            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {
                onRewardOver();
                return true;
            }

            @Override
            public void close() {

            }
        });
    }

    /**
     * Pushes the menu as the bottom of the stack. Without a created role, the menu is hidden and
     * the creation panel is pushed above it; on_backKey ignores back while that panel is visible.
     */
    public void firstShowMenuPanel() {
        menuPanel.setVisible(true);
        popDownPanel(menuPanel);

        //判断是否是第一次进入，是否需要进入角色创建面板
        if (!Setting.settingData.isCreateRole) {
            menuPanel.hide(false);
            createRolePanel.setVisible(true);
            popDownPanel(createRolePanel);
        }
    }

    public int getChapterId() {
        return chapterId;
    }

    /**
     * With next true the index moves on cyclically (with three names, 2 becomes 0) and the endless
     * run counter grows. With next false the index is random in 0..length-1, since
     * MathUtils.random(int) includes its bound, and enemy level and counters are reset.
     */
    public String getEndlessName(boolean next) {
        if (next) {
            endlessNameId = ++endlessNameId % endlessName.length;
            ArmySniperGame.isEndlessNext = true;
            ArmySniperGame.endlessNextNum++;
        } else {
            endlessNameId = MathUtils.random(endlessName.length - 1);

            ArmySniperGame.enemyLv = 0;
            ArmySniperGame.isEndlessNext = false;
            ArmySniperGame.endlessNextNum = 0;
        }
        return endlessName[endlessNameId];
    }

    public ExitPanel getExitPanel() {
        return exitPanel;
    }

    /**
     * Joins the one-based chapter and level with the scene and mode ids of game.levelId; e.g.
     * chapter 1, level 2, scene 4 and mode 0 give "2_3_4_0".
     */
    public String getLevelName() {
        return (chapterId + 1) + "_" + (chapter_levelId + 1) + "_"
                      + game.levelInf.getSceneId(game.levelId) + "_" + game.levelInf.getModeId(game.levelId);
    }

    public LimitTimePanel getLimitTimePanel() {
        return limitTimePanel;
    }

    public MenuPanel getMenuPanel() {
        return menuPanel;
    }

    public ScenePanel getScenePanel() {
        return scenePanel;
    }

    public TutorialPanel getTutorialPanel() {
        return tutorialPanel;
    }


    /**
     * The feature view is shown only while the scene panel is visible.
     */
    public void handleFeatureView() {
        if (scenePanel.isVisible()) {
            game.showFeatureView();
        } else {
            game.hideFeatureView();
        }
    }

    @Override
    public void hide() {

    }

    /**
     * Hides the secondary panels so only the first screen chosen by firstShowMenuPanel is visible
     * at start.
     */
    public void initStates() {
        scenePanel.hide(false);
        shopPanel.hide(false);
        settingPanel.setVisible(false);
        createRolePanel.setVisible(false);
        rolePanel.setVisible(false);
        turntablePanel.setVisible(false);
        achievementPanel.setVisible(false);
        tipDialog.setVisible(false);
        limitTimePanel.setVisible(false);
        exitPanel.setVisible(false);
        helpPanel.setVisible(false);
        tutorialPanel.setVisible(false);

        firstShowMenuPanel();
    }

    /**
     * Stage draws its actors in the order they are added, so the tip dialog and the tip widgets
     * added last are drawn above every panel.
     */
    public void initUIs() {
        menuPanel = new MenuPanel(0, 0, 800, 480, this);
        stage.addActor(menuPanel);

        scenePanel = new ScenePanel(0, 0, 800, 480, this);
        stage.addActor(scenePanel);

        targetPanel = new TargetPanel(0, 0, 800, 480, this);
        stage.addActor(targetPanel);

        settingPanel = new SettingPanel(0, 0, 800, 480, this);
        stage.addActor(settingPanel);

        createRolePanel = new CreateRolePanel(0, 0, 800, 480, this);
        stage.addActor(createRolePanel);

        // The role and turntable panels are shorter than the stage (by 54 and 80 pixels) and start
        // at y 0, leaving a strip at the top uncovered.
        rolePanel = new RolePanel(0, 0, 800, 480 - 54, this);
        stage.addActor(rolePanel);

        turntablePanel = new TurntablePanel(0, 0, 800, 480 - 80, this);
        stage.addActor(turntablePanel);

        achievementPanel = new AchievementPanel(0, 0, 800, 480, this, game.achManager);
        stage.addActor(achievementPanel);

        helpPanel = new HelpPanel(0, 0, 800, 480, this);
        stage.addActor(helpPanel);

        limitTimePanel = new LimitTimePanel(0, 0, 800, 480, this);
        stage.addActor(limitTimePanel);

        shopPanel = new ShopPanel(0, 0, 800, 480, this, game.shopData);
        stage.addActor(shopPanel);

        exitPanel = new ExitPanel(0, 0, 800, 480, this);
        stage.addActor(exitPanel);

        tutorialPanel = new TutorialPanel(0, 0, 800, 480, this);
        stage.addActor(tutorialPanel);

        tipDialog = new CTipDialog(0, 0, 800, 480, this);
        stage.addActor(tipDialog);

        tipWidget = new CTipWidget(0, 0, 0, 0, CTipWidget.Type.bottom_apha);
        stage.addActor(tipWidget);

        achTipWidget = new AchTipWidget(0, 0, 0, 0, CTipWidget.Type.bottom_apha);
        stage.addActor(achTipWidget);
    }

    public void onAch() {
        achievementPanel.show(game.army);
        popDownPanel(achievementPanel);
        game.closeFullScreenAD();
    }

    public void onEndlessMode() {
        // Endless mode needs army level 5 unless Setting.test is set; below that only a tip is
        // shown.
        if (!Setting.test && game.army.getLevel() < 5) {
            showTipWidget(CTipWidget.Type.bottom_apha, "Unlock on Level 5", 20, 1);
        } else {
            startEndless(false);
            game.closeFullScreenAD();
        }
    }

    public void onEndlessMode_next() {
        startEndless(true);
    }

    public void onExit() {
        askExit();
    }

    public void onHelp() {
        helpPanel.show(game.army);
        popDownPanel(helpPanel);
        game.closeFullScreenAD();
    }

    public void onLimitTime() {
        limitTimePanel.show(game.army);
        popDownPanel(limitTimePanel);
        game.closeFullScreenAD();
    }

    /**
     * Pops the top panel. A popped menu is pushed back so it stays the stack root; if the stack is
     * then empty, the menu is pushed and shown, otherwise the popped panel is hidden and the new
     * top is shown again.
     */
    public void onMenuPanel() {
        CGroup lastPanel = popUpPanel();
        if (lastPanel != null) {
            if (lastPanel instanceof MenuPanel) {
                popDownPanel(menuPanel);
            } else {
                if (queuePanels.size() == 0) {
                    popDownPanel(menuPanel);
                    menuPanel.show(game.army);
                } else {
                    lastPanel.hide(false);
                    queuePanels.get(queuePanels.size() - 1).show(game.army);
                }
            }
        }
    }

    public void onMoreGame() {
        game.onMoreGame();
        game.closeFullScreenAD();
    }

    /**
     * Called on return from play. The scene panel is pushed only when it is not already visible,
     * so repeat calls do not stack it twice.
     */
    public void onPlayBack(boolean tipNextChapter) {
        if (!scenePanel.isVisible()) {
            scenePanel.show(game.army);
            menuPanel.hide(false);
            popDownPanel(scenePanel);
        }

        if (tipNextChapter) {
            int maxMinLevelId = game.army.getUnPassMinLevelId();
            // Chapters hold five levels (see showTarget), so (levelId + 1) % 5 == 0 means the last
            // level of a chapter; e.g. levelId 4 with lowest unpassed level 5 shows the next
            // chapter.
            if ((game.levelId + 1) % 5 == 0) {
                if (maxMinLevelId == game.levelId + 1) {
                    scenePanel.showNextChapter(game.army);
                }
            }
        }
        scenePanel.unLockNextLv();
        scenePanel.updateUI_menuBar(game.army);

        // These checks compare game.levelId, which startEndless sets to -1, so after endless play
        // the shop tutorial, skill tip and gun tip are not started.
        testShopTutorial();
        tipUpgradeSkill();
        tipBuyGun();
    }

    public void onRate() {
        game.onRate();
        game.closeFullScreenAD();
    }

    /**
     * Pops the creation panel pushed by firstShowMenuPanel, leaving the menu on top.
     */
    public void onRewardOver() {
        createRolePanel.hide(false);
        popUpPanel();
        menuPanel.show(game.army);
    }

    public void onRole() {
        menuPanel.hide(false);
        rolePanel.show(game.army);
        popDownPanel(rolePanel);
        tutorialPanel.triggerNext_menuTutorial(0);
        game.closeFullScreenAD();
        game.closeFullScreenAD();
    }

    public void onSelectWeapon(int selectIndex) {
        curSelectLevel = selectIndex;
        scenePanel.hide(false);
    }

    public void onSettingPanel() {
        settingPanel.show();
        popDownPanel(settingPanel);
        game.closeFullScreenAD();
    }

    @Override
    public void onShop(int shopKind) {
        onShop(shopKind, -1);
    }

    @Override
    public void onShop(int shopKind, int goodsId) {
        // A running shop tutorial may override the requested goods; -1 from either side means no
        // goods is preselected.
        int tutorialGoodsId = tutorialPanel.triggerNext_shopTutorial(0);
        if (tutorialGoodsId != -1) {
            goodsId = tutorialGoodsId;
        }
        shopPanel.show(shopKind, game.army, goodsId);
        popDownPanel(shopPanel);
        game.hideFeatureView();
        game.closeFullScreenAD();
    }

    /**
     * Opens the bullion tab without pushing it when the shop is already on the stack, so back does not
     * need two presses.
     */
    @Override
    public void onShopBullion(boolean needPopDownPanel) {
        shopPanel.show(ShopPanel.bullion_shop, game.army);
        if (needPopDownPanel) {
            popDownPanel(shopPanel);
        }
        game.hideFeatureView();
    }

    /**
     * Same as the bullion shop but on the money tab.
     */
    @Override
    public void onShopMoney(boolean needPopDownPanel) {
        shopPanel.show(ShopPanel.money_shop, game.army);
        if (needPopDownPanel) {
            popDownPanel(shopPanel);
        }
        game.hideFeatureView();
    }

    public void onShowLimitTimeGoodsOver() {

    }

    public void onStoryMode() {
        scenePanel.show(game.army);
        menuPanel.hide(false);
        popDownPanel(scenePanel);
    }

    public void onTurntable() {
        menuPanel.hide(false);
        turntablePanel.show(game.army);
        popDownPanel(turntablePanel);
        game.closeFullScreenAD();
    }

    /**
     * Overlays are checked before the stack in a fixed order, so back closes or is blocked by a
     * dialog, ad or special panel without popping the panel beneath it. Tutorial and role creation
     * swallow back completely.
     */
    @Override
    public void on_backKey() {
        if (tutorialPanel.isVisible()) {
            Print.println("on back key------", "tutorialPanel isvisible");
            return;
        }

        if (exitPanel.isVisible()) {
            exitPanel.hide();
            Print.println("on back key------", "exitPanel isvisible");
            return;
        }

        if (game.closeFullScreenAD()) {
            Print.println("on back key------", "fullscreenAD isvisible");
            return;
        }

        if (tipDialog.isVisible()) {
            if (tipDialog.canCloseOnBack()) {
                tipDialog.hide(false);
            }
            Print.println("on back key------", "tipDialog isvisible");
            return;
        }

        if (createRolePanel.isVisible()) {
            Print.println("on back key------", "createRolePanel isvisible");
            return;
        }

        // A turntable that allows back falls through to the normal stack pop below.
        if (turntablePanel.isVisible()) {
            if (!turntablePanel.canBack()) {
                Print.println("on back key------", "turntablePanel isvisible");
                return;
            }
        }
        if (targetPanel.isVisible()) {
            targetPanel.hide(false);
            Print.println("on back key------", "targetPanel isvisible");
            return;
        }

        CGroup lastPanel = popUpPanel();
        int index;
        if (lastPanel != null) {
            // The menu is the root: it is pushed back at once, so the stack never loses it, and
            // the exit panel is opened.
            if (lastPanel instanceof MenuPanel) {

                popDownPanel(menuPanel);
                askExit();
                Print.println("on back key------", "menuPanel isvisible");
            } else {
                if (queuePanels.size() == 0) {
                    lastPanel.hide(false);
                    popDownPanel(menuPanel);
                    menuPanel.show(game.army);
                } else {
                    lastPanel.hide(false);
                    index = queuePanels.size() - 1;
                    if (index < 0) {
                        Print.println("pop index", "" + index);
                    } else {
                        queuePanels.get(index).show(game.army);
                    }
                    Print.println("on back key------", "topPanel show");
                }
            }
        }
    }

    @Override
    public void pause() {

    }

    public void pauseMusic() {
        game.pauseAllMusic();
    }

    public void playMusic() {
        game.playMenuMusic();
    }


    /**
     * Adds without checking for duplicates, so a panel pushed twice needs two pops.
     */
    @Override
    public void popDownPanel(CGroup panel) {
        queuePanels.add(panel);
    }

    /**
     * Returns null on an empty stack, which both back handlers treat as nothing to do.
     */
    @Override
    public CGroup popUpPanel() {
        int size = queuePanels.size();
        CGroup lastPanel;
        if (size > 0) {
            lastPanel = queuePanels.remove(size - 1);
        } else {
            lastPanel = null;
            Print.println("on back", "the queuePane is null");
        }
        return lastPanel;
    }

    @Override
    public void render(float delta) {

        // Army play time keeps advancing while the menu is shown.
        if (game.army != null) {
            game.army.playTime(delta);
        }

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT
                               | GL20.GL_DEPTH_BUFFER_BIT);
        camera.update();
        spriteBatch.setProjectionMatrix(camera.combined);
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.setViewport(800, 480);
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        // The stage is added first, so UI actors see input first; the adapter gets a BACK key-up
        // only when the stage does not consume it, and returns false so it never blocks later
        // processors.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        InputAdapter inputAdapter = new InputAdapter() {
            @Override
            public boolean keyUp(int keycode) {
                if (keycode == Keys.BACK) {
                    on_backKey();
                }
                return false;
            }
        };
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(inputAdapter);

        Gdx.input.setInputProcessor(inputMultiplexer);
        //刷新成就
        updateAchTip();
        playMusic();
        handleFeatureView();
        if (listener != null) {
            listener.onShow();
        }

        game.checkLoginOnline();

        // Daily events are handled only from the second launch on.
        if (Setting.settingData.startGameNum > 1) {
            menuPanel.handleDayEvent();
        }
    }

    /**
     * The three showDailog helpers differ only in the dialog type passed: 0 here, 2 for reward, 1
     * for unlock; none passes reward items.
     */
    public void showDailog_common(String contentTitle, String content, DialogListener listener, boolean cancleVisible) {
        tipDialog.setVisible(true);
        tipDialog.show(null, 0, contentTitle, content, cancleVisible, listener);
    }

    public void showDailog_reward(String contentTitle, String content, DialogListener listener, boolean cancleVisible) {
        tipDialog.setVisible(true);
        tipDialog.show(null, 2, contentTitle, content, cancleVisible, listener);
    }

    public void showDailog_unlock(String contentTitle, String content, DialogListener listener, boolean cancleVisible) {
        tipDialog.setVisible(true);
        tipDialog.show(null, 1, contentTitle, content, cancleVisible, listener);
    }

    @Override
    public void showDialog(int type, DialogListener listener, String contentTitle, String content, boolean cancleVisible) {
        tipDialog.setVisible(true);
        tipDialog.show(null, type, contentTitle, content, cancleVisible, listener);
    }

    @Override
    public void showDialog(int type, DialogListener listener, String contentTitle, String content, boolean cancleVisible, int doneBtnHint_ID) {
        tipDialog.setVisible(true);
        tipDialog.show(null, type, contentTitle, content, cancleVisible, listener, doneBtnHint_ID);
    }

    /**
     * The limit-time button is refreshed first, then the items are shown in a type 2 dialog with
     * cancel hidden and refusing.
     */
    public void showLimitTimeGoods(RewardData[] rds) {
        menuPanel.updateLimitTimeBtn();
        tipDialog.setVisible(true);
        tipDialog.show(rds, 2, "Limit-time Package", "Get from the package:", false, new DialogListener() {
            @Override
            public boolean cancle() {
                return false;
            }

            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {
                onShowLimitTimeGoodsOver();
                return true;
            }

            @Override
            public void close() {

            }
        });
    }

    @Override
    public void showNewUnlockAch(Achievement ach) {
        if (ach != null) {
            achTipWidget.show(CTipWidget.Type.top_move, "New Achievement: " + ach.getName(), 0, 3);
        }
    }

    @Override
    public void showRewardBouns(RewardData[] rewardDatas, String title, String contentStr, boolean needClose, DialogListener listener) {
        tipDialog.show(rewardDatas, 2, title, contentStr, needClose, listener);
    }

    /**
     * Ignored while the chapter selector is not accepting input. The global level id is chapter *
     * 5 + level, e.g. chapter 2 level 3 gives 13.
     */
    public void showTarget(int chpId, int levelId) {
        if (scenePanel.chapterSelectPanel.getCanResponse()) {
            chapterId = chpId;
            chapter_levelId = levelId;
            game.levelId = chpId * 5 + levelId;
            targetPanel.show(game.levelInf, game.levelId, this);
        }
    }

    @Override
    public void showTipWidget(CTipWidget.Type type, String title, float startTime, float keepTime) {
        tipWidget.show(type, title, startTime, keepTime);
    }

    /**
     * The mode is set before the transition. levelId becomes -1 afterward, so level-based checks
     * in onPlayBack skip endless runs.
     */
    public void startEndless(boolean isNext) {
        game.gameMode = ArmySniperGame.gameMode_endless;
        if (isNext) {
            game.play2Play_next(getEndlessName(isNext));
        } else {

            game.menu2Play(getEndlessName(isNext));
        }
        game.levelId = -1;
        game.setNight();
    }

    public void startGame() {
        int needEgPower = game.levelInf.getEgCost(game.levelId);
        // Mode 6 levels also need enough mufflers. Energy is charged through costEg, and play
        // starts, with the bonus timer updated, only when that charge succeeds.
        if (game.levelInf.getModeId(game.levelId) != 6 || game.checkEnoughMuffler()) {
            if (game.costEg(needEgPower)) {
                game.gameMode = ArmySniperGame.gameMode_level;
                game.menu2Play(getLevelName());
                game.hideFeatureView();
                game.setNight();
                updateTheBounsLevelLeftTime();
            }
        }
    }

    @Override
    public void take(int type) {
        // Tries to start the selected level before passing type to the parent handler.
        startGame();
        super.take(type);
    }

    public void testMenuTutorial() {
        if (tutorialPanel.checkStartTutorial(TutorialPanel.menuTutorial)) {
            tutorialPanel.show();
        } else {
            tutorialPanel.setNoStart();
        }
    }

    public void testShopTutorial() {
        // The shop tutorial starts only when game.levelId is 0 and level 0 has been passed; every
        // other case marks it as not started.
        if (tutorialPanel.checkStartTutorial(TutorialPanel.shopTutorial) && game.levelId == 0) {
            if (game.army.isPassLevel(0)) {
                tutorialPanel.show();
            } else {
                tutorialPanel.setNoStart();
            }
        } else {
            tutorialPanel.setNoStart();
        }
    }

    public void tipBuyGun() {
        // Asked at most once: the flag in settingData stops the gun prompt on later returns, and
        // only levels above 3 trigger it.
        if (game.levelId > 3) {
            if (game.army.needAskBuyGun()) {
                if (!Setting.settingData.tipBuyNewGun) {
                    game.army.askBuyGun();
                    Setting.settingData.tipBuyNewGun = true;
                }
            }
        }
    }

    public void tipUpgradeSkill() {
        // Unlike the gun tip, no flag is kept here; the army's isNeedTutorialSkill decides on
        // every return from a level above 0.
        if (game.levelId > 0) {
            if (game.army.isNeedTutorialSkill()) {
                game.army.askUpgradeSkill();
            }
        }
    }

    public void updateAchTip() {
        // The menu's achievement marker follows whether any achievement reward is waiting.
        if (game.achManager.isRewardAch()) {
            menuPanel.setAchNewTipVisible(true);
        } else {
            menuPanel.setAchNewTipVisible(false);
        }
    }

    @Override
    public void updateUI() {
        // Refreshes the menu bars of the four panels that show army stats, then runs the parent
        // update.
        scenePanel.updateUI_menuBar(game.army);
        shopPanel.updateUI_menuBar(game.army);
        rolePanel.updateUI_menuBar(game.army);
        turntablePanel.updateUI_menuBar(game.army);
        super.updateUI();
    }
}
