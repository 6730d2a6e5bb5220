// Stands in for the AppBrain SDK's ad action button (cmn.ActionButton): a Button.
package cmn;

import android.content.Context;
import android.widget.Button;

public class ActionButton extends Button {
  public ActionButton(Context context) {
    super(context);
  }
}
