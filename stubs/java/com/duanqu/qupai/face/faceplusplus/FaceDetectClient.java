/* Stand-in for Qupai's Face++ FaceDetectClient: no face detection, so no face is found. */
package com.duanqu.qupai.face.faceplusplus;

import com.duanqu.qupai.face.Face;

public class FaceDetectClient {
    public Face getBigFace(long nano) {
        return null;
    }
}
