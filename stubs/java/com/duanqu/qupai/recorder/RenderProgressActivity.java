/* Stand-in for Qupai's RenderProgressActivity (the render page): only the field its injector fills. */
package com.duanqu.qupai.recorder;

import android.app.Activity;

import com.duanqu.qupai.editor.ProjectClient;

public class RenderProgressActivity extends Activity {
    ProjectClient _ProjectClient;
}
