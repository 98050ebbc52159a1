package com.dorrodor.chudian.discovery;

import com.alibaba.fastjson.JSONObject;
import com.dorrodor.chudian.model.bean.User;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** The stub server as other phones reach it: the personal tests' users, plus their videos. */
final class Backend extends com.dorrodor.chudian.personal.Backend {
    static JSONObject post(User as, String path, Object... keysAndValues) {
        try {
            return post(as == null ? null : as.getToken(), path, keysAndValues);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes a short video with the given description; returns its id. */
    static int upload(User as, String desc) throws Exception {
        byte[] data = ("video " + desc).getBytes();
        File file = File.createTempFile("clip", ".mp4"), cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(data); }
        new FileOutputStream(cover).close();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        return post(as, "video/uploadVideo", "file", file, "cover", cover, "md5", md5, "desc", desc, "publicLevel", 1)
                .getJSONObject("result").getIntValue("id");
    }
}
