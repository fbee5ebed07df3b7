/*
 * Drives a tip popup under Robolectric. Showing it with no message keeps the constructor's text,
 * and showing it with a message replaces that text. Either dismiss2 or a click on the popup's
 * first child, the close image, hides it.
 */
package com.unionpay.mobile.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipPopupTest {
	@Test
	public void showsTheMessageAndTheCloseImageDismissesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = new View(activity);
		activity.setContentView(anchor);
		TipPopup tip = new TipPopup(activity, "Card number");
		// A null message leaves the text given to the constructor in place.
		tip.show(anchor, null);
		assertEquals("Card number", tip.textView.getText().toString());
		tip.dismiss2();
		assertFalse(tip.isShowing2());

		tip.show(anchor, "Check the card number");
		assertTrue(tip.isShowing2());
		assertEquals("Check the card number", tip.textView.getText().toString());

		ViewGroup content = (ViewGroup) tip.dialog.getPopupWindow().getContentView();
		// Child 0 of the content view is the close image, and its click reaches dismiss2 through
		// CloseListener.
		content.getChildAt(0).performClick();
		assertFalse(tip.isShowing2());
	}
}
