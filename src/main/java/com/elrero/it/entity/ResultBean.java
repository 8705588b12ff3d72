package com.elrero.it.entity;

/**
 * Envelope of every server answer: code, msg and the payload in data.
 */
public class ResultBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
