// Stand-in for the Bmob backend and its SDK (cn.bmob.v3): the result of BmobQuery.findObjects.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/**
 * Gets the matching objects, or null and the error.
 */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
