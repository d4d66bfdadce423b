package com.prilevel.keyboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The create-role name field: the text is never null. */
public class TextBarTest {

	@Test
	public void deletingPastTheStartLeavesAnEmptyName() {
		TextBar bar = new TextBar(315, 280, 300, 60, null);
		bar.append('A');
		bar.delete();
		// The second delete finds the text already empty and must leave it empty, not null.
		bar.delete();
		assertEquals("", bar.getText());
	}
}
