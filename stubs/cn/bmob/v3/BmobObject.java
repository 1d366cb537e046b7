// Stand-in for the Bmob backend and its SDK (cn.bmob.v3): a row of a table, kept in a local
// in-memory store.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every stored class; the subclass's public fields are its columns. The store keeps one
 * table per class for the whole process and is only touched on the main thread.
 */
public class BmobObject {
    static final Map<Class<?>, List<BmobObject>> STORE = new HashMap<>();
    private static int lastId;

    private String objectId;

    /**
     * Stores this object under a new objectId; the listener gets done(objectId, null) on the main
     * thread, or done(null, exception) before Bmob.initialize.
     */
    public void save(final SaveListener<String> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!Bmob.ready) {
                    listener.done(null, new BmobException("Bmob is not initialized"));
                    return;
                }
                objectId = String.valueOf(++lastId);
                List<BmobObject> table = STORE.get(getClass());
                if (table == null) {
                    table = new ArrayList<>();
                    STORE.put(getClass(), table);
                }
                table.add(BmobObject.this);
                listener.done(objectId, (BmobException) null);
            }
        });
    }
}
