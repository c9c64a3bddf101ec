package com.mivorix.mechanism.entity;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;

/**
 * View holder that NetEase UIKit uses for tip messages; MyApplication registers it with
 * NimUIKit.registerTipMsgViewHolder. Everything it shows comes from the UIKit base class.
 */
public class MsgViewHolderTip extends MsgViewHolderThumbBase {
}
