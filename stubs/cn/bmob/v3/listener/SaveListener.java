// Stand-in for the Bmob backend and its SDK (cn.bmob.v3): the result of BmobObject.save.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Gets the new objectId, or the error.
 */
public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
