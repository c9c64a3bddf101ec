/*
 * Entry screen of the device probe. Close finishes the host activity. Start replaces this fragment
 * with FragmentNetwork and adds the swap to the back stack, so Back returns here. setData and the
 * visibility callbacks do nothing.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.R;

public class FragmentStartProbe extends BaseFragment {
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.start_probe)
    TextView mStartProbe;

    @Override
    protected void setData() {

    }


    @Override
    protected int getLayoutId() {
        return 2131493058;
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @OnClick({R.id.img_close, R.id.start_probe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                getActivity().finish();
                break;
            case R.id.start_probe:
                FragmentNetwork fragmentNetwork = new FragmentNetwork();
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content, fragmentNetwork).commit();
                break;
        }
    }
}
