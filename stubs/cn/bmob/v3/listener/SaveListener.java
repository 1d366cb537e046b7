// Stand-in for the Bmob backend and its SDK (cn.bmob.v3): the result of BmobObject.save.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Gets the new objectId, or the error. The store calls only done(T, BmobException); the
 * done(T, Object) overload exists because callers override it as well.
 */
public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);

    public abstract void done(T result, Object e);
}
