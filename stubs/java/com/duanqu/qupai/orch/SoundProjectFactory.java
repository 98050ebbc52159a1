/* Stand-in for Qupai's SoundProjectFactory (the sound track builder): only its Client type is named. */
package com.duanqu.qupai.orch;

public class SoundProjectFactory {
    public interface Client {}
}
