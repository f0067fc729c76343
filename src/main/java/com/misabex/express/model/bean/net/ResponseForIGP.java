/*
 * Has no setters or constructor, so each field keeps its default (0, false, null) unless a JSON
 * reader fills it; callers check isSuccess before using getData.
 */
package com.misabex.express.model.bean.net;

/**
 * Envelope of every server answer: {"code":..,"success":..,"info":"..","data":..}.
 */
public class ResponseForIGP<T> {

    private int code;
    private boolean success;
    private String info;
    private T data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
