/*
 * Declares a Dialog subclass with a protected constructor and an empty nested Builder.
 */
package com.dorrodor.chudian.widget;

import android.app.Dialog;

/**
 * 自定义AlertDialog
 */
public class CustomerAlertDialog extends Dialog {
    protected CustomerAlertDialog() {
        super(null);
    }

    public static class Builder {

    }


}
