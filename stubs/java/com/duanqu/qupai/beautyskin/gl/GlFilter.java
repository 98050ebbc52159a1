/* Stand-in for Qupai's GlFilter: the beauty filter's shader sources; the stand-in has none. */
package com.duanqu.qupai.beautyskin.gl;

public class GlFilter {
    public static String getStandardVertShader() { return ""; }
    public static String getStandardFragShader() { return ""; }
    public static String getVertexShaderForOptimizedBlurOfRadius(int radius, float sigma) { return ""; }
    public static String getFragmentShaderForOptimizedBlurOfRadius(int radius, float sigma) { return ""; }
    public static String getBeautySkinningVertShader() { return ""; }
    public static String getBeautySkinningFragShader() { return ""; }
}
