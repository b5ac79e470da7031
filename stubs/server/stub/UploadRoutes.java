package stub;

import com.google.gson.*;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.CRC32;

import static stub.StubServer.*;

/**
 * Pictures, videos and uploads: generated /img/NAME.png, /video/ID.mp4 of a video article,
 * app/getQiNiuCfg.html, my/uploadImgBatch.html, and Qiniu's upload server as its Android SDK 7.5.2
 * calls it: form upload to "/", resumable mkblk/bput/mkfile (files over 1 MB), zone query /v2/query.
 * Files are served again under /upload/ and /qiniu/ (the domain getQiNiuCfg hands out). Errors of
 * the two .html routes are negative codes, since their caller (util/RequestDataAndGetNoteMsg) counts
 * any code >= 0 as success.
 */
final class UploadRoutes {
    static final String VIDEO = "http://api.news.example/video/";
    static final String AK = "stub-ak", SECRET = "stub-secret", BUCKET = "news-stub";
    static final List<String> UP = Arrays.asList("upload.qiniup.com", "up.qiniup.com", "upload-z0.qiniup.com", "up-z0.qiniup.com",
            "upload.qbox.me", "up.qbox.me");
    /** Resumable blocks being built: ctx -> bytes so far. */
    static final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    static void register() {
        prefix("/img/", r -> {  // a small solid PNG, its colour taken from the name
            String name = r.path.substring(5);
            if (!name.matches("[\\w-]+\\.png")) return json(404, fail("404", "no such picture", null));
            BufferedImage im = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            int[] px = new int[64 * 48];
            Arrays.fill(px, 0x404040 | (name.hashCode() & 0xbfbfbf));
            im.setRGB(0, 0, 64, 48, px, 0, 64);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(im, "png", o);
            return new Resp(200, "image/png", o.toByteArray());
        });
        prefix("/video/", r -> {  // a video article's file: stubs/video.mp4, two seconds of one colour
            JsonObject a = State.find(State.list("articles"), "id", r.path.substring(7).replace(".mp4", ""));
            if (a == null || !s(a, "contextType").equals("5")) return json(404, fail("404", "no such video", null));
            return new Resp(200, "video/mp4", Files.readAllBytes(new File(System.getProperty("stub.dir", "stubs"), "video.mp4").toPath()));
        });
        Route file = r -> {
            byte[] b = State.uploads.get(r.path.substring(1));
            return b == null ? json(404, fail("404", "no such file", null)) : new Resp(200, type(b), b);
        };
        prefix("/upload/", file);
        prefix("/qiniu/", file);
        route("/app/getQiNiuCfg.html", r -> r.user() == null ? fail("-" + LOGIN, "请先登录", null)
                : ok(obj("domain", "http://api.news.example/qiniu/", "token", token())));
        route("/my/uploadImgBatch.html", r -> {  // pics: base64 pictures joined by ","
            List<String> urls = new ArrayList<>();
            for (String pic : r.p("pics").split(",")) {
                if (pic.trim().isEmpty()) continue;
                byte[] b = {};
                try { b = Base64.getMimeDecoder().decode(pic.trim()); } catch (IllegalArgumentException ignored) { }
                if (!type(b).startsWith("image/")) return fail("-1", "图片格式不正确", null);
                String name = "upload/" + State.id() + "." + type(b).substring(6);
                State.uploads.put(name, b);
                urls.add("http://api.news.example/" + name);
            }
            return urls.isEmpty() ? fail("-1", "没有图片", null) : ok(obj("maxUrls", String.join(",", urls), "minUrls", String.join(",", urls)));
        });
        route("/", r -> {  // form upload: token, key (optional), file, crc32 (optional)
            byte[] f = r.files.get("file");
            if (!tokenOk(r.p("token"))) return json(401, obj("error", "bad token"));
            if (f == null) return json(400, obj("error", "file is empty"));
            if (!r.p("crc32").isEmpty() && !r.p("crc32").equals("" + crc(f))) return json(406, obj("error", "crc32 not match"));
            return json(200, store(f, r.p("key")));
        });
        prefix("/mkblk/", r -> {  // /mkblk/<blockSize>, body = first chunk
            if (!tokenOk(upToken(r))) return json(401, obj("error", "bad token"));
            String ctx = State.id() + "-" + r.path.substring(7);
            blocks.put(ctx, new ByteArrayOutputStream());
            blocks.get(ctx).write(r.body);
            return json(200, obj("ctx", ctx, "checksum", "", "crc32", crc(r.body), "offset", r.body.length));
        });
        prefix("/bput/", r -> {  // /bput/<ctx>/<offset>, body = next chunk
            String[] a = r.path.split("/");
            ByteArrayOutputStream b = a.length == 4 ? blocks.get(a[2]) : null;
            if (!tokenOk(upToken(r))) return json(401, obj("error", "bad token"));
            if (b == null) return json(701, obj("error", "no such block"));
            if (!a[3].equals("" + b.size())) return json(400, obj("error", "bad offset"));
            b.write(r.body);
            return json(200, obj("ctx", a[2], "checksum", "", "crc32", crc(r.body), "offset", b.size()));
        });
        prefix("/mkfile/", r -> {  // /mkfile/<size>[/key/<b64>][/mimeType/..][/fname/..], body = ctx list
            String[] a = r.path.split("/");
            String key = "";
            for (int i = 3; i + 1 < a.length; i += 2) if (a[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(a[i + 1]), UTF8);
            if (!tokenOk(upToken(r))) return json(401, obj("error", "bad token"));
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (String ctx : new String(r.body, UTF8).split(",")) {
                ByteArrayOutputStream b = blocks.remove(ctx.trim());
                if (b == null) return json(701, obj("error", "no such block"));
                all.write(b.toByteArray());
            }
            if (!a[2].equals("" + all.size())) return json(400, obj("error", "size not match"));
            return json(200, store(all.toByteArray(), key));
        });
        route("/v2/query", r -> {  // zone query (uc.qbox.me): the up hosts, all on this machine
            if (!AK.equals(r.p("ak")) || !BUCKET.equals(r.p("bucket"))) return json(404, obj("error", "no such bucket"));
            JsonObject main = obj("main", UP.subList(0, 2), "backup", UP.subList(2, 4)), old = obj("main", UP.subList(4, 6));
            return json(200, obj("ttl", 86400, "up", obj("acc", main, "src", main, "old_acc", old, "old_src", old)));
        });
    }

    /** An upload token shaped like Qiniu's: AK:urlsafe-b64(hmac-sha1(policy)):policy, valid one hour. */
    static String token() {
        String policy = b64(("{\"scope\":\"" + BUCKET + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(UTF8));
        return AK + ":" + b64(hmac(policy)) + ":" + policy;
    }

    static boolean tokenOk(String t) {
        String[] a = t.split(":");
        if (a.length != 3 || !AK.equals(a[0]) || !b64(hmac(a[2])).equals(a[1])) return false;
        JsonObject p = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(a[2]), UTF8)).getAsJsonObject();
        return p.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    static String upToken(StubServer.Req r) { return String.valueOf(r.headers.getFirst("Authorization")).replaceFirst("^UpToken ", ""); }

    /** Keeps the file under its key (the hash when no key was given) and answers {hash, key}. */
    static JsonObject store(byte[] f, String key) throws Exception {
        String hash = hex("SHA-1", f);
        key = key.isEmpty() ? hash : key;
        State.uploads.put("qiniu/" + key, f);
        return obj("hash", hash, "key", key);
    }

    static long crc(byte[] b) { CRC32 c = new CRC32(); c.update(b); return c.getValue(); }

    static String b64(byte[] b) { return Base64.getUrlEncoder().encodeToString(b); }

    static byte[] hmac(String s) {
        try {
            Mac m = Mac.getInstance("HmacSHA1");
            m.init(new SecretKeySpec(SECRET.getBytes(UTF8), "HmacSHA1"));
            return m.doFinal(s.getBytes(UTF8));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** The content type from the first bytes. */
    static String type(byte[] b) {
        String h = new String(b, 0, Math.min(12, b.length), java.nio.charset.StandardCharsets.ISO_8859_1);
        return h.startsWith("\u0089PNG") ? "image/png" : h.startsWith("\u00ff\u00d8") ? "image/jpeg" : h.startsWith("GIF8") ? "image/gif"
                : h.length() == 12 && h.substring(4, 8).equals("ftyp") ? "video/mp4" : "application/octet-stream";
    }
}
