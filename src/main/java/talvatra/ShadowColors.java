/*
 * Two black colours, one with alpha 0 and one with alpha 64.
 */
package talvatra;

import java.awt.Color;

final class ShadowColors {
  public static final Color BLACK_TRANSPARENT = GraphicsUtil.withAlpha(Color.black, 0);
  public static final Color BLACK_SHADOW = GraphicsUtil.withAlpha(Color.black, 64);
}
