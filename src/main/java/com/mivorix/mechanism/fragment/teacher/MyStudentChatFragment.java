/*
 * A placeholder fragment that only supplies the fragment_my_student layout id to BaseFragment. It
 * leaves setData and all four visibility hooks empty, and its onDestroy only defers to the
 * superclass.
 */
package com.mivorix.mechanism.fragment.teacher;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.base.BaseFragment;

public class MyStudentChatFragment extends BaseFragment {


    @Override
    protected void setData() {

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static MyStudentChatFragment newInstance() {
        return new MyStudentChatFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_student;
    }

}
