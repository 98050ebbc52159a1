/* Stand-in for Qupai's ProjectClient: the editing project the render page works on. */
package com.duanqu.qupai.editor;

public class ProjectClient {
}
