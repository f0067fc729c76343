package com.misabex.express.base;

import com.misabex.express.config.Display;
import com.misabex.express.model.bean.net.ResponseError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the screens (Uis) attached to a controller and hands each one its callbacks object.
 */
public abstract class BaseController<U extends BaseController.Ui<UC>, UC> {
    private final List<U> mUis = new CopyOnWriteArrayList<>();
    private boolean mInited;
    private Display mDisplay;

    public BaseController() {
    }

    public final void init() {
        if (!mInited) {
            mInited = true;
            onInited();
        }
    }

    public final void suspend() {
        if (mInited) {
            onSuspended();
            mInited = false;
        }
    }

    protected void onInited() {
    }

    protected void onSuspended() {
    }

    public void setDisplay(Display display) {
        mDisplay = display;
    }

    protected Display getDisplay() {
        return mDisplay;
    }

    /**
     * Returns the callbacks the screen calls to ask this controller for work.
     */
    public synchronized UC attachUi(U ui) {
        if (!mUis.contains(ui)) mUis.add(ui);
        UC callbacks = createUiCallbacks(ui);
        populateUi(ui);
        return callbacks;
    }

    public synchronized void detachUi(U ui) {
        mUis.remove(ui);
    }

    protected void populateUis() {
        for (U ui : mUis) {
            populateUi(ui);
        }
    }

    protected void populateUi(U ui) {
    }

    protected abstract UC createUiCallbacks(U ui);

    protected int getId(U ui) {
        return System.identityHashCode(ui);
    }

    /**
     * The attached screen with this id, or null once it has been detached.
     */
    protected U findUi(int id) {
        for (U ui : mUis) {
            if (getId(ui) == id) return ui;
        }
        return null;
    }

    protected List<U> getUis() {
        return mUis;
    }

    public interface Ui<UC> {
        void onResponseError(ResponseError error);
    }
}
