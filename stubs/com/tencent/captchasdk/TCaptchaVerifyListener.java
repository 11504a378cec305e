// Stand-in for the Tencent captcha (TCaptcha) Android SDK's TCaptchaVerifyListener (com.tencent.captchasdk), which
// no registry serves: the captcha's result (ret, ticket, randstr) as a JSONObject.
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {

    void onVerifyCallback(JSONObject result);
}
