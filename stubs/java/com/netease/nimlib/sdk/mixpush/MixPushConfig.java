// Plain stand-in of the NetEase NIM SDK vendor push settings (the stand-in pushes nothing).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {

    public String xmAppId;

    public String xmAppKey;

    public String xmCertificateName;

    public String hwCertificateName;

    public String mzAppId;

    public String mzAppKey;

    public String mzCertificateName;
}
