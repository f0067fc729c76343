package com.misabex.express.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RxCountDownUtil {

    /**
     * Emits time, time - 1, ... 0 on the main thread, one a second starting now, then completes.
     */
    public static Observable<Integer> countdown(final int time) {
        return Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long tick) {
                        return time - tick.intValue();
                    }
                })
                .take(time + 1);
    }
}
