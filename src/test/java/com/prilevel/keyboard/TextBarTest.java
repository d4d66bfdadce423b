package com.prilevel.keyboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The create-role name field: too long a name is refused and reported; the text is never null. */
public class TextBarTest {

	@Test
	public void tooLongANameCallsOverAndKeepsTheName() {
		TextBar bar = new TextBar(315, 280, 300, 60, null);
		final int[] over = { 0 };
		bar.setListerner(new TextBar.TextBarListener() {
			@Override
			public void over() {
				over[0]++;
			}
		});
		assertEquals("", bar.getText());
		for (int i = 0; i < TextBar.maxLength + 1; i++)
			bar.append((char) ('A' + i));
		assertEquals("ABCDEFGHIJ", bar.getText());
		assertEquals(1, over[0]);

		bar.delete();
		bar.append('Z');
		assertEquals("ABCDEFGHIZ", bar.getText());
		assertEquals(1, over[0]);
	}

	@Test
	public void deletingPastTheStartLeavesAnEmptyName() {
		TextBar bar = new TextBar(315, 280, 300, 60, null);
		bar.append('A');
		bar.delete();
		bar.delete();
		assertEquals("", bar.getText());
	}
}
