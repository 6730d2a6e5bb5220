// Stands in for the Box sign-in screen (the service's OAuth login): signs in at once, no UI.
package boxstandin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Hands back a new sign-in token in the EXTRA_AUTH extra of its RESULT_OK result; BoxFiles takes
 * that token.
 */
public class BoxSignInActivity extends Activity {

	public static final String EXTRA_AUTH = "auth";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_AUTH, UUID.randomUUID().toString()));
		finish();
	}
}
