// Stands in for the AppBrain SDK's text label (cmn.LabelView): a TextView that ends cut text with "…".
package cmn;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class LabelView extends TextView {
  public LabelView(Context context) {
    super(context);
    setEllipsize(TextUtils.TruncateAt.END);
  }
}
