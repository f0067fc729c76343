package com.misabex.express.network;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Passes each service call on to the Retrofit service and rethrows what it throws as itself.
 */
public class ResponseErrorProxy implements InvocationHandler {
    private final Object mService;

    public ResponseErrorProxy(Object service, RestApiClient client) {
        mService = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(mService, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
