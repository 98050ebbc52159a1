/*
 * A static bridge to native functions that set up, feed, flush and close an MP3 encoder; only
 * initDefault has a Java body.
 */
package com.dorrodor.chudian.module.media;

public class SimpleLame {

    public static void initDefault(int inChannel, int outSampleRate, int outBitRate, int quality){
        // Uses the input channel count as the output channel count too.
        init(inChannel, outSampleRate, outBitRate, inChannel, quality);
    }

    public static native void init(int inChannel, int outSampleRate, int outBitRate, int outChannel,  int quality);

    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();
}
