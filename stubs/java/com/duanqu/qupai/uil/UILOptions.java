/* Stand-in for Qupai's UILOptions: Universal Image Loader options for local images. */
package com.duanqu.qupai.uil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class UILOptions {
    public static final DisplayImageOptions LOCAL = new DisplayImageOptions.Builder().cacheInMemory(true).build();
}
