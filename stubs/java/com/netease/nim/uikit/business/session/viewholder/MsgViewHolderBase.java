// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), which no registry serves; written from
// the app's calls, on top of the in-process NIM SDK stand-in.
package com.netease.nim.uikit.business.session.viewholder;

/**
 * Base of the view holders of the chat message list.
 */
public abstract class MsgViewHolderBase {
}
