/*
 * A toggle button that swaps its current texture between the inherited down texture (checked) and
 * up texture (unchecked). A click flips the state and plays a button sound. Pressing zooms the
 * button according to its hit style, and releasing resets the scale.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.xs.common.CButton;

public class AudioButton extends CButton{
	/**
	 * These initializers run after the superclass constructor and copy whatever the inherited down
	 * and up fields hold at that point.
	 */
	TextureRegion checkTex=down;
	TextureRegion unCheckTex=up;
	boolean isChecked;
    public AudioButton(float x,float y,TextureRegion up,TextureRegion down,TextureRegion disabled,HitStyle style) {
		super(x,y,up,down,disabled,style);
		// The button starts in the unchecked look.
		cur=this.up;
	}

    public void setOn() {
    	isChecked=true;
    	cur=checkTex;
    }
    
	@Override
	public void addTouchEventListener() {
		addListener(new ClickListener(){
    		@Override
    		public void clicked(InputEvent event, float x,
    				float y) {
    			isChecked=!isChecked;
    			if(isChecked)
    			{
    				cur=checkTex;
    			}else{
    				cur=unCheckTex;
    			}
    			
    			AudioProcess.playSound("data/audio/btn.ogg",1);
    			super.clicked(event, x, y);
    		}
    	
    		@Override
    		public boolean touchDown(InputEvent event, float x, float y,
    				int pointer, int button) {
    			// Only the zoomBig and zoomSmall styles change the scale on press; touchUp always
    			// restores it to 1.
    			switch (style) {
				case zoomBig:
					setScale(1.1f);
					break;
				case zoomSmall:
					setScale(0.9f);
					break;
				default:
					break;
				}
    			isTouched=true;
    			return super.touchDown(event, x, y, pointer, button);
    		}
    		
	    	
    		@Override
    		public void touchUp(InputEvent event, float x, float y,
    				int pointer, int button) {
    			setScale(1f);
    			
    			isTouched=false;
    			super.touchUp(event, x, y, pointer, button);
    		}
    	});
	}

	/**
	 * Unlike a click, this sets the state and texture without playing a sound.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		if(this.isChecked)
		{
			cur=checkTex;
		}else{
			cur=unCheckTex;
		}
	}
	
	
	
	
}
