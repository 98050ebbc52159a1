/* Stand-in for Qupai's ProjectConnection: the link to the project being recorded or edited. */
package com.duanqu.qupai.project;

public class ProjectConnection {
}
