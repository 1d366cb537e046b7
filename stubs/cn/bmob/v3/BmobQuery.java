// Stand-in for the Bmob backend and its SDK (cn.bmob.v3): a query over the local store.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Finds the stored objects of the listener's class whose named public fields match every
 * condition, in the order they were saved or by the order key, at most limit of them.
 */
public class BmobQuery<T> {
    private final List<Condition> conditions = new ArrayList<>();
    private int limit = Integer.MAX_VALUE;
    private String orderKey;

    private static class Condition {
        final String key;
        final Object value;
        final boolean greater;

        Condition(String key, Object value, boolean greater) {
            this.key = key;
            this.value = value;
            this.greater = greater;
        }

        /**
         * Numbers are compared as numbers; other values only match equalTo by equals.
         */
        boolean matches(Object fieldValue) {
            if (fieldValue instanceof Number && value instanceof Number) {
                int cmp = Double.compare(((Number) fieldValue).doubleValue(), ((Number) value).doubleValue());
                return greater ? cmp > 0 : cmp == 0;
            }
            return !greater && Objects.equals(fieldValue, value);
        }
    }

    public void addWhereEqualTo(String key, Object value) {
        conditions.add(new Condition(key, value, false));
    }

    public void addWhereGreaterThan(String key, Object value) {
        conditions.add(new Condition(key, value, true));
    }

    /**
     * Sorts by the numeric field key, descending when it starts with "-".
     */
    public void order(String key) {
        this.orderKey = key;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * The listener must be an anonymous subclass such as new FindListener&lt;VersionInfo&gt;() {...},
     * which names the class to search. The result arrives on the main thread; before
     * Bmob.initialize, or for an unknown column, it is done(null, exception).
     */
    public void findObjects(final FindListener<T> listener) {
        final Class<?> cls = (Class<?>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Bmob.store == null) {
                    listener.done(null, new BmobException("Bmob is not initialized"));
                    return;
                }
                List<T> result = new ArrayList<>();
                try {
                    // Reads the objects from the local store through BmobObject.readTable and
                    // tests their public fields by reflection, where the Bmob SDK sends the query
                    // to its cloud backend.
                    for (BmobObject object : BmobObject.readTable(cls)) {
                        if (matchesAll(object)) {
                            result.add((T) object);
                        }
                    }
                    if (orderKey != null) {
                        sort(result);
                    }
                } catch (ReflectiveOperationException | IOException e) {
                    listener.done(null, new BmobException(e.toString()));
                    return;
                }
                listener.done(result.subList(0, Math.min(limit, result.size())), null);
            }
        });
    }

    private void sort(List<T> result) throws ReflectiveOperationException {
        final boolean descending = orderKey.startsWith("-");
        final String key = descending ? orderKey.substring(1) : orderKey;
        final Map<T, Double> values = new IdentityHashMap<>();
        for (T object : result) {
            values.put(object, ((Number) object.getClass().getField(key).get(object)).doubleValue());
        }
        Collections.sort(result, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int cmp = Double.compare(values.get(a), values.get(b));
                return descending ? -cmp : cmp;
            }
        });
    }

    private boolean matchesAll(BmobObject object) throws ReflectiveOperationException {
        for (Condition condition : conditions) {
            if (!condition.matches(object.getClass().getField(condition.key).get(object))) {
                return false;
            }
        }
        return true;
    }
}
