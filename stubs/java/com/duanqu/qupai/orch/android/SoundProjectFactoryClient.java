/* Stand-in for Qupai's SoundProjectFactoryClient: a SoundProjectFactory.Client that mixes nothing. */
package com.duanqu.qupai.orch.android;

import com.duanqu.qupai.orch.SoundProjectFactory;

public class SoundProjectFactoryClient implements SoundProjectFactory.Client {
}
