/*
 * Part of the stand-in back end (see Server.java): uploaded files. OkHttpManager.uploadFile posts
 * multipart/form-data, its form fields and each file as a part named "file". read() puts the
 * fields into the request's params and answers the files; keep() adds one to the list "files"
 * ({id, user_id, name, size, url, creation_date}, its bytes under "content"), and the server
 * serves it back at its url (GET upload/ID.ext).
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Uploads {

    /** Where uploaded files are served; the app's server setting points this host at the stub too. */
    static final String URL = "https://img.carbiz.example/upload/";

    static void register(final Server server) {
        final Store store = server.store;
        server.raw("upload/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/upload/".length());
            String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            JSONObject file;
            synchronized (store) {
                file = store.find("files", "id", id);
            }
            byte[] content = file == null ? new byte[0] : (byte[]) file.get("content");
            exchange.getResponseHeaders().add("Content-Type", file == null ? "text/plain" : "image/jpeg");
            exchange.sendResponseHeaders(file == null ? 404 : 200, content.length == 0 ? -1 : content.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(content);
            }
        });
    }

    /** The files of a multipart request, each {name, content}; its form fields go into req.params. */
    static List<JSONObject> read(Server.Req req) {
        List<JSONObject> files = new ArrayList<>();
        String type = req.contentType;
        if (type == null || !type.startsWith("multipart/") || !type.contains("boundary=")) return files;
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                JSONObject file = new JSONObject(true);
                file.put("name", fileName);
                file.put("content", content);
                files.add(file);
            }
            at = next;
        }
        return files;
    }

    /** Keeps the file as the user's upload and answers its record (with the url it is served at). */
    static JSONObject keep(Store store, JSONObject user, JSONObject file) {
        String name = file.getString("name");
        JSONObject record = new JSONObject(true);
        record.put("user_id", user.getString("user_id"));
        record.put("name", name);
        record.put("size", ((byte[]) file.get("content")).length);
        record.put("creation_date", System.currentTimeMillis() / 1000);
        record.put("content", file.get("content"));
        String id = store.add("files", "id", record);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        record.put("url", URL + id + ext);
        return record;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
