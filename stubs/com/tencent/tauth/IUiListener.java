// Stand-in for the QQ Connect open SDK's IUiListener (com.tencent.tauth), which no registry serves: the three
// callbacks of a QQ login or share that the app's listeners implement.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
