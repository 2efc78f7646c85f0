/*
 * The listener's type argument names the table and the row class; each column fills the same-named
 * field by reflection, and a missing file, table or row reaches done as an error.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

/**
 * Stand-in for the Bmob cloud SDK's query: it reads the rows from a local JSON file,
 * {"Table": {"objectId": {column: value}}}, named by the system property bmob.data
 * (default stubs/bmob.json), and answers later on the main looper.
 */
public class BmobQuery<T> {

    public void getObject(final String objectId, final QueryListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                T object;
                try {
                    object = read(objectId, listener);
                } catch (Exception e) {
                    listener.done(null, new BmobException(e.toString()));
                    return;
                }
                listener.done(object, null);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T read(String objectId, QueryListener<T> listener) throws Exception {
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        String file = System.getProperty("bmob.data", "stubs/bmob.json");
        JSONObject tables = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        JSONObject row = tables.getJSONObject(type.getSimpleName()).getJSONObject(objectId);
        T object = type.getDeclaredConstructor().newInstance();
        row.put("objectId", objectId);
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (row.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(object, row.get(field.getName()));
                }
            }
        }
        return object;
    }
}
