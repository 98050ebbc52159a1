/*
 * Publishes a recorded or picked media file together with a description, a cover image and a
 * visibility level. initData sets filePath from the intent, and for recordings it also sets five
 * sample thumbnails. The level is replaced by the result of request code 2, and other activity
 * results go to CropManager. onRightAction checks the input first. Level 3 then copies the files
 * into local storage and saves a Ring through RingManager, while every other level uploads the
 * file as a multipart post. Back and the title action both open a confirmation dialog instead of
 * closing.
 */
package com.dorrodor.chudian.module.clock;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorrodor.chudian.R;
import com.dorrodor.chudian.app.BaseActivity;
import com.dorrodor.chudian.config.Configuration;
import com.dorrodor.chudian.model.bean.Ring;
import com.dorrodor.chudian.model.bean.User;
import com.dorrodor.chudian.model.dao.RingManager;
import com.dorrodor.chudian.model.dao.UserManager;
import com.dorrodor.chudian.module.video.Contant;
import com.dorrodor.chudian.utils.CropManager;
import com.dorrodor.chudian.utils.FileUtil;
import com.dorrodor.chudian.utils.Logger;
import com.dorrodor.chudian.utils.NetworkUtil;
import com.dorrodor.chudian.utils.Utils;
import com.dorrodor.chudian.widget.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SubmitActivity extends BaseActivity {

    ImageView backView;
    private ImageView thumbView1;
    private ImageView thumbView2;
    private ImageView thumbView3;
    private ImageView thumbView4;
    private ImageView thumbView5;

    private RelativeLayout coverLayout;
    private EditText descInput;
    private TextView publicLevelText;

    private String filePath;
    private String desc;

    /**
     * Sent as "publicLevel". It starts at 2 and is replaced by the result code of request 2. Level
     * 3 means saving locally instead of uploading.
     */
    private int publicLevel = 2;
    /**
     * Taken from the intent's "type": 0 is a recording with sample images, 1 is a path given as
     * is, and -1 means the extra is absent. During a local save, 1 stores the ring as "audio" and
     * any other value as "video".
     */
    private int uploadType = -1;

    CropManager cropManager;

    /**
     * Set to "" in initData, and onRightAction will not go on until it is non-empty.
     */
    String coverPath;
    /**
     * Full paths of the sample images for type 0, deleted along with the temp files. It stays null
     * for other types.
     */
    String extraPaths[];

    MaterialDialog cancelDialog;

    /**
     * 取消发布对话框
     */
    private void cancel() {
        cancelDialog = new MaterialDialog(this)
                .setMessage(getString(2131296379))
                .setPositiveButton(getString(2131296541),
                        new SubmitDialogDismissResetClickListener(this))
                .setNegativeButton(getString(2131296334),
                        new SubmitDialogDismissClickListener(this));
        cancelDialog.show();
    }

    /**
     * Builds the multipart request: the media file, the cover file, the description URL-encoded as
     * UTF-8, the file's MD5 and the level. Any exception while building, such as a missing file,
     * is printed, and the upload is dropped before any dialog appears. Otherwise a non-cancelable
     * horizontal progress dialog is shown and passed, with this activity, to
     * SubmitUploadResponseHandler.
     */
    private void uploadVideo() {
        RequestParams rp = null;
        try {
            rp = new RequestParams();
            rp.put("file", new File(filePath));
            rp.put("cover", new File(coverPath));
            rp.put("desc", URLEncoder.encode(desc, "utf-8"));
            rp.put("md5", Utils.getFileMd5(new File(filePath)));
            rp.put("publicLevel", publicLevel);
            Logger.logInfo("filePath == " + filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getString(2131296474));
        progressDialog.setCancelable(false);
        progressDialog.show();

        http.postWithHandler("video/uploadVideo", rp,
                new SubmitUploadResponseHandler(this, progressDialog));
    }

    @Override
    protected String getTitleText() {
        return getString(2131296563);
    }

    @Override
    protected void handleClick() {
        cancel();
    }

    @Override
    protected String getSubtitle() {
        return getString(2131296419);
    }

    @Override
    protected void onRightAction() {
        // The current user must have a head picture. A null or empty one stops submission before
        // the description is even read.
        String currentUserPic = UserManager.getInstance().findCurrentUser().getHeadPic();
        if (currentUserPic == null || "".equals(currentUserPic)) {
            showToast(getString(2131296354));
            return;
        }

        // Each check below stops at its first failure, in this order: description present, at most
        // 140 characters, cover chosen, level not -1.
        desc = descInput.getText().toString();

        if (TextUtils.isEmpty(desc)) {
            showToast(getString(2131296359));
            return;
        }

        // Counts UTF-16 chars, so 141 stops here and 140 passes.
        if (desc.length() > 140) {
            showToast(getString(2131296384));
            return;
        }

        if (TextUtils.isEmpty(coverPath)) {
            showToast(getString(2131296360));
            return;
        }

        if (-1 == publicLevel) {
            showToast(getString(2131296726));
            return;
        }

        /**
         * 	本地上传
         * */
        if (3 == publicLevel) {
            try {
                // A timestamp down to the millisecond is appended to each source path, so repeated
                // saves of the same file get distinct names under FileUtil.getFilePath.
                String format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS")
                        .format(new Date());
                File saveImageFile = new File(FileUtil.getFilePath(coverPath
                        + format));
                Utils.copyFile(new File(coverPath), saveImageFile);
                String image = "file://" + saveImageFile.getAbsolutePath();

                File saveFile = new File(FileUtil.getFilePath(filePath + format));
                Utils.copyFile(new File(filePath), saveFile);
                String file = saveFile.getAbsolutePath();
                Logger.logDebug(String.format("submit save image =%s,file=%s",
                        image, file));

                User user = UserManager.getInstance().findCurrentUser();
                // Saved with rank -1000001, which PlayVideoActivity treats as carrying direct
                // paths instead of prefixing a media host.
                RingManager.saveRing(new Ring(Integer.valueOf(user.getId()), user.getUserName(),
                        user.isMale() ? "true" : "false", user.getHeadPic(),
                        0, image, file, uploadType == 1 ? "audio" : "video",
                        desc, -1000001, Integer.valueOf(Configuration.getUserId())));

                // Deletes the originals only after both copies exist, and finishes the activity.
                // On IOException the trace is printed and the activity stays open. Either way the
                // method returns without uploading.
                deleteTempFiles();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }

        // Levels other than 3 upload only when a network is available.
        if (NetworkUtil.isNetworkAvailable(this)) {
            uploadVideo();
        } else {
            showToast(getString(2131296527));
        }

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        coverLayout = (RelativeLayout) findViewById(R.id.view_upload_video_image);

        backView = (ImageView) findViewById(R.id.show_upload_video_image);

        thumbView1 = (ImageView) findViewById(R.id.show_sample_image1);
        thumbView2 = (ImageView) findViewById(R.id.show_sample_image2);
        thumbView3 = (ImageView) findViewById(R.id.show_sample_image3);
        thumbView4 = (ImageView) findViewById(R.id.show_sample_image4);
        thumbView5 = (ImageView) findViewById(R.id.show_sample_image5);

        descInput = (EditText) findViewById(R.id.text_upload_video_description);

        publicLevelText = (TextView) findViewById(R.id.show_upload_video_visible);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing "type" gives -1, which matches no case and leaves filePath null.
        uploadType = intent.getIntExtra("type", -1);
        switch (uploadType) {
            // Type 0 is a recording in Contant.FILE_DIR with at least five extra image names. The
            // array is rewritten in place to full paths so that deleteTempFiles removes the right
            // files.
            case 0:
                filePath = Contant.FILE_DIR
                        + File.separator
                        + intent.getStringExtra("path");
                // Needs at least five entries, because thumbnails 1 to 5 read indexes 0 to 4.
                extraPaths = getIntent().getStringArrayExtra("extra");
                for (int i = 0; i < extraPaths.length; i++) {
                    extraPaths[i] = Contant.FILE_DIR + File.separator
                            + extraPaths[i];
                }
                thumbView1.setImageURI(Uri.parse(extraPaths[0]));
                thumbView2.setImageURI(Uri.parse(extraPaths[1]));
                thumbView3.setImageURI(Uri.parse(extraPaths[2]));
                thumbView4.setImageURI(Uri.parse(extraPaths[3]));
                thumbView5.setImageURI(Uri.parse(extraPaths[4]));
                break;
            case 1:
                // Type 1 uses the path unchanged and sets no extraPaths.
                filePath = intent.getStringExtra("path");
                break;
        }

        // CropManager is obtained through getInstance. bindListeners sets its finish listener and
        // onDestroy clears it.
        cropManager = CropManager.getInstance();
        coverPath = "";
    }

    @Override
    protected void bindListeners() {
        thumbView1.setOnClickListener(new SubmitSampleImage1ClickListener(
                this));

        thumbView2.setOnClickListener(new SubmitSampleImage2ClickListener(
                this));

        thumbView3.setOnClickListener(new SubmitSampleImage3ClickListener(
                this));

        thumbView4.setOnClickListener(new SubmitSampleImage4ClickListener(
                this));

        thumbView5.setOnClickListener(new SubmitSampleImage5ClickListener(
                this));

        coverLayout.setOnClickListener(new SubmitVideoChoiceClickListener(
                this));

        backView.setOnClickListener(new SubmitPickerClickListener(this));

        cropManager.setCropFinishListener(new SubmitCropFinishListener(this));
    }

    @Override
    protected int getBottomLayoutId() {
        return 2130968656;
    }

    /**
     * Deletes the cover, the file at filePath and each sample image that still exists, whatever
     * the type, then finishes. The exists() checks skip files that are already gone.
     */
    public void deleteTempFiles() {
        File imageFile = new File(coverPath);
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }

        File videoFile = new File(filePath);
        if (videoFile != null && videoFile.exists()) {
            videoFile.delete();
        }

        if (extraPaths != null) {
            for (String path : extraPaths) {
                File file = new File(path);
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 2 returns the visibility level as its result code. Levels 2 to 7 have
        // labels, a canceled result (0) keeps the current level, and other values are stored
        // without updating the text. A result of -1
        // (RESULT_OK) is stored as well and then blocks submission.
        if (requestCode == 2) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            this.publicLevel = resultCode;
            switch (this.publicLevel) {
                case 2:
                    this.publicLevelText.setText(getString(2131296312));
                    break;
                case 3:
                    this.publicLevelText.setText(getString(2131296511));
                    break;
                case 4:
                    this.publicLevelText.setText(getString(2131296483));
                    break;
                case 5:
                    this.publicLevelText.setText(getString(2131296439));
                    break;
                case 6:
                    this.publicLevelText.setText(getString(2131296413));
                    break;
                case 7:
                    this.publicLevelText.setText(getString(2131296425));
                    break;
            }
        } else {
            // Any other request code is passed, with this activity, to
            // CropManager.handleActivityResult.
            cropManager.handleActivityResult(this, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the same confirmation dialog as the title action instead of closing.
        cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cropManager != null) {
            // Without this, the shared CropManager instance would keep a listener that refers to
            // this destroyed activity.
            cropManager.clearCropFinishListener();
        }
    }

}
