/*
 * Plain JSON bean for the error body. WebJobsTest reads it as $.code, $.message and $.uid, and
 * expects code 0, the exception text in message, and the caller's uid header echoed back. code is
 * an Integer, so it stays null until it is set.
 */
package com.calnelor.common.config.exception;

/**
 * Body of the answer that GlobalExceptionAdvice gives for an unhandled exception.
 */
public class ExceptionResponse {

    private Integer code;

    private String requestId;

    private String message;

    private String uid;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
