// Stand-in for the Bmob backend and its SDK (cn.bmob.v3): a row of a table, kept in a local store.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Base of every stored class; the subclass's public fields are its columns. Each class is one
 * table, a file in the store, only touched on the main thread.
 */
public class BmobObject implements Serializable {
    /**
     * There is no getter for objectId in this stub, unlike the Bmob SDK, whose BmobObject offers
     * getObjectId.
     */
    private String objectId;

    static ArrayList<BmobObject> readTable(Class<?> cls) throws IOException, ClassNotFoundException {
        File file = new File(Bmob.store, cls.getName());
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<BmobObject>) in.readObject();
        }
    }

    /**
     * Stores this object under a new objectId; the listener gets done(objectId, null) on the main
     * thread, or done(null, exception) when the store is not open or can't be written.
     */
    public void save(final SaveListener<String> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Bmob.store == null) {
                    listener.done(null, new BmobException("Bmob is not initialized"));
                    return;
                }
                try {
                    ArrayList<BmobObject> table = readTable(BmobObject.this.getClass());
                    objectId = UUID.randomUUID().toString();
                    table.add(BmobObject.this);
                    Bmob.store.mkdirs();
                    try (ObjectOutputStream out = new ObjectOutputStream(
                            new FileOutputStream(new File(Bmob.store, BmobObject.this.getClass().getName())))) {
                        out.writeObject(table);
                    }
                } catch (IOException | ClassNotFoundException e) {
                    listener.done(null, new BmobException(e.toString()));
                    return;
                }
                listener.done(objectId, null);
            }
        });
    }
}
