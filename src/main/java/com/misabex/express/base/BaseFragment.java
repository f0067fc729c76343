/*
 * Subclasses name their layout with @ContentView and supply a controller. onCreateView inflates
 * and binds the views and creates the progress HUD. onViewCreated then attaches to the controller,
 * stores the returned callbacks, wires the title bar and calls initializeViews. getCallbacks
 * returns null until onViewCreated has run.
 */
package com.misabex.express.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.misabex.express.R;
import com.misabex.express.config.Display;
import com.misabex.express.model.bean.net.ResponseError;
import com.misabex.express.utils.ContentView;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Inflates the layout named by @ContentView, binds its views and attaches the screen to its
 * controller for as long as the view lives.
 */
public abstract class BaseFragment<UC> extends SupportFragment implements BaseController.Ui<UC> {
    @Nullable
    @Bind(R.id.titlebar)
    public BGATitleBar mTitlebar;

    protected SVProgressHUD mSVProgressHUD;

    private UC mCallbacks;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass must carry @ContentView; without it getAnnotation returns null and calling
        // value() throws.
        View view = inflater.inflate(getClass().getAnnotation(ContentView.class).value(), container, false);
        ButterKnife.bind(this, view);
        mSVProgressHUD = new SVProgressHUD(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attachUi runs the controller's populateUi for this fragment before it returns, so the
        // views must already be bound, which onCreateView has done.
        mCallbacks = (UC) getController().attachUi(this);
        // the title bar's back button (from the layout) goes back, unless the screen sets its own
        if (mTitlebar != null) mTitlebar.setDelegate(new BGATitleBar.SimpleDelegate() {
            @Override
            public void onClickLeftCtv() {
                getActivity().onBackPressed();
            }
        });
        initializeViews(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detaching before super removes this fragment from the controller's list, so later
        // populateUis calls no longer reach views that are being torn down.
        getController().detachUi(this);
        super.onDestroyView();
    }

    protected abstract BaseController getController();

    protected void initializeViews(Bundle savedInstanceState) {
    }

    protected UC getCallbacks() {
        return mCallbacks;
    }

    protected Display getDisplay() {
        // Each call wraps the current host activity in a new Display; nothing is cached between
        // calls.
        return new Display(getActivity());
    }

    @Override
    public void onResponseError(ResponseError error) {
    }
}
