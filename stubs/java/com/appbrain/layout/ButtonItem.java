// Stands in for the AppBrain SDK's ad item with an action button (com.appbrain.layout.ButtonItem).
package com.appbrain.layout;

import cmn.DisplayUnits;

public class ButtonItem extends AppItem {
  public String buttonText;
  /** Height in pixels that the button gradients span. */
  public int height = DisplayUnits.toPxInt(36);
}
