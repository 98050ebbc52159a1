/* Stand-in for Qupai's VideoSessionClient: what a recording session hands its screens. */
package com.duanqu.qupai.engine.session;

import com.duanqu.qupai.asset.AssetRepository;
import com.fasterxml.jackson.databind.ObjectMapper;

public interface VideoSessionClient {
    AssetRepository getAssetRepository();
    ObjectMapper getObjectMapper();
    VideoSessionCreateInfo getCreateInfo();
}
