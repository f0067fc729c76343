package com.misabex.express.model.bean.net;

/**
 * A failed call: the server's code and info, read back as status and message.
 */
public class ResponseError {

    private int status;
    private String message;

    public ResponseError(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
