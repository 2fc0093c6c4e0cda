// Stand-in for the CSJ ad SDK's app download callback (com.bytedance.sdk.openadsdk.TTAppDownloadListener),
// the type every setDownloadListener takes. The stand-in ads download nothing, so it has no methods.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
