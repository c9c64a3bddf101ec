// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: the result of
// a QQ sign-in or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
