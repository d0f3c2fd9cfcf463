package com.solletor.honeybee.response_entity;

/** Common part of every server reply: errcode 0 means success. */
public class BaseEntity {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
