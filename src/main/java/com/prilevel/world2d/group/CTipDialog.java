/*
 * Shows a modal tip dialog over a shaded 800×480 backdrop, with a title bar, a nine-patch content
 * panel, a bottom bar holding done/cancel buttons, an optional price label and a reward icon
 * panel. A caller passes text, reward data and a DialogListener to show(...), which runs
 * preHandle, then layout, then showAnimation. layout measures the content, centres the dialog and
 * places every child relative to dialog_ox/dialog_oy. For reward dialogs, each done click hides
 * the dialog and re-shows it with the next RewardData. After the last one the listener is asked to
 * confirm, and the rewards are freed once the hide animation ends.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class CTipDialog extends CGroup{
	/**
	 * Dialog kinds: common and unlock share one layout with text and an optional price; reward
	 * shows one RewardData item at a time.
	 */
	final static public int showDialogType_common = 0;		//通用提示
	final static public int showDialogType_unlock = 1;
	final static public int showDialogType_reward = 2;
	CScreen screen;
	LabelWidget title;
	CButton doneBtn;
	CButton cancleBtn;
	
	LabelWidget content ;
	RewardData rewardData[];
	/**
	 * Index of the RewardData item being shown; show(...) resets it to 0 and showNext advances it.
	 */
	int rewardShowId;
	
	CImage titleBg;
	CNineImage contentBg;
	CNineImage bottomBg;
	
	CImage bg;							//背景
	
	public float content_width = 558;			//默认
	public float content_height = 100;
	public float content_topSpanY=20;			//top 间距
	public float content_bottomSpanY=30;
	public float bottomBg_height = 60;
	public float titleBg_height = 48;
	
	boolean isHideAnimation = false;
	boolean isShowAnimation = false;
	
	int type;
	public String titleStr;
	public String contentStr;
	
	public float textStartX = 5;
	public float spanBtnX = 10;
	public boolean showCancle;
	DialogListener listener;
	/**
	 * Dialog size and bottom-left corner, set by caculateOXY_new; setSize offsets every child by
	 * dialog_ox/dialog_oy.
	 */
	float dialog_w;
	float dialog_h;
	float dialog_ox;
	float dialog_oy;
	RewardIconPanel rewardIcon;
	TextureRegion addtionBullionTex;
	PriceLabel priceLabel;
	boolean showPriceLabel = false;
	public static final int showPriceType_money = 0;
	public static final int showPriceType_bullion = 1;
	int showPriceType = 0;
	
	TextureRegion additionMoneyTex;
	TextureRegion moneyTex;
	TextureRegion bullionTex;
	TextureRegion[] armourTexs = new TextureRegion[2];
	
	public String resourcePrefix = "dg/";
	final int doneBtnId = 0;
	final int cancleBtnId = 1;
	final int closeBtnId = 2;
	/**
	 * Reused on every draw call to hold the batch colour, so drawing allocates no Color.
	 */
	Color oldColor = new Color();
	
	public CTipDialog(float ox,float oy,float w,float h,CScreen screen) {
		super(ox,oy,w,h);
		this.screen = screen;
		initUIs();
		initStates();
	}
	/**
	 * Splits a price marker out of contentStr: "$" marks money and "$b" marks bullion, and the
	 * price is the integer after the last "%". For example, "Unlock$%30" gives price 30 and
	 * contentStr "Unlock:". Since "$b" contains "$", the money flag is also true for bullion, so
	 * the bullion check must come first below. The text after "%" must parse as an int, or
	 * parseInt throws. Must run before layout, which reads showPriceLabel and contentStr.
	 */
	private void preHandle(){
		boolean flag_hasMoneyFlag = contentStr.contains("$");
		boolean flag_hasBullionFlag = contentStr.contains("$b");
		int price = 0;
		if(flag_hasBullionFlag || flag_hasMoneyFlag){
			int flagIdx = contentStr.lastIndexOf("%");
			if(flagIdx > -1){
				price = Integer.parseInt(contentStr.substring(flagIdx+1));
				contentStr = contentStr.substring(0, contentStr.indexOf("$"))+":";
				showPriceLabel = true;
			}else{
				showPriceLabel = false;
			}
			
		}else{
			showPriceLabel =false;
			priceLabel.setVisible(false);
		}
		if(flag_hasBullionFlag){
			priceLabel.update(price);
			priceLabel.setImage(this.addtionBullionTex);
		}else if(flag_hasMoneyFlag){
			priceLabel.update(price);
			priceLabel.setImage(this.additionMoneyTex);
		}
	}
	/**
	 * Tints the batch with the group colour so the alpha animated by show/hide reaches every
	 * child, then restores the old colour so later actors are not tinted.
	 */
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}
	/**
	 * Left margin of the content label. With a price label it uses the offset passed to show(...);
	 * otherwise centred text gets 0 and other text gets textStartX. setContentSize subtracts it on
	 * both sides.
	 */
	public float getContentX(){
		if(showPriceLabel){
			return this.contentFontStartX;
		}else{
			return content.isAlignmentCenter()?0:textStartX;
		}
	}
	public float getTitleX(){
		return title.isAlignmentCenter()?0:textStartX;
	}
	/**
	 * Clicks during a show or hide animation are ignored. A listener that returns false, or no
	 * listener at all, keeps the dialog open. On a reward dialog, every item but the last advances
	 * without asking the listener.
	 */
	public void onDone(){
		if(isHideAnimation || isShowAnimation){return;}
		if(type != showDialogType_reward ){
			if(listener != null && listener.done()){hide(false);}
		}else{
			if(isRewardEnd()){
				if(listener != null && listener.done()){
					// layout turns this off for reward items; it is turned back on before the
					// final hide.
					bg.setChangeAphaByParent(true);
					hide(false);
				}
			}else{
				hide(true);
			}
		}
	}
	/**
	 * Unlike onDone, this is not blocked while an animation runs.
	 */
	public void onCancle(){
		if(listener != null && listener.cancle()){hide(false);}
	}
	public void onClose(){hide(false);}
	/**
	 * Only the done and cancel ids are kept in fields. A close-id button is still added and wired
	 * to onClose, but it has no field.
	 */
	public void addBtn(float bx,float by,TextureRegion btnBg1,TextureRegion btnBg2,TextureRegion iconTex,CButton.HitStyle hitStyle,int btnId){
		CButton btn = new CButton(bx, by, btnBg1,null, btnBg2, iconTex,hitStyle);
		switch(btnId){
		case doneBtnId:	doneBtn = btn;	break;
		case cancleBtnId: cancleBtn = btn;	break;
		default: break;
		}
		this.setListener(btn, btnId);
		this.addActor(btn);
	}
	/**
	 * The back key may close the dialog only when a cancel button is shown.
	 */
	public boolean canCloseOnBack(){
		return showCancle;
	}
	/**
	 * Sends each click to onDone, onCancle or onClose according to the id captured when the button
	 * was added.
	 */
	public void setListener(Actor actor,final int btnId){
		actor.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch(btnId){
				case doneBtnId:onDone();break;
				case cancleBtnId:onCancle();break;
				case closeBtnId:onClose();break;
				default:break;
				}
				super.clicked(event, x, y);
			}
		});
	}
	public void setListener(DialogListener dialogListener){
		this.listener = dialogListener;
	}
	/**
	 * Places the bottom bar at the dialog origin. With cancel, cancel sits spanBtnX from the left
	 * and done spanBtnX from the right; otherwise done is centred. For example, width 558 and a
	 * 100-wide done button give x = 229, and a bar height of 60 with a 40-tall button gives y =
	 * 10.
	 */
	public void setBottomSize(){
		this.setSize(bottomBg, 0, 0, content_width, bottomBg_height);
		bottomBg.setDrawWH(content_width, bottomBg_height);
		cancleBtn.setVisible(false);
		if(showCancle){
			cancleBtn.setVisible(true);
			setSize(cancleBtn, spanBtnX, 0.5f*(bottomBg_height - cancleBtn.getHeight()),cancleBtn.getWidth(),
					cancleBtn.getHeight());
			setSize(doneBtn,content_width-doneBtn.getWidth()-spanBtnX, 
					0.5f*(bottomBg_height - doneBtn.getHeight()),doneBtn.getWidth(),
					doneBtn.getHeight());
		}else{
			this.setSize(doneBtn, 0.5f*(content_width - doneBtn.getWidth()), 0.5f*(bottomBg_height - doneBtn.getHeight()),
					doneBtn.getWidth(),doneBtn.getHeight());
		}
	}
	public void setContentSize(){
		// For example, bottom 60, content 150 and top span 20 give y = 190.
		float contentY = bottomBg_height + content_height-content_topSpanY;
		this.setSize(content, getContentX(),contentY,content_width-2*getContentX(),
				content_height);
		this.setSize(contentBg, 0, bottomBg_height,content_width,content_height);
		// The price label sits 15 above the bottom bar, below the text.
		if(priceLabel.isVisible()){
			this.setSize(priceLabel, 0, 15+bottomBg_height, priceLabel.getWidth(), priceLabel.getHeight());
		}
		contentBg.setDrawWH(content_width, content_height);
	}
	public void setTitleSize(){
		// The title bar sits directly on top of the content panel, which is why the content height
		// must be known first.
		float titleY = bottomBg_height + content_height;
		this.setSize(title, getTitleX(),titleY,content_width,titleBg_height);
		this.setSize(titleBg, 0, titleY,content_width,titleBg_height);
	}
	/**
	 * Stores the reward icon size and the inset of the icon inside its frame; getWH calls this
	 * before setRewardSize() uses the values.
	 */
	public void setRewardSize(float reward_w,float reward_h,float spanw,float spanh){
		this.reward_w = reward_w;
		this.reward_h = reward_h;
		this.rewardSpanX = spanw;
		this.rewardSpanY = spanh;
	}
	float reward_w = 0;
	float reward_h = 0;
	float rewardSpanX = 0;
	float rewardSpanY = 0;
	public void setRewardSize(){
		setSize(rewardIcon, 0, bottomBg_height+15, content_width, reward_h);
		rewardIcon.bg.setSize(content_width, reward_h,reward_w, reward_h);
		rewardIcon.icon.setSize(content_width, reward_h, reward_w-rewardSpanX, reward_h - rewardSpanY);
		int rewardType = rewardData[this.rewardShowId].getType();
		// reward types 0, 1 and 50 show no count
		if(rewardType == 0 || rewardType == 1 || rewardType == 50){
			rewardIcon.num.setVisible(false);
		}else{
			rewardIcon.num.setVisible(true);
			rewardIcon.num.update("x"+rewardData[this.rewardShowId].getNum());
			// The count starts at the horizontal centre of the panel and spans about half the
			// icon's inner width, less 5.
			float dx= content_width*0.5f;
			float dWidth = ((reward_w-rewardSpanX)*0.5f-5);
			rewardIcon.num.setX(dx);
			rewardIcon.num.setY(25);
			rewardIcon.num.setWidth(dWidth);
		}
		// Light animation bounds are taken from the left and right edges of the centred icon,
		// shifted by fixed offsets.
		float ox = (content_width - reward_w)*0.5f + (-150);
		float ox2 = (content_width + reward_w)*0.5f - 226;
		rewardIcon.startLightAnimation(ox,ox2, reward_h);
	}
	/**
	 * Converts dialog-local coordinates to group coordinates using the origin from
	 * caculateOXY_new.
	 */
	public void setSize(Actor actor,float sx,float sy,float swidht,float sheight){
		actor.setX(dialog_ox+sx);
		actor.setY(dialog_oy+sy);
		actor.setWidth(swidht);
		actor.setHeight(sheight);
	}
	/**
	 * Centres the dialog on (400, 240), the middle of the 800×480 backdrop, without counting the
	 * title bar.
	 */
	public void caculateOXY(){
		this.dialog_w = content_width;
		this.dialog_h = content_height + bottomBg_height;
		this.dialog_ox =400-0.5f*dialog_w;
		this.dialog_oy =240-0.5f*dialog_h;
	}
	/**
	 * Same as caculateOXY, but includes the title bar. For example, width 558 and heights 150 + 60
	 * + 48 = 258 give ox = 121 and oy = 111.
	 */
	public void caculateOXY_new(){
		this.dialog_w = content_width;
		this.dialog_h = content_height + bottomBg_height + titleBg_height;
		this.dialog_ox =400-0.5f*dialog_w;
		this.dialog_oy =240-0.5f*dialog_h;
	}
	/**
	 * Order matters: the text is set before it is measured, content_height is set before
	 * caculateOXY_new, and the origin is set before any set*Size call places children.
	 */
	public void layout(int showType){
		title.update(this.titleStr);
		// A reward item with its own description replaces the caller's content text.
		if(showType == showDialogType_reward && rewardData[rewardShowId].getDsp() != null){
			content.update(rewardData[rewardShowId].getDsp());
		}else{
			content.update(this.contentStr);
		}
		switch(showType){
		case showDialogType_common :
		case showDialogType_unlock : 
			// Content height is the wrapped text height plus both spans, so the panel grows with
			// the text.
			content_height = content.caculateHeight(content_width-getContentX()*2)+content_bottomSpanY+content_topSpanY;
			if(showPriceLabel){
				priceLabel.setVisible(true);
				content_height += priceLabel.getHeight();
			}else{
				priceLabel.setVisible(false);
			}
			rewardIcon.setVisible(false);
			bg.setChangeAphaByParent(true);
			break;
		case showDialogType_reward : 
			float rewardContentHeight = content.caculateHeight(content_width-getContentX()*2);
			RewardData currentData = rewardData[rewardShowId];
			// Sets reward_w/reward_h for this item's type, which the height below and
			// setRewardSize need.
			getWH(currentData.getType(),currentData.getPartId());
			content_height = rewardContentHeight + content_bottomSpanY + content_topSpanY + reward_h;
			rewardIcon.setVisible(true);
			// Type 1 uses the item id as an index into armourTexs, so the id must be 0 or 1. Types
			// 20 and 21 use the cash and bullion textures, and other types use the item's own
			// icon.
			if(currentData.getType() == 1){
				rewardIcon.icon.updateBg(armourTexs[currentData.getId()]);
			}else if(currentData.getType() == 20){
				rewardIcon.icon.updateBg(moneyTex);
			}else if(currentData.getType() == 21){
				rewardIcon.icon.updateBg(bullionTex);
			}else{
				rewardIcon.icon.updateBg(currentData.getIcon());
			}
			bg.setChangeAphaByParent(false);
			break;
		}
		caculateOXY_new();
		setTitleSize();
		setContentSize();
		setBottomSize();
		if(rewardIcon.isVisible()){
			setRewardSize();
		}
	}
	float contentFontStartX = 0;
	public void show(int showType){
		layout(showType);
		this.setVisible(true);
		showAnimation();
	}
	/**
	 * Called when the hide animation of a non-final reward item ends; it lays out and animates the
	 * next item with the same dialog type.
	 */
	public void showNext(){
		Print.println("rewardShowId", rewardShowId+" length="+rewardData.length);
		rewardShowId++;
		show(type);
	}
	public boolean isRewardEnd(){
		// True on the last item. For example, with 3 rewards it becomes true when rewardShowId is
		// 2.
		return rewardShowId >=rewardData.length-1;
	}
	public void show(RewardData rewardData[],int showType,String titleStr,String contentStr,boolean showCancle,DialogListener listener){
		show(rewardData, showType, titleStr, contentStr, showCancle, listener, 0);
	}
	/**
	 * Stores all state, then calls preHandle before show(showType) because layout depends on the
	 * parsed price and trimmed text.
	 */
	public void show(RewardData[] rewardData,int showType,String titleStr,String contentStr,boolean showCancle,DialogListener listener,int contentFontStartX){
		this.type = showType;
		this.titleStr =titleStr;
		this.contentStr = contentStr;
		this.showCancle = showCancle;
		this.listener = listener;
		this.rewardData = rewardData;
		this.rewardShowId=0;
		this.contentFontStartX = contentFontStartX;
		preHandle();
		show(showType);
	}
	public String getResourcePath(String resourcePrefix,String regionName){
		return resourcePrefix+regionName;
	}
	/**
	 * Children are added back to front: backdrop, title bar, panels, buttons, labels, reward
	 * panel, then price label on top. The nine-patch panels load regions "fr0".."fr8" and
	 * "frb0".."frb8" under resourcePrefix.
	 */
	public void initUIs(){
		bg = new CImage(0, 0,800,480,Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 0.7f;
		this.addActor(bg);
		titleBg = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"top_bar_bg")));
		this.addActor(titleBg);
		TextureRegion [] contentBg_regions = new TextureRegion[9];
		for(int i=0;i<contentBg_regions.length;i++){
			contentBg_regions[i] =  Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"fr"+i));
		}
		contentBg = new CNineImage(0, 0, 0, 0, contentBg_regions, CNineImage.Style.nine);
		this.addActor(contentBg);
		TextureRegion [] bottomBg_regions = new TextureRegion[9];
		for(int i=0;i<bottomBg_regions.length;i++){
			bottomBg_regions[i] =  Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"frb"+i));
		}
		bottomBg = new CNineImage(0,0,0,0,bottomBg_regions , CNineImage.Style.nine);
		this.addActor(bottomBg);
		TextureRegion btnBg_red = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn"));
		TextureRegion btnBg_green = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn_up"));
		addBtn(0, 0,btnBg_red, btnBg_green, Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"ok")), CButton.HitStyle.zoomOriginal, doneBtnId);
		doneBtn.setY(0.5f*(bottomBg_height - doneBtn.getHeight()));
		addBtn(0, 0,btnBg_red, btnBg_green,Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"cancel")), CButton.HitStyle.zoomOriginal,cancleBtnId);
		cancleBtn.setY(0.5f*(bottomBg_height - cancleBtn.getHeight()));
		// The title and content labels start at the default content size; layout resizes them.
		title = new LabelWidget(0, 0,content_width,content_height,Resource2d.numFont.getFont(),LabelWidget.DrawStyle.mid);
		this.addActor(title);
		content = new LabelWidget(0, 0, content_width,content_height,Resource2d.numFont.getFont(),LabelWidget.DrawStyle.wrap_mid);
		this.addActor(content);
		rewardIcon = new RewardIconPanel(0, 0, 0, 0);
		this.addActor(rewardIcon);
		for(int i=0;i<armourTexs.length;i++){
			armourTexs[i] = Resource2d.getTextureRegion("dg/armour"+(i+1));
		}
		moneyTex = Resource2d.getTextureRegion("dg/cash");
		bullionTex = Resource2d.getTextureRegion("dg/bullion");
		additionMoneyTex = Resource2d.getTextureRegion("sp/cash_props");
		addtionBullionTex = Resource2d.getTextureRegion("sp/b_money");
		priceLabel = new PriceLabel(0, 0, content_width, 25, this.additionMoneyTex,Resource2d.numYellowFont,LabelWidget.DrawStyle.mid);
		this.addActor(priceLabel);
		priceLabel.setVisible(false);
	}
	/**
	 * Transform is enabled so the scale actions in show/hide apply, and scaling is about the group
	 * centre.
	 */
	public void initStates(){
		this.setTransform(true);
		this.setOrigin(this.getWidth()*0.5f, this.getHeight()*0.5f);
	}
	/**
	 * Type 50 sizes depend on partId 0 to 4. Any other partId or unlisted type keeps the previous
	 * values.
	 */
	public void getWH(int type,int partId){
		switch(type){
		case 0:this.setRewardSize(420, 160, 70, 80);break;
		case 1:this.setRewardSize(261,122, 40,36);break;
		case 10:this.setRewardSize(261, 122, 40,40);break;
		case 11:this.setRewardSize(261, 122, 40,40);break;
		case 12:this.setRewardSize(261, 122, 40, 40);break;
		case 20:this.setRewardSize(261, 122, 40, 40);break;
		case 21:this.setRewardSize(261, 122, 40, 40);break;
		case 50:
			if(partId ==0){ this.setRewardSize(228, 84, 60, 60);}
			if(partId ==1){ this.setRewardSize(207, 140, 60, 60);}
			if(partId ==2){ this.setRewardSize(160, 135, 60, 60);}
			if(partId ==3){ this.setRewardSize(280, 117, 60, 60);}
			if(partId ==4){ this.setRewardSize(364, 184, 60, 60);}
			break;	
		default:break;
		}
	}
	@Override
	public void hide(final boolean showNext) {
		// A second hide while one is running cancels the running action sequence before starting a
		// new one.
		if(isHideAnimation ){clearActions();}
		isHideAnimation = true;
		this.setScale(1.0f);
		this.getColor().a = 1.0f;
		// Pops to 1.05, then shrinks back while fading to transparent, 0.2 s in all. Only at the
		// end does it advance or hide, and then it frees all reward data.
		this.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f,0.1f),Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.1f),Actions.alpha(0, 0.1f)),Actions.run(new Runnable(){
			@Override
			public void run() {
				if(showNext){
					CTipDialog.this.showNext();
				}else{
					CTipDialog.this.setVisible(false);
					if(rewardData != null){
						for(int i=0;i<rewardData.length;i++){
							rewardData[i].free();
						}
					}
				}
				isHideAnimation= false;
			}
		})));
	}
	/**
	 * Common and unlock pop to 1.05 and back. Reward items start transparent at scale 2, fade in
	 * while shrinking, then bounce slightly (0.35 s in all). isShowAnimation is cleared when the
	 * sequence ends.
	 */
	public void showAnimation(){
		isShowAnimation = true;
		switch(type){
		case showDialogType_common :
		case showDialogType_unlock :
			this.setScale(1.0f);
			this.getColor().a = 1.0f;
			this.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f,0.1f),Actions.scaleTo(1.0f, 1.0f, 0.1f),Actions.run(new Runnable(){
				@Override
				public void run() {
					isShowAnimation= false;
				}
			})));
			AudioProcess.playSound("data/audio/tipdlg.ogg", 1.0f);
			
			break;
		case showDialogType_reward : 
			this.getColor().a = 0.0f;
			this.setScale(2.0f, 2.0f);
			this.addAction(Actions.sequence(Actions.delay(0.05f),Actions.parallel(Actions.alpha(1.0f, 0.1f),Actions.scaleTo(1.0f, 1.0f, 0.1f)),Actions.scaleTo(1.02f, 1.02f,0.1f),
					Actions.scaleTo(1.0f, 1.0f, 0.1f),Actions.run(new Runnable(){
				@Override
				public void run() {
				
					isShowAnimation= false;
				}
			})));
			AudioProcess.playSound("data/audio/getBouds.ogg", 1.0f);
			break;
		}
	}
	/**
	 * These setters take effect only at the next layout.
	 */
	public void setBottomBgHeight(float height){
		this.bottomBg_height = height;
	}
	public void setTitleBg_height(float titleBg_height) {
		this.titleBg_height = titleBg_height;
	}
	public void setContentSpanY(float content_topSpanY,float content_bottomSpanY){
		this.content_topSpanY = content_topSpanY;
		this.content_bottomSpanY = content_bottomSpanY;
	}
	public void setContetnWidth(float content_width){
		this.content_width = content_width;
	}
}
