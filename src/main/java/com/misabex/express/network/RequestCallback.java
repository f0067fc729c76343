package com.misabex.express.network;

import com.misabex.express.model.bean.net.ResponseError;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Hands each response to onResponse; a failed request goes to onFailure and then, like a finished
 * one, to onCompleted.
 */
public abstract class RequestCallback<T> extends Subscriber<T> {
    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        onFailure(new ResponseError(code, e.getMessage()));
        onCompleted();
    }

    public void onResponse(T response) {
    }

    public void onFailure(ResponseError error) {
    }

    @Override
    public void onCompleted() {
    }
}
