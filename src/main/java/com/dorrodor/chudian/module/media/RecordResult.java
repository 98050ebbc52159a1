/*
 * Reads a path and a thumbnail array from the Bundle extra stored in a result Intent.
 */
package com.dorrodor.chudian.module.media;

import android.content.Intent;
import android.os.Bundle;

public class RecordResult {

    private final Bundle bundle;

    public RecordResult(Intent data) {
        // The bundle is read once here; both getters use it and need it to be non-null.
        bundle = data.getBundleExtra("qupai.edit.result");
    }

    public String getPath() {
        return bundle.getString("path");
    }

    public String[] getThumbnails() {
        return bundle.getStringArray("thumbnail");
    }
}
