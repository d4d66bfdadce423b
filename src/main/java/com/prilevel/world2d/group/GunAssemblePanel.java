/*
 * Shows one gun's background with five part images laid over it, and hides the picture of each
 * part the player does not own. The constructor builds the images from the given part list, gives
 * each part its icon and adds a touch listener to each image. updateUI must run before any touch,
 * because it stores the army that the ownership checks read. When the whole gun is already owned,
 * updateUI leaves the part images as they are and returns true.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.GunPart;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

import java.util.ArrayList;

/**
 * 枪组装Dialog
 * @ClassName: GunAssemblePanel
 */
public class GunAssemblePanel extends CGroup{
	/**
	 * Sets the size of the arrays below and the number of passes in initUIs; the list passed in
	 * must hold at least this many parts, because initUIs reads one entry per index.
	 */
	final int partsNum = 5;//配件总数
	CImage bg;
	TextureRegion [] partsTex = new TextureRegion[partsNum];
	CImage [] partsImage = new CImage[partsNum];
	Vector2[] partsPoint = new Vector2[partsNum];
	Army army;
	ArrayList<GunPart> gunParts;//配件对象参数
	int id;//当前显示枪的id
	@Override
	public void initStates() {

	}

	public GunAssemblePanel(float x, float y, float width, float height,
			ArrayList<GunPart> gunParts,int id) {
		super(x, y, width, height);
		// Both fields are set before initUIs, which reads gunParts to attach the icons.
		this.id = id;
		this.gunParts = gunParts;
		initUIs();
		initStates();
	}

	private void addTouchListener(CImage image,final int id){
		image.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(!isHashPart(id)){
					String string = gunParts.get( id).getFromDsp();
					army.game.showTipWidget(CTipWidget.Type.top_apha, string, 120, 1f);
				}
				// The base InputListener returns false here, so the touch is not claimed in either
				// case.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	private boolean isHashPart(int index){
		return army.hasOwnAssmeblePart(gunParts.get( index).getGunId(),gunParts.get( index).getPartId());
	}

	@Override
	public void initUIs() {
		TextureRegion bgTex = Resource2d.getTextureRegion(getResourcePath("gun/","gun"+6+"_bg"));
		bg = new CImage(0, 0, bgTex);
		addActor(bg);
		for (int i = 0;i < partsPoint.length; i++) {
			partsPoint[i] = new Vector2();
		}
		// Offsets of each part image inside the panel, in the same index order as the part list
		// and the part textures.
		partsPoint[0].set(346,52);
		partsPoint[1].set(0,22);
		partsPoint[2].set(355,0);
		partsPoint[3].set(142,83);
		partsPoint[4].set(82,4);
		for (int i = 0; i < partsTex.length; i++) {
			partsTex[i] = Resource2d.getTextureRegion(getResourcePath("sp/","part"+i));
			partsImage[i] = new CImage(partsPoint[i].x, partsPoint[i].y, partsTex[i]);
			addActor(partsImage[i]);
			gunParts.get( i).setIcon(partsTex[i]);
			addTouchListener(partsImage[i],i);
		}
	}

	public boolean updateUI(Army army) {
		boolean isHasSnipper = false;
		this.army = army;
		if(army.hasOwnGoods( 0 ,id)){
			isHasSnipper  = true;
		}else{
			for (int i = 0; i < partsImage.length; i++) {
				if(isHashPart(i)){
					partsImage[i].updateBg(partsTex[i]);
				}else{
					// An unowned part is redrawn with no texture, so only owned parts show their
					// picture.
					partsImage[i].updateBg(null);
				}
			}
		}
		return isHasSnipper;
	}

}
