/*
 * Declares HardwareMenu as a PopupWindow subclass with no members of its own.
 */
package com.dorrodor.chudian.module.general;

import android.widget.PopupWindow;

public class HardwareMenu extends PopupWindow {

}
