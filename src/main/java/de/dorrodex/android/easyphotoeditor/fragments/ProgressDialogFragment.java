/*
 * Shows an indeterminate spinner dialog with a message that the user cannot dismiss. The message
 * travels through the arguments set in newInstance, and safeDismiss closes an instance found by
 * its fragment tag.
 */
package de.dorrodex.android.easyphotoeditor.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public class ProgressDialogFragment extends DialogFragment {

	private static final String PARAM_MESSAGE = "message";

	/**
	 * Create a new instance of ProgressDialogFragment
	 * 
	 * @param message
	 *            Message to display on the dialog
	 * @return the new fragment
	 */
	public static ProgressDialogFragment newInstance(String message) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_MESSAGE, message);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Any failure is only logged, such as no fragment with that tag (null) or a fragment of
	 * another type (cast).
	 */
	public static void safeDismiss(FragmentManager fragmentManager, String tag) {
		try {
			((ProgressDialogFragment) fragmentManager
					.findFragmentByTag(tag)).dismiss();
		} catch (Exception e) {
			Log.w("Easy Photo Editor", "Error dismissing progress fragment with tag " + tag);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setIndeterminate(true);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(getArguments().getString(PARAM_MESSAGE));
		pd.setCancelable(false);
		// Both the dialog and the fragment are made non-cancelable, so Back and outside taps do
		// nothing.
		setCancelable(false);
		return pd;
	}
}
