// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves and whose servers
// cannot be reached: everything runs in this process (see com.netease.nimlib.inprocess.InProcessNim).
package com.netease.nimlib.sdk.mixpush;

/**
 * Vendor push credentials. There is no push service in-process, so they are only kept.
 */
public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
    public String vivoCertificateName;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
}
