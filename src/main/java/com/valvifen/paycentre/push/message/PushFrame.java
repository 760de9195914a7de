/*
 * Turns properties and message items into one byte array. The array holds a 2-byte version, a
 * 2-byte property-text length and a 4-byte total item length. Then come the property text and each
 * MessageItem's bytes in list order. Properties are key:value pairs joined by newlines in HashMap
 * iteration order, so their order is not fixed. encode also prints the sizes and every byte to
 * standard output.
 */
package com.valvifen.paycentre.push.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PushFrame {

    /**
     * Holds MessageItem objects; nothing in this class adds to it.
     */
    List messages;
    private short version;
    private Map properties;

    /**
     * Defaults to version 3.
     */
    public PushFrame() {
        this.version = (short) 0x03;
        properties = new HashMap();
        messages = new ArrayList();
    }

    public PushFrame(short version1) {
        this.version = version1;
        properties = new HashMap();
        messages = new ArrayList();
    }


    /**
     * 整合消息
     */
    private byte[] encodeMessages() {
        int length = 0;
        int i;
        int j;
        // Both the sizing pass and the copy pass call encode on each item, so each item must give
        // the same bytes every time. Items of 5 and 7 bytes give a 12-byte array, with the second
        // starting at index 5.
        for (i = 0; i < messages.size(); i++) {
            length += ((MessageItem) messages.get(i)).encode().length;
        }
        byte[] result = new byte[length];
        int index = 0;
        for (i = 0; i < messages.size(); i++) {
            for (j = 0; j < ((MessageItem) messages.get(i)).encode().length; j++) {
                result[index] = ((MessageItem) messages.get(i)).encode()[j];
                index++;
            }
        }
        return result;
    }


    public void setProperty(String proProperty, String proValue) {
        properties.put(proProperty, proValue);
    }

    public byte[] encode() {
        byte[] data = null, prop = null;
        String props = "";

        for (Iterator i = properties.keySet().iterator(); i.hasNext(); ) {
            String key = (String) i.next();
            // props is still the starting literal only before the first pair, so a newline goes
            // before every pair but the first: a=1 and b=2 become "a:1\nb:2".
            if (props != "") {
                props += "\n";
            }
            props += key + ":" + (String) properties.get(key);
        }

        if (props == "") {
            prop = new byte[0];
        } else {
            // Uses the platform default charset.
            prop = props.getBytes();
        }

        data = encodeMessages();

        // The 8 header bytes come before the body: a single property user:abc (8 bytes) with no
        // items gives 16 bytes.
        int length = 2 + 2 + prop.length + data.length + 4;
        System.out.println("prop.length=" + prop.length + ("data.length=") + data.length);
        byte[] result = new byte[length];
        byte[] value = ByteUtil.shortToBytes(version);
        byte[] meta = null;
        int i, j;
        for (j = 0; j < 2; j++) {
            result[j + 0] = value[j];
        }
        meta = ByteUtil.shortToBytes((short) prop.length);
        for (j = 0; j < 2; j++) {
            result[j + 2] = meta[j];
        }
        meta = ByteUtil.intToBytes(data.length);
        for (i = 0; i < 4; i++) {
            result[i + 4] = meta[i];
        }
        for (i = 0; i < prop.length; i++) {
            result[i + 8] = prop[i];
        }
        // After the loop i equals prop.length, so item bytes start at 8 + prop.length, index 16 in
        // the example above.
        j = i + 8;
        for (int xx = 0; xx < data.length; xx++) {
            result[j + xx] = data[xx];
        }
        if (result.length > 0) {
            System.out.println("stream length: " + result.length);
            for (byte aResult : result) {
                System.out.print(aResult + " ");
            }
            System.out.println();
        } else {
            System.out.print("stream length < 0  ");
        }
        return result;
    }
}
