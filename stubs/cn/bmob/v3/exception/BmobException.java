package cn.bmob.v3.exception;

/**
 * Stand-in for the Bmob cloud SDK's error of a failed call.
 */
public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}
