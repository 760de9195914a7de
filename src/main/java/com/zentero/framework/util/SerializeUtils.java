package com.zentero.framework.util;

import android.util.Base64;

import com.zentero.framework.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization to and from a Base64 string, so an object can be kept in a text column.
 */
public final class SerializeUtils {
    private static final String TAG = "SerializeUtils";

    /**
     * Returns null when the object cannot be serialized.
     */
    public static String serialize(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            QLog.error(TAG, "serialize failed", e);
            return null;
        }
    }

    /**
     * Returns null for a null, damaged or unreadable string.
     */
    public static Object deserialize(String text) {
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            QLog.error(TAG, "deserialize failed", e);
            return null;
        }
    }
}
