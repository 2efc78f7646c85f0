package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob cloud SDK's answer to a single-row query; its type argument names the table.
 */
public abstract class QueryListener<T> {

    public abstract void done(T object, BmobException e);
}
