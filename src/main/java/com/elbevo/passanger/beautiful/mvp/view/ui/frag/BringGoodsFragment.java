/*
 * Supplies the layout for a BeautifulFragment page and nothing more: newInstance attaches an empty
 * argument Bundle and fetchData does no work, so the page shows only its static layout.
 */
package com.elbevo.passanger.beautiful.mvp.view.ui.frag;

import android.os.Bundle;

import com.elbevo.passanger.R;
import com.elbevo.passanger.beautiful.common.mvp.view.frg.BeautifulFragment;

public class BringGoodsFragment extends BeautifulFragment {

    public static BringGoodsFragment newInstance() {
        BringGoodsFragment fragment = new BringGoodsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.a_f_fragment_bring_goods;
    }

    @Override
    public void fetchData() {

    }



}
