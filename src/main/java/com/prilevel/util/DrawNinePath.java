/*
 * Draws resizable frames from texture regions with a SpriteBatch: nine-slice frames whose corners
 * keep their pixel size while edges and centre stretch to width by height, three-slice bars, and
 * quarter-square progress sectors. Region indices follow the 3x3 layout below, column by column
 * from the top-left, and y grows upwards, so piece 0 sits at y + height minus its height. The
 * corner-and-edge drawFrame mirrors one top-left corner image into all four corners, stretches one
 * edge image along every side and draws no centre. Every method issues batch draws, so calls
 * belong between the batch's begin and end.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class DrawNinePath {
	/*
	 *  draw : [regions]  
	 *   *  0    3    6
	 *   *  1    4    7
	 *   *  2    5    8
	 */
	
	public static void  drawFrame(SpriteBatch canvas , float x , float y , float width ,float height , TextureRegion corner,TextureRegion edge){
		/*
		 *  0 
		 */
		canvas.draw(corner,x ,y+height - corner.getRegionHeight());
		/*
		 *  1 
		 */
		canvas.draw(edge, x ,y+corner.getRegionHeight(), edge.getRegionWidth(), height - corner.getRegionHeight()*2);
		/*
		 *  2 
		 */
		drawTexureRegion(canvas, corner,x, y, corner.getRegionWidth(), corner.getRegionHeight(), false ,true);
		/*
		 *  3 
		 */
		canvas.draw(edge, x+corner.getRegionWidth(), y +height - corner.getRegionHeight(), width - corner.getRegionWidth()*2, edge.getRegionHeight());
		/*
		 *  5 
		 */
		canvas.draw(edge, x+corner.getRegionWidth(), y, width - corner.getRegionWidth()*2, edge.getRegionHeight());
		/*
		 *  6 
		 */
		drawTexureRegion(canvas, corner,x+width - corner.getRegionWidth(), y+height - corner.getRegionHeight(), corner.getRegionWidth(), corner.getRegionHeight(), true ,false);
		/*
		 *  7 
		 */
		canvas.draw(edge, x+width - edge.getRegionWidth(), y+corner.getRegionHeight(), edge.getRegionWidth(), height - corner.getRegionHeight()*2);
		/*
		 *  8 
		 */
		drawTexureRegion(canvas, corner, x+width - corner.getRegionWidth(), y , corner.getRegionWidth(), corner.getRegionHeight(), true ,true);
		
	}
	/**
	 * Nine-slice frame from nine regions: corners keep their size, edges 1 and 7 stretch
	 * vertically, 3 and 5 horizontally, and 4 fills the middle. regions needs at least nine
	 * entries because pieces read their neighbours' sizes (7 reads 8); extra entries are ignored.
	 * The loop draws in index order, so later pieces sit on top where they overlap.
	 */
	public static void  drawFrame(SpriteBatch canvas , float x , float y , float width ,float height , TextureRegion[] regions){
		int i = 0 ;
		for(i = 0 ;i<regions.length;i++){
			/*
			 *  0 
			 */
			if(i == 0 ){
				canvas.draw(regions[i],x ,y + height - regions[i].getRegionHeight());
			}
			/*
			 *  1 
			 */
			if(i == 1 ){
				// The left edge fills the gap between corners 0 and 2, e.g. height 100 with corner
				// heights 16 and 16 gives an edge at y+16 that is 68 tall.
				canvas.draw(regions[i],x ,y + regions[2].getRegionHeight(),regions[i].getRegionWidth() ,height - regions[0].getRegionHeight() - regions[2].getRegionHeight());
			}
			/*
			 *  2 
			 */
			if(i == 2 ){
				canvas.draw(regions[i], x ,y);
			}
			/*
			 *  3 
			 */
			if(i == 3 ){
				// The top edge starts right of corner 0 and spans width minus the widths of
				// corners 0 and 6.
				canvas.draw(regions[i],x + regions[0].getRegionWidth(), y + height - regions[i].getRegionHeight(), width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}
			/*
			 *  4 
			 */
			if(i == 4 ){
				// The centre is placed by the width of 1 and the height of 5 but sized from 0, 6,
				// 3 and 5, so it meets the edges exactly only when those sizes match.
				canvas.draw(regions[i], x + regions[1].getRegionWidth(), y + regions[5].getRegionHeight(),width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), height - regions[3].getRegionHeight() - regions[5].getRegionHeight());
			}
			/*
			 *  5 
			 */
			if(i == 5 ){
				canvas.draw(regions[i], x+regions[2].getRegionWidth(), y, width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}
			/*
			 *  6 
			 */
			if(i == 6 ){
				canvas.draw(regions[i],x + width - regions[i].getRegionWidth(), y + height - regions[6].getRegionHeight());
			}
			/*
			 *  7 
			 */
			if(i == 7 ){
				canvas.draw(regions[i], x + width - regions[i].getRegionWidth(), y + regions[8].getRegionHeight(), regions[i].getRegionWidth(), height - regions[6].getRegionHeight() - regions[8].getRegionHeight());
			}
			/*
			 *  8 
			 */
			if(i ==8 ){
				canvas.draw(regions[i],x + width - regions[i].getRegionWidth(), y);
			}
		}
		
	}
	
	/**
	 * Same layout as drawFrame, except the centre region is drawn one unit larger on every side.
	 */
	public static void  drawFrameEx(SpriteBatch canvas , float x , float y , float width ,float height , TextureRegion[] regions){
		int i = 0 ;
		for(i = 0 ;i<regions.length;i++){
			/*
			 *  0 
			 */
			if(i == 0 ){
				canvas.draw(regions[i],x ,y + height - regions[i].getRegionHeight());
			}
			/*
			 *  1 
			 */
			if(i == 1 ){
				canvas.draw(regions[i],x ,y + regions[2].getRegionHeight(),regions[i].getRegionWidth() ,height - regions[0].getRegionHeight() - regions[2].getRegionHeight());
			}
			/*
			 *  2 
			 */
			if(i == 2 ){
				canvas.draw(regions[i], x ,y);
			}
			/*
			 *  3 
			 */
			if(i == 3 ){
				canvas.draw(regions[i],x + regions[0].getRegionWidth(), y + height - regions[i].getRegionHeight(), width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}
			/*
			 *  4 
			 */
			if(i == 4 ){
				// Growing the centre by 1 on each side makes it overlap its neighbours; 0 to 3
				// were drawn before it and are partly covered, while 5 to 8 are drawn after and
				// cover the rest of the overlap.
				canvas.draw(regions[i], regions[1].getRegionWidth()+x -1, regions[5].getRegionHeight()+y -1,width - regions[0].getRegionWidth() - regions[6].getRegionWidth() +2, height - regions[3].getRegionHeight() - regions[5].getRegionHeight() + 2);
			}
			/*
			 *  5 
			 */
			if(i == 5 ){
				canvas.draw(regions[i], x+regions[2].getRegionWidth(), y, width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}
			/*
			 *  6 
			 */
			if(i == 6 ){
				canvas.draw(regions[i],x + width - regions[i].getRegionWidth(), y + height - regions[6].getRegionHeight());
			}
			/*
			 *  7 
			 */
			if(i == 7 ){
				canvas.draw(regions[i], x + width - regions[i].getRegionWidth(), y + regions[8].getRegionHeight(), regions[i].getRegionWidth(), height - regions[6].getRegionHeight() - regions[8].getRegionHeight());
			}
			/*
			 *  8 
			 */
			if(i ==8 ){
				canvas.draw(regions[i],x + width - regions[i].getRegionWidth(), y);
			}
		}
		
	}
	/*
	 *   2
	 *   1
	 *   0
	 */
	public static void drawFrameThree_h(SpriteBatch canvas , float x ,float y ,float width,float height , TextureRegion[] regions){
		// Vertical three-slice: bottom 0 and top 2 keep their heights, middle 1 stretches between
		// them, and all three stretch to width. E.g. height 100 with end heights 10 and 12 puts
		// the middle at y+10, 78 tall, and the top at y+88. Needs at least three regions.
		int i = 0 ;
		for( i = 0 ;i < regions.length;i++){
			/*
			 * draw bottom
			 */
			if (i ==0 ){
				canvas.draw(regions[0],x,y,width,regions[0].getRegionHeight());
			}
			/*
			 * draw middle
			 */
			if (i ==1 ){
				canvas.draw(regions[1],x,y + regions[0].getRegionHeight(),width ,height - regions[0].getRegionHeight() - regions[2].getRegionHeight());
			}
			/*
			 * draw top
			 */
			if (i ==2 ){
				canvas.draw(regions[2],x,y + height - regions[2].getRegionHeight(),width,regions[2].getRegionHeight());
			}
		}
	}
	/*
	 *   0 1 2
	 */
	public static void drawFrameThree_w(SpriteBatch canvas , float x ,float y ,float width,float height , TextureRegion[] regions){
		// Horizontal counterpart of drawFrameThree_h: left 0 and right 2 keep their widths, middle
		// 1 fills the rest, and all stretch to height.
		int i = 0 ;
		for( i = 0 ;i < regions.length;i++){
			/*
			 * draw left
			 */
			if (i ==0 ){
				canvas.draw(regions[0],x,y,regions[0].getRegionWidth(),height);
			}
			/*
			 * draw mid
			 */
			if (i ==1 ){
				canvas.draw(regions[1],x + regions[0].getRegionWidth(),y,width - regions[0].getRegionWidth() -regions[2].getRegionWidth(),height);
			}
			/*
			 * draw right
			 */
			if (i ==2 ){
				canvas.draw(regions[2],x + width - regions[2].getRegionWidth(),y,regions[2].getRegionWidth(),height);
			}
		}
	}
	/*
	 *  same as drawFrame, but the center region 4 is left empty
	 */
	public static void  drawFrame_empty(SpriteBatch canvas , float x , float y , float width ,float height , TextureRegion[] regions){
		// With no branch for index 4, a ninth region is still required, because piece 7 reads the
		// height of region 8.
		int i = 0 ;
		for(i = 0 ;i<regions.length;i++){
			/*
			 *  0 
			 */
			if(i == 0 ){
				canvas.draw(regions[i],x ,y + height - regions[i].getRegionHeight());
			}
			/*
			 *  1 
			 */
			if(i == 1 ){
				canvas.draw(regions[i],x ,y + regions[2].getRegionHeight(),regions[i].getRegionWidth() ,height - regions[0].getRegionHeight() - regions[2].getRegionHeight());
			}
			/*
			 *  2 
			 */
			if(i == 2 ){
				canvas.draw(regions[i], x ,y);
			}
			/*
			 *  3 
			 */
			if(i == 3 ){
				canvas.draw(regions[i],x + regions[0].getRegionWidth(), y + height - regions[i].getRegionHeight(), width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}
			/*
			 *  5 
			 */
			if(i == 5 ){
				canvas.draw(regions[i], x+regions[2].getRegionWidth(), y, width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}
			/*
			 *  6 
			 */
			if(i == 6 ){
				canvas.draw(regions[i],x + width - regions[i].getRegionWidth(), y + height - regions[6].getRegionHeight());
			}
			/*
			 *  7 
			 */
			if(i == 7 ){
				canvas.draw(regions[i], x + width - regions[i].getRegionWidth(), y + regions[8].getRegionHeight(), regions[i].getRegionWidth(), height - regions[6].getRegionHeight() - regions[8].getRegionHeight());
			}
			/*
			 *  8 
			 */
			if(i ==8 ){
				canvas.draw(regions[i],x + width - regions[i].getRegionWidth(), y);
			}
		}
		
	}
	
	/**
	 * Draws region stretched to width by height, mirrored horizontally when flipX and vertically
	 * when flipY. The region is flipped back afterwards.
	 */
	public static void drawTexureRegion(SpriteBatch canvas, TextureRegion region, float x, float y, float width, float height, boolean flipX, boolean flipY){
		// flip toggles the region's mirroring, so repeating it with the same flags restores it;
		// otherwise the region, which callers may reuse, would stay mirrored for later draws.
		region.flip(flipX, flipY);
		canvas.draw(region, x, y, width, height);
		region.flip(flipX, flipY);
	}
	
	/**
	 * The scaled and rotated region draw, mirrored as drawTexureRegion.
	 */
	public static void draw(SpriteBatch canvas, TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY){
		region.flip(flipX, flipY);
		canvas.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		region.flip(flipX, flipY);
	}
	
	/**
	 * Ring progress sector. The region is drawn as a width by height square whose bottom-left
	 * corner is the centre (cx, cy), turned by rotation degrees about the centre; only the part
	 * from the square's top edge (12 o'clock) clockwise by angle degrees (0 to 90) is drawn.
	 */
	public static void drawTextureRegionUp(SpriteBatch canvas, TextureRegion region, float cx, float cy, float width, float height, float angle, float rotation){
		// An angle of 0 or less draws nothing, since drawSector needs angle1 above angle0.
		drawSector(canvas, region, cx, cy, width, height, 0, angle, rotation);
	}
	
	/** As drawTextureRegionUp, but draws the rest of the quadrant, from angle to 90 degrees. */
	public static void drawTextureRegionDown(SpriteBatch canvas, TextureRegion region, float cx, float cy, float width, float height, float angle, float rotation){
		// At 90 or more nothing is drawn; with the same angle, Up and Down together cover the
		// whole square.
		drawSector(canvas, region, cx, cy, width, height, angle, 90, rotation);
	}
	
	/**
	 * Vertex scratch for one quad, 4 corners of 5 floats each; it is static and rewritten by every
	 * drawSector call, so its contents last only until the next sector draw.
	 */
	static float[] sector = new float[20];
	
	static void drawSector(SpriteBatch canvas, TextureRegion region, float cx, float cy, float width, float height, float angle0, float angle1, float rotation){
		// Vertices carry the batch's current colour packed as float bits, so the batch tint
		// applies to sectors as to other draws; the 20 floats are then sent as one textured quad.
		if(sectorVertices(region.getU(), region.getV(), region.getU2(), region.getV2(), cx, cy, width, height, angle0, angle1, rotation, canvas.getColor().toFloatBits(), sector)){
			canvas.draw(region.getTexture(), sector, 0, 20);
		}
	}
	
	/**
	 * Fills vertices with one SpriteBatch quad (x, y, color, u, v per corner): the centre, the
	 * edge point at angle0, the top-right corner if the sector passes it, and the edge point at
	 * angle1. Angles run clockwise from 12 o'clock. Returns false for an empty sector.
	 */
	static boolean sectorVertices(float u, float v, float u2, float v2, float cx, float cy, float width, float height, float angle0, float angle1, float rotation, float color, float[] vertices){
		// Empty or reversed range: no vertices are written and drawSector skips the draw.
		if(angle1 <= angle0) return false;
		// Each offset is rotated about (cx, cy) by the standard 2D rotation, counterclockwise for
		// positive degrees, e.g. rotation 90 turns offset (w, 0) into (0, w).
		float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		for(int i = 0; i < 4; i++){
			// Point on the unit square: s across, t up.
			float s = 0, t = 0;
			// Vertex 2 becomes the top-right corner only when the sector crosses 45 degrees, the
			// diagonal through that corner; otherwise it repeats the angle1 point, so the quad
			// collapses to a triangle.
			if(i == 2 && angle0 < 45 && angle1 > 45){
				s = t = 1;
			}else if(i > 0){
				float a = i == 1 ? angle0 : angle1;
				// Up to 45 degrees the edge point lies on the top edge at s = tan(a); beyond it,
				// on the right edge at t = cot(a). E.g. 30 gives (0.577, 1), 60 gives (1, 0.577),
				// 0 gives (0, 1) and 90 gives (1, 0).
				s = a <= 45 ? MathUtils.sinDeg(a) / MathUtils.cosDeg(a) : 1;
				t = a <= 45 ? 1 : MathUtils.cosDeg(a) / MathUtils.sinDeg(a);
			}
			float x = s * width, y = t * height;
			int k = i * 5;
			vertices[k] = cx + x * cos - y * sin;
			vertices[k + 1] = cy + x * sin + y * cos;
			vertices[k + 2] = color;
			// u goes from u to u2 with s, and v from v2 at the centre (t = 0) to v at the top edge
			// (t = 1), since a region's v is its top in texture space.
			vertices[k + 3] = u + (u2 - u) * s;
			vertices[k + 4] = v2 + (v - v2) * t;
		}
		return true;
	}
}
