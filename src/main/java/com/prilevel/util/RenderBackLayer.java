/*
 * Draws translucent filled shapes over a scene2d Stage. Each draw method ends the stage's sprite
 * batch, draws with one shared FDShapeRender in the stage camera's space, and then begins the
 * batch again. Because of this, callers must invoke these methods only while the stage batch is
 * between begin and end.
 */
package com.prilevel.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class RenderBackLayer 
{
	/**
	 * One renderer is shared by both static draw methods and every caller; it is built with 6 as
	 * its constructor argument.
	 */
	static FDShapeRender shapeRender = new FDShapeRender(6);
	
	/** 
	 * 填充圆 ，x,y为圆心
	 */
	public static void renderFilledCricle(Stage stage, float x, float y, float radius, int segments, int style)
	{
		// The sprite batch and the shape renderer cannot draw at once, so the batch is flushed
		// here and reopened at the end.
		stage.getSpriteBatch().end();
		GLCommon gl = Gdx.gl;
		gl.glEnable(GL10.GL_BLEND);
		// These factors treat colour as premultiplied, so the 0.6 alpha black darkens what lies
		// beneath.
		gl.glBlendFunc(GL10.GL_ONE ,GL10.GL_ONE_MINUS_SRC_ALPHA);
		stage.getCamera().update();
		shapeRender.setProjectionMatrix(stage.getCamera().combined);
		shapeRender.begin(FDShapeRender.ShapeType.FilledCircle);
		shapeRender.setColor(0, 0, 0, 0.6f);
		shapeRender.filledCircle(x, y, radius, segments, style);
		shapeRender.end();
		stage.getSpriteBatch().begin();
	}
	
	/** 填充矩形 **/ 
	public static void renderFilledRect(Stage stage, float r,float g,float b,float a, float x, float y, float width, float height)
	{
		stage.getSpriteBatch().end();
		GLCommon gl = Gdx.gl;
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE ,GL10.GL_ONE_MINUS_SRC_ALPHA);
		stage.getCamera().update();
		shapeRender.setProjectionMatrix(stage.getCamera().combined);
		shapeRender.begin(FDShapeRender.ShapeType.FilledRectangle);
		shapeRender.setColor(r, g, b, a);
		shapeRender.filledRect(x, y, width, height);
		shapeRender.end();
		stage.getSpriteBatch().begin();
	}
	
	/**
	 * The field is static, so disposing it here removes the renderer for every caller; the null
	 * check makes repeated calls do nothing.
	 */
	public void destory(){
		if(shapeRender != null){
			shapeRender.dispose();
			shapeRender = null;
		}
	}
}
