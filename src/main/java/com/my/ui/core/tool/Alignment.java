package com.my.ui.core.tool;

import org.apache.commons.lang3.StringUtils;

public enum Alignment {
 LEFT,LEFT_RIGHT,CENTER,CENTER_SCALE,TOP_BOTTOM, V_SHOW, V_SHOW_CENTER, V_SHOW_LEFT, V_SHOW_LEFT_RIGHT;

    /**
     * Only three names map to other constants. Any other input returns LEFT, so the rest never
     * come from fromString.
     */
    public static Alignment fromString(String alignment) {
        Alignment align = LEFT;
        if (StringUtils.equals(alignment, "CENTER")) {
            align = CENTER;
        } else if (StringUtils.equals(alignment, "V_SHOW")) {
            align = V_SHOW;
        } else if (StringUtils.equals(alignment, "V_SHOW_CENTER")) {
            align = V_SHOW_CENTER;
        }
        return align;
    }
}
