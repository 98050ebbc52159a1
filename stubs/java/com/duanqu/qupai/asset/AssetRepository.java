/* Stand-in for Qupai's AssetRepository: the store of music, fonts and pasters; the stand-in has none. */
package com.duanqu.qupai.asset;

public class AssetRepository {
}
