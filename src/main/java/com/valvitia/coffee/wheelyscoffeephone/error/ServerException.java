package com.valvitia.coffee.wheelyscoffeephone.error;

/**
 * The server's error: thrown by ApiClient when a result's errcode is not "0000", with the
 * server's errcode and msg.
 */
public class ServerException extends RuntimeException {

    private String errcode;
    private String msg;

    public ServerException(String errcode, String msg) {
        super(msg);
        this.errcode = errcode;
        this.msg = msg;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }
}
