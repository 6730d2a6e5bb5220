// Stands in for the AppBrain SDK's ad colors (com.appbrain.layout.AppStyle), with default values.
package com.appbrain.layout;

public class AppStyle {
  /** Index into LayoutUtils.variants. */
  public int variant;
  public int textColor = 0xFF333333;
  public int backgroundTop = 0xFFFFFFFF;
  public int backgroundBottom = 0xFFE4E4E4;
  public int gradientStart = 0xFF8CC43C;
  public int gradientEnd = 0xFF598E10;
  public int borderColor = 0xFF598E10;
  public int paintColor = 0x33FFFFFF;
}
