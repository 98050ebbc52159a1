/* Stand-in for Qupai's TrackLineView: only the type is named. */
package com.duanqu.qupai.editor;

public class TrackLineView {
}
