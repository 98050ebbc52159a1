package com.dorrodor.chudian.utils;

import android.graphics.Bitmap;

public class FastBlur {

    /**
     * Box-blurs the bitmap (three passes, close to a gaussian) with the radius. With
     * canReuseInBitmap the given bitmap is blurred in place, otherwise a copy; the blurred one is
     * returned.
     */
    public static Bitmap fastBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            blur(pix, w, h, 1, w, radius);
            blur(pix, h, w, w, 1, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One running-sum pass over each of the lines lines of length len; step moves along a line,
     * lineStep to the next line.
     */
    private static void blur(int[] pix, int len, int lines, int step, int lineStep, int r) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) line[i] = pix[base + i * step];
            long[] sum = new long[4];
            int n = 0;
            for (int k = 0; k <= Math.min(len - 1, r); k++, n++) add(sum, line[k], 1);
            for (int i = 0; i < len; i++) {
                pix[base + i * step] = (int) (sum[0] / n) << 24 | (int) (sum[1] / n) << 16 | (int) (sum[2] / n) << 8 | (int) (sum[3] / n);
                if (i + r + 1 < len) { add(sum, line[i + r + 1], 1); n++; }
                if (i - r >= 0) { add(sum, line[i - r], -1); n--; }
            }
        }
    }

    private static void add(long[] sum, int c, int sign) {
        sum[0] += sign * (c >>> 24); sum[1] += sign * ((c >> 16) & 0xff); sum[2] += sign * ((c >> 8) & 0xff); sum[3] += sign * (c & 0xff);
    }
}
