/*
 * Performs a blocking HTTP GET and returns the response body as text, with every line ending in a
 * newline.
 */
package com.valvifen.paycentre.push.message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {

    /**
     * 调用HTTP的GET方法获取网页内容
     *
     * @param urlString 请求地址
     * @return java.lang.String 请求结果
     */
    public static String fetch(String urlString) {
        HttpURLConnection con = null;
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // read result
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(con.getInputStream())
            );
            String line;
            // readLine drops the original line endings, so "a\r\nb" comes back as "a\nb\n".
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return sb.toString();
    }

}
