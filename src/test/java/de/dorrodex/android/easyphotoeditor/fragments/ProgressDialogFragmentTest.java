/*
 * Checks that back does not cancel ProgressDialogFragment: afterwards the same fragment still sits
 * under its tag and its dialog is still showing, and only safeDismiss with the manager and tag
 * removes it. Fragment transactions are applied on the main looper, so the looper is drained after
 * show, after back and after dismiss before anything is looked up.
 */
package de.dorrodex.android.easyphotoeditor.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogFragmentTest {

	@Test
	public void backLeavesTheSpinnerUntilItsOwnerDismissesIt() {
		FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
		ProgressDialogFragment.newInstance("Loading").show(fragments, "progress");
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialogFragment shown = (ProgressDialogFragment) fragments.findFragmentByTag("progress");
		// The back press goes to the dialog itself, the way a user's back key would reach it.
		shown.getDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, fragments.findFragmentByTag("progress"));
		assertTrue(shown.getDialog().isShowing());

		// Dismisses by tag, and after idling the tag finds no fragment.
		ProgressDialogFragment.safeDismiss(fragments, "progress");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(fragments.findFragmentByTag("progress"));
	}
}
