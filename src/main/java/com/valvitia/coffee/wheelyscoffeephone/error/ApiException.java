package com.valvitia.coffee.wheelyscoffeephone.error;

/**
 * The app's own error, as ErrorMapper builds it from any failure: an error code (ErrorCode, or
 * the server's errcode) and the message to show the user.
 */
public class ApiException extends RuntimeException {

    private String errcode;
    private String displayMessage;

    public ApiException(Throwable cause, String errcode) {
        super(cause);
        this.errcode = errcode;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
