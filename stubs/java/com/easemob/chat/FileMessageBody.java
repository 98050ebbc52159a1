/* Stand-in for the EaseMob chat SDK's FileMessageBody: a body whose attachment is a file, kept locally and "remotely". */
package com.easemob.chat;

import com.easemob.EMCallBack;

public abstract class FileMessageBody extends MessageBody {
    /** Where the file is on this user's side. */
    String localUrl;
    /** Where the file is on the sender's side once sent; the receiver downloads from there. */
    String remoteUrl;
    String secret;
    EMCallBack downloadCallback;

    FileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setDownloadCallback(EMCallBack callback) {
        this.downloadCallback = callback;
    }
}
