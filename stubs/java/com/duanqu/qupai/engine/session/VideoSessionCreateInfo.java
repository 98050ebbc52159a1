/* Stand-in for Qupai's VideoSessionCreateInfo: the recording settings; the stand-in record page has no camera or encoder to apply them to. */
package com.duanqu.qupai.engine.session;

public class VideoSessionCreateInfo {
    public static class Builder {
        public Builder setOutputDurationLimit(float seconds) { return this; }
        public Builder setOutputVideoBitrate(int bitrate) { return this; }
        public Builder setHasImporter(boolean hasImporter) { return this; }
        public Builder setHasEditorPage(boolean hasEditorPage) { return this; }
        public Builder setCameraFacing(int facing) { return this; }
        public Builder setBeautyProgress(int progress) { return this; }
        public Builder setBeautySkinOn(boolean on) { return this; }
        public VideoSessionCreateInfo build() { return new VideoSessionCreateInfo(); }
    }
}
