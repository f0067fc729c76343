/*
 * Shows a fullscreen splash screen, runs a short countdown, then routes to /app/main and closes
 * itself. onCreate sets the window flags before calling the base class, styles the status bar and
 * subscribes to the countdown, whose completion calls skipActivity. onDestroy cancels that
 * subscription so navigation cannot fire once the screen is gone, then releases the view bindings
 * and the immersion bar.
 */
package com.misabex.express.ui.igpexpress;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.misabex.express.R;
import com.misabex.express.base.BaseActivity;
import com.misabex.express.base.BaseController;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.config.Display;
import com.misabex.express.controller.IGPController;
import com.misabex.express.utils.ContentView;
import com.misabex.express.utils.RxCountDownUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import rx.Subscriber;
import rx.Subscription;

@Route(path = "/app/splash")
@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity<IGPController.IGPUiCallbacks> implements IGPController.AppUI {
    @Bind(R.id.tv_countdown)
    TextView tvCountdown;

    private ImmersionBar mImmersionBar;
    private Subscription mCountdown;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        //初始化沉浸式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();

        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // isDisplaySkip returns false here, so the countdown label stays hidden unless a subclass
        // overrides it.
        tvCountdown.setVisibility(isDisplaySkip()?View.VISIBLE:View.GONE);

        // Each emitted value updates the label and completion starts navigation; onError is empty,
        // so a failed countdown leaves the user on this screen.
        mCountdown = RxCountDownUtil.countdown(1).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                skipActivity();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                tvCountdown.setText(getString(R.string.label_for_splash_with_skip)+integer);
            }
        });
    }


    @Override
    protected BaseController getController() {
        // 获取主界面的Controller
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    private void skipActivity(){
        // finish removes the splash screen from the back stack, so pressing Back on the main
        // screen does not return here.
        new Display(this).routeTo("/app/main");
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountdown != null) {
            mCountdown.unsubscribe();
        }
        ButterKnife.unbind(this);
        if (mImmersionBar!=null){
            mImmersionBar.destroy();
        }
    }

    public boolean isDisplaySkip(){
        return false;
    }

    @Override
    public void onAppAccountUpdate() { }

    @Override
    public void onAppLanguageUpdate() { }

}
