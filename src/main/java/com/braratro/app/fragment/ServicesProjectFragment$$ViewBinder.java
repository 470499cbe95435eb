/*
 * Looks up the six image views of a ServicesProjectFragment's layout by id, stores each in the
 * matching field of the target, and routes every tap on them to the target's single onClick
 * method. bind has to run before those fields are read. unbind clears exactly the six fields that
 * bind filled, so the fragment stops holding views once they are torn down.
 */
package com.braratro.app.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratro.app.R;

public class ServicesProjectFragment$$ViewBinder<T extends ServicesProjectFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup: each block finds the view, casts it into its
        // field, then attaches the listener to that same view object.
        View view;
        // findRequiredView fails with the given description string when the id is absent from the
        // layout, so every id bound here must exist in the inflated view.
        view = (View) finder.findRequiredView(source, R.id.btn_smjz, "field 'mBtnSmjz' and method 'onClick'");
        target.mBtnSmjz = (ImageView) finder.castView(view, R.id.btn_smjz, "field 'mBtnSmjz'");
        // DebouncingOnClickListener ignores a tap that follows another too quickly, so a rapid
        // double tap on any of these buttons reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_cwbs, "field 'mBtnCwbs' and method 'onClick'");
        target.mBtnCwbs = (ImageView) finder.castView(view, R.id.btn_cwbs, "field 'mBtnCwbs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_pbfl, "field 'mBtnPbfl' and method 'onClick'");
        target.mBtnPbfl = (ImageView) finder.castView(view, R.id.btn_pbfl, "field 'mBtnPbfl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_sztt, "field 'mBtnSztt' and method 'onClick'");
        target.mBtnSztt = (ImageView) finder.castView(view, R.id.btn_sztt, "field 'mBtnSztt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_ysbt, "field 'mBtnYsbt' and method 'onClick'");
        target.mBtnYsbt = (ImageView) finder.castView(view, R.id.btn_ysbt, "field 'mBtnYsbt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tjjt, "field 'mTjjt' and method 'onClick'");
        target.mTjjt = (ImageView) finder.castView(view, R.id.tjjt, "field 'mTjjt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mBtnSmjz = null;
        target.mBtnCwbs = null;
        target.mBtnPbfl = null;
        target.mBtnSztt = null;
        target.mBtnYsbt = null;
        target.mTjjt = null;
    }
}
