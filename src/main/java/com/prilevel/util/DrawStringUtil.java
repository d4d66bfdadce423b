/*
 * Measures and draws text with a BitmapFont into a SpriteBatch: single strings anchored at a
 * corner or centred in a box, rows of words, and arrays of words wrapped to a width w. The wrap
 * methods walk the words once, tracking where the next word would end on the current line; when a
 * word overflows they draw the pending words as a line and move the y position down by the first
 * word's height plus a line gap, returning the total height used. The getHeight methods repeat the
 * line counting without drawing, with their own gap and overflow rules.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DrawStringUtil {
	/**
	 * Treats y as the bottom of the text: BitmapFont.draw puts the top of the text at y, so the
	 * position is raised by the measured height, which is returned so callers can stack lines.
	 */
	public static float drawLeft(BitmapFont font ,SpriteBatch canvas ,float x ,float y ,CharSequence seq){
		TextBounds box = font.getBounds(seq);
		font.draw(canvas, seq,x, y + box.height);
		return box.height;
	}
	/**
	 * Leaves y as the top of the text and returns the height for stepping to the next line.
	 */
	public static float drawLeft_down(BitmapFont font ,SpriteBatch canvas ,float x ,float y ,CharSequence seq){
		TextBounds box = font.getBounds(seq);
		font.draw(canvas, seq,x, y);
		return box.height;
	}
	/**
	 * Lays the strings out left to right from x, each starting after the previous one's width plus
	 * space, e.g. widths 20 and 30 with space 5 put them at x and x+25.
	 */
	public static void drawString_alginLeft(BitmapFont font ,SpriteBatch canvas ,final float x , final float y ,final float space,final String[] ss ){
		float width = 0 ;
		for(int i = 0 ;i< ss.length;i++){
			font.draw(canvas, ss[i], x+ width , y);
			TextBounds tb = font.getBounds(ss[i]);
			width = width + tb.width + space;
			
		}
	}
	public static void drawString_mid(BitmapFont font ,SpriteBatch canvas ,final float x , final float y ,final float w,final float h, final CharSequence ss ){
		float centerX ,centerY;
		TextBounds tb = font.getBounds(ss);
		centerX = (w - tb.width )/2+x ;
		// Centres the text in the w by h box at (x, y): w 100, h 40 and text 60 by 10 give x+20,
		// y+25, so the text spans y+15 to y+25 around the middle y+20.
		centerY = (tb.height +h)/2 +y;
		font.draw(canvas, ss, centerX ,centerY);
	}
	/**
	 * Centres a row of words in width w from x with a fixed gap of 5: the first pass sums widths
	 * and gaps, e.g. widths 20 and 30 in w 100 give 55 and a start at x+22.5.
	 */
	public static void drawString_mid(BitmapFont font ,SpriteBatch canvas ,final float x , final float y ,final float w ,final String[] ss){
		float centerX = 0 ,spaceX = 5 ;
		float width = 0 ; //info的宽度
		for(int i = 0 ;i<ss.length;i++){
			TextBounds tb = font.getBounds(ss[i]);
			width += tb.width;
		}
		width += spaceX*(ss.length-1);
		centerX = (w - width)/2;
		float offset = 0 ;
		for(int i = 0 ;i< ss.length;i++){
			font.draw(canvas, ss[i], x + offset + centerX, y);
			TextBounds tb = font.getBounds(ss[i]);
			offset = spaceX + (tb.width + offset);
		}
	}
	/**
	 * Wraps words into lines at most w wide and centres each line in w; lines go downwards from y,
	 * each spaceY plus the first word's height below the last. Returns the total height, or 0 for
	 * an empty array.
	 */
	public static float drawWrap_mid(BitmapFont font ,SpriteBatch canvas ,final float x , final float y ,final float w,float spaceY ,final String[] ss){
		float width = 0 , height = 0;
		float space = 6 ;
		float line = 0 ,wordlen = 0;
		int wordcount = 0 ;
		float result = 0 ;
		for( int i = 0 ;i < ss.length ;i++){
			line += font.getBounds(ss[i]).width;
			// wordlen is where this word would end if appended to the current line; width holds
			// the previous word's end plus a gap of 6.
			wordlen = width + font.getBounds(ss[i]).width; 
			
			if(wordlen <= w){
				wordcount ++;
				// The last word fits, so words i-wordcount+1 to i are drawn as the final line,
				// centred by its full extent wordlen, and result takes the height including that
				// line.
				if( i == ss.length-1){
					float current = (w - wordlen) / 2 ;
					
					for( int j = i-wordcount+1 ;j<i+1;j++){
						font.draw(canvas, ss[j], x+current, y-height);
						current = current + font.getBounds(ss[j]).width + space;
					}
					result = font.getBounds(ss[0]).height + height + spaceY;
					height = result;
				}
			}else if( wordcount > 0 && wordlen-w >= wordcount*(space-space)){
				float fill = line - font.getBounds(ss[i]).width;
				float addspace = (w - fill)/(wordcount-1);
				float current = (w - fill)/2 - space*(wordcount-1)/2 ;
				for( int j = i-wordcount;j<i;j++){
					font.draw(canvas, ss[j], x+current, y-height);
					current = current + font.getBounds(ss[j]).width + space;
				}
				height = spaceY + (font.getBounds(ss[0]).height + height);
				wordlen = 0;
				line = 0;
				// Stepping i back makes the overflowing word the first word of the next line on
				// the following pass.
				i--;
				wordcount = 0;
			}else{
				float addspace = (w - line)/wordcount;
				float current = (w - line)/2 - space*(wordcount-1)/2 ;
				for( int j = i-wordcount;j<i+1;j++){
					font.draw(canvas, ss[j], x+current, y-height);
					current = current + font.getBounds(ss[j]).width + addspace;
				}
				height = spaceY + (font.getBounds(ss[0]).height + height);
				// Only when this word is the last one does the running height become the result.
				if(i ==ss.length-1){
					wordcount = 0;
					line = 0;
					wordlen = 0;
					result = height;
				}else{
					wordlen = 0;
					wordcount = 0;
					line = 0;
				}
			}
			// After a line is drawn wordlen is 0, so the next word is measured from 6 instead of
			// 0.
			width = space + wordlen;
		}
		return result;
	}
	/**
	 * Adds each width plus a gap of 6, then removes two gaps, e.g. widths 20 and 30 give
	 * 20+6+30+6-12 = 44.
	 */
	public static float getWidth(BitmapFont font ,final String[] ss){
		float width = 0 ;
		float space = 6;
		for(int i = 0 ;i< ss.length;i++){
			TextBounds tb = font.getBounds(ss[i]);
			width = width + tb.width + space;
		}
		return width-2*space;
		
	}
	public static float getWidth_avg(){
		return 0 ;
		
	}
	/*
	 * 自动对齐 : 位置对齐 ，字符填充对齐
	 */
	public static float drawWrapped_autoSpan(BitmapFont font ,SpriteBatch canvas ,final float x , final float y ,final float w, final String[] ss){
		float width = 0 , height = 0;
		float space  = 6 ;
		float line = 0 ,wordlen = 0;
		int wordcount = 0 ;
		float result = 0 ;
		for( int i = 0 ;i < ss.length ;i++){
			line += font.getBounds(ss[i]).width;
			wordlen = width + font.getBounds(ss[i]).width; 
			
			if(wordlen <= w){
				wordcount ++;
				if( i == ss.length-1){
					float current = 0;
					
					for( int j = i-wordcount+1 ;j<i+1;j++){
						font.draw(canvas, ss[j], x+current, y-height);
						current = current + font.getBounds(ss[j]).width + space;
					}
					result = 10 + (height + font.getBounds(ss[0]).height);
					height = result;
				}
			}else if( wordcount > 0 && wordlen-w >= wordcount*(space-space)){
				// The spare width w minus the pending words' widths is split into equal gaps, e.g.
				// w 100 with two pending words of 40 gives a gap of 20, placing them at x and x+60
				// so the second ends at x+100.
				float addspace = (w - (line - font.getBounds(ss[i]).width)) / (wordcount-1);
				float current = 0 ;
				for( int j = i-wordcount;j<i;j++){
					font.draw(canvas, ss[j], x+current, y-height);
					current = current + font.getBounds(ss[j]).width + addspace;
				}
				height = 10 + (font.getBounds(ss[0]).height + height);
				wordlen = 0;
				line = 0;
				i--;
				wordcount = 0;
			}else{
				float addspace = (w - line)/wordcount;
				float current = 0 ;
				for( int j = i-wordcount;j<i+1;j++){
					font.draw(canvas, ss[j], x+current, y-height);
					current = current + font.getBounds(ss[j]).width + addspace;
				}
				height = font.getBounds(ss[0]).height + height + 10;
				if(i ==ss.length-1){
					wordcount = 0;
					line = 0;
					wordlen = 0;
					result = height;
				}else{
					wordlen = 0;
					wordcount = 0;
					line = 0;
				}
			}
			width = space + wordlen;
		}
		return result;
		
	}
	/**
	 * Like drawWrapped_autoSpan, but the line step is lineSpace plus the first word's height, and
	 * lines closed by an overflow are drawn from x with gaps of 6.
	 */
	public static float drawWrapped_autoSpan_ex(BitmapFont font ,SpriteBatch canvas ,final float x , final float y ,final float w,final float lineSpace, final String[] ss){
		float width = 0 , height = 0;
		float space = 6 ;
		float line = 0 ,wordlen = 0;
		int wordcount = 0 ;
		float result = 0 ;
		for( int i = 0 ;i < ss.length ;i++){
			line += font.getBounds(ss[i]).width;
			wordlen = width + font.getBounds(ss[i]).width; 
			
			if(wordlen <= w){
				wordcount ++;
				if( i == ss.length-1){
					float current = 0;
					
					for( int j = i-wordcount+1 ;j<i+1;j++){
						font.draw(canvas, ss[j], x+current, y-height);
						current = current + font.getBounds(ss[j]).width + space;
					}
					result = font.getBounds(ss[0]).height+height+ lineSpace;
					height = result;
				}
			}else if( wordcount > 0 && wordlen-w >= wordcount*(space-space)){
				float addspace = (w - (line - font.getBounds(ss[i]).width)) / (wordcount-1);
				float current = 0 ;
				for( int j = i-wordcount;j<i;j++){
					font.draw(canvas, ss[j], x+current, y-height);
					current = current + font.getBounds(ss[j]).width + space;
				}
				height = lineSpace+(font.getBounds(ss[0]).height+height);
				wordlen = 0;
				line = 0;
				i--;
				wordcount = 0;
			}else{
				float addspace = (w - line)/wordcount;
				float current = 0 ;
				for( int j = i-wordcount;j<i+1;j++){
					font.draw(canvas, ss[j], x+current, y-height);
					current = current + font.getBounds(ss[j]).width + addspace;
				}
				height = lineSpace+(font.getBounds(ss[0]).height+height);
				if(i ==ss.length-1){
					wordcount = 0;
					line = 0;
					wordlen = 0;
					result = height;
				}else{
					wordlen = 0;
					wordcount = 0;
					line = 0;
				}
			}
			width = space + wordlen;
		}
		return result;
		
	}
	/**
	 * Returns the height the wrapping of ss would take in width w without drawing, each line being
	 * the first word's height plus lineSpace; words are measured with a gap of 10.
	 */
	public static float getHeight_autoSpan(BitmapFont font ,final float w, final float lineSpace, final String[] ss){
		float height = 0;
		int wordcount = 0 ;
		float width = 0 , lineHeight = 0 ;
		for( int i = 0 ;i < ss.length ;i++){
			float wordlen = width + font.getBounds(ss[i]).width ;
			if(wordlen <= w){
				wordcount ++;
				if( i == ss.length-1){
					height = font.getBounds(ss[0]).height+lineHeight+lineSpace;
					lineHeight = height ;
				}
			}else if( wordcount > 0 && wordlen-w >= wordcount*(10f-6f)){
				i--;
				lineHeight = lineSpace+(font.getBounds(ss[0]).height+lineHeight);
				wordcount = 0;
				wordlen = 0;
			}else{
				lineHeight = font.getBounds(ss[0]).height+lineHeight+lineSpace;
				if(i ==ss.length-1){
					height = lineHeight;
					wordcount = 0;
					wordlen = 0;
				}else{
					wordcount = 0;
					wordlen = 0;
				}
			}
			// After a closed line wordlen is 0, so the next word is measured from 10.
			width = wordlen + 10;
		}
		return height;
		
	}
	/**
	 * Same as getHeight_autoSpan, except a word moves to a new line only when it overflows by at
	 * least 8 per pending word.
	 */
	public static float getHeight_autoSpan_ex(BitmapFont font ,final float w, final float lineSpace, final String[] ss){
		float height = 0;
		int wordcount = 0 ;
		float width = 0 , lineHeight = 0 ;
		for( int i = 0 ;i < ss.length ;i++){
			float wordlen = width + font.getBounds(ss[i]).width ;
			if(wordlen <= w){
				wordcount ++;
				if( i == ss.length-1){
					height = font.getBounds(ss[0]).height+lineHeight + lineSpace ;
					lineHeight = height ;
				}
			}else if( wordcount > 0 && wordlen-w >= wordcount*(10f-2f)){
				i--;
				lineHeight = lineSpace+(font.getBounds(ss[0]).height+lineHeight);
				wordcount = 0;
				wordlen = 0;
			}else{
				lineHeight = font.getBounds(ss[0]).height + lineHeight+ lineSpace ;
				if(i ==ss.length-1){
					height = lineHeight;
					wordcount = 0;
					wordlen = 0;
				}else{
					wordcount = 0;
					wordlen = 0;
				}
			}
			width = wordlen + 10;
		}
		return height;
		
	}
}
