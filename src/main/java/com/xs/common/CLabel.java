/*
 * Keeps a label's text in a reused libgdx StringBuilder, with the value placed between a prefix
 * and a suffix. startAnimation sets up a ValueAction. Each act tick then writes the current value
 * until act returns true, then writes the end value once and stops.
 */
package com.xs.common;

import com.prilevel.util.FloatFormat;
import com.prilevel.world3d.action.ValueAction;

public class CLabel extends CWidget{

	public com.badlogic.gdx.utils.StringBuilder str;
	protected String preStr = "";
	protected String suffixStr = "";
	
	protected ValueAction animationValue = new ValueAction();
	protected boolean isStartAnimation = false;
	protected Type type = Type.STRING;
	public int oldValue;
	public CLabel(float x, float y, float width, float height) {
		super(x, y, width, height);
		str = new com.badlogic.gdx.utils.StringBuilder();
	}

	public void setPreStr(String str){
		this.preStr = str;
	}
	public void setSuffixStr(String str){
		this.suffixStr = str;
	}
	public void startAnimation(float beginValue , float endValue , float velocity , float duration ,  Type type){
		this.type = type;
		isStartAnimation = true;
		animationValue.set(beginValue, endValue);
		// The velocity is used only when it is positive and smaller than the span. For example,
		// with 0 to 100, a velocity of 10 is used, but 0 or 150 falls back to duration. A
		// descending range never uses velocity.
		if(velocity > 0 && velocity < endValue - beginValue)
			animationValue.setDurationByVelocity(velocity);
		else
			animationValue.setDuration(duration);
		animationValue.restart();
	}
	public void act(float delta) {
		if(isStartAnimation){
			float value = 0;
			if(!animationValue.act(delta)){
				value = animationValue.getVaule();
			}else{
				value = animationValue.getEnd();
				isStartAnimation = false;
			}
			switch (type) {
			case STRING:
			case INT:
				// The cast truncates, so 12.9 shows as 12.
				update((int)value);
				break;
			case FLOAT:
				update(FloatFormat.getFloat(value, 1));
				break;
			default:
				break;
			}
			
		}
		super.act(delta);	
	}
	@Override
	public void initUIs() {
		
	}

	@Override
	public void initStates() {
		
	}
	public com.badlogic.gdx.utils.StringBuilder getLabelStr() {
		return str;
	}
	public enum Type{
		STRING , INT , FLOAT
	}
	public void onChangeListener( int value) {
		// oldValue starts at 0, so a first call with 0 changes nothing.
		if(this.oldValue != value){
			this.oldValue = value;
			update(value);
		}
	}
	public void update(int value){
		// Clearing the length reuses the builder instead of allocating a new one.
		str.setLength(0);
		str.append(preStr).append(value).append(suffixStr);
	}
	public void update(float value){
		str.setLength(0);
		str.append(preStr).append(value).append(suffixStr);
	}
	public void update(String str2){
		str.setLength(0);
		str.append(preStr).append(str2).append(suffixStr);
	}
	public void update(com.badlogic.gdx.utils.StringBuilder str2){
		str.setLength(0);
		// The builder is copied as is, without the prefix or suffix.
		str.append(str2);
	}
}
