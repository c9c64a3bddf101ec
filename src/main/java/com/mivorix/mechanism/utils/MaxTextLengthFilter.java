/*
 * An InputFilter that caps a field's text at a fixed length by trimming or rejecting inserted
 * characters, and shows a toast when a context is set and input gets cut.
 */
package com.mivorix.mechanism.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class MaxTextLengthFilter implements InputFilter {
    //输入框最多输入字数
    private int mMaxLength;
    private String content;
    private Context context;

    public MaxTextLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    public MaxTextLengthFilter(int maxLength, Context context) {
        mMaxLength = maxLength;
        this.context = context;
    }

    /*
    下面的方法有四个参数，其中当输入为汉字的时候，会被截粮
    source 为要输入的字符
    start, end 为字符截取的起始位置
    dest 为已经输入的字符内容
    dstart, dend 为字符保留的起始位置
    * */
    @Override
    public CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {
        // Room left once the replaced range is removed; e.g. max 10, 8 characters present, nothing
        // selected, 5 typed: keep is 2, so only the first 2 go in.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        int st=end - start;
        if (keep<st&&context!=null)
        ToastUtils.showShort(context,"您对学生的评价最多可填写"+mMaxLength+"个字");
        // An empty string rejects the input, while null accepts it unchanged.
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getmMaxLength() {
        return mMaxLength;
    }

    public void setmMaxLength(int mMaxLength) {
        this.mMaxLength = mMaxLength;
    }
}
