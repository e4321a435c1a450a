// Stand-in for the photo API (PhotoParser, CategoryPaser) and the picture host (Keys.Domain), which
// can't be had here: a small working server on 127.0.0.1 over the data in photoapi/data.json; see README.
package photoapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the photo API's calls as the JSON that the app's APIResponse reads, computed from the
 * data file, with views, votes, downloads and each device's favourites and votes kept in memory.
 * Serves the pictures of the data's photos from photoapi/pictures.
 * The app reaches it through the JVM's HTTP proxy setting, which start() points here.
 */
public class PhotoApiServer {

    static final String PICTURES = "/Resource/FileUploads/Photos/Albums/";
    static final List<String> PHOTO_CALLS = Arrays.asList("getPhotoById", "favoritePhoto", "votePhoto", "updateDownload");

    static class Category {
        int id;
        String name;
        int parentId;
        int sortId;
    }

    static class Photo {
        int id;
        String name;
        String picture;
        String picDes;
        String des;
        String desLong;
        int albumId;
        int categoryId;
        int viewCount;
        int voteCount;
        int downCount;
        int parentId;
        List<Photo> PhotoList;
    }

    static class Data {
        List<Category> categories;
        List<Photo> photos;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<String, Set<Integer>> favorites = new HashMap<>();
    private final Map<String, Set<Integer>> votes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private String oldProxyHost;
    private String oldProxyPort;

    public PhotoApiServer() {
        data = gson.fromJson(new InputStreamReader(resource("data.json")), Data.class);
    }

    /**
     * Starts on a free port of 127.0.0.1 and points http.proxyHost and http.proxyPort at it.
     */
    public PhotoApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/PhotoApi/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String call = exchange.getRequestURI().getPath().substring("/PhotoApi/".length());
                Map<String, Object> answer = answer(call, params(exchange));
                byte[] body = answer == null ? new byte[0] : gson.toJson(answer).getBytes("UTF-8");
                reply(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8", body);
            }
        });
        server.createContext(PICTURES, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] picture = picture(exchange.getRequestURI().getPath().substring(PICTURES.length()));
                reply(exchange, picture == null ? 404 : 200, "image/png", picture == null ? new byte[0] : picture);
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        oldProxyHost = System.getProperty("http.proxyHost");
        oldProxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    /**
     * Stops the server and puts the proxy setting back as it was.
     */
    public void stop() {
        restore("http.proxyHost", oldProxyHost);
        restore("http.proxyPort", oldProxyPort);
        server.stop(0);
        executor.shutdownNow();
    }

    synchronized Map<String, Object> answer(String call, Map<String, String> p) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("Success", true);
        String device = p.get("deviseNumber");
        Photo photo = find(num(p, "photoId"));
        if (photo == null && PHOTO_CALLS.contains(call)) {
            res.put("Success", false);
            return res;
        }
        switch (call) {
            case "getListPhotoByAll":
                res.put("PhotoList", page(sort(filter(num(p, "albumId"), num(p, "categoryId"), num(p, "catTypeId")),
                        num(p, "sortType")), num(p, "pageIndex"), num(p, "pageSize")));
                break;
            case "getListPhotosAutoComplete":
                res.put("PhotoList", filter(num(p, "albumId"), num(p, "categoryId"), num(p, "catTypeId")));
                break;
            case "getListPhotoByAlbumId":
                res.put("PhotoList", filter(num(p, "albumId"), 0, 0));
                break;
            case "getLisPhotosSearch":
                List<Photo> found = new ArrayList<>();
                String text = p.containsKey("text") ? p.get("text").toLowerCase() : "";
                for (Photo each : filter(0, 0, 0)) {
                    if (each.name != null && each.name.toLowerCase().contains(text)) {
                        found.add(each);
                    }
                }
                res.put("PhotoList", page(found, num(p, "pageIndex"), num(p, "pageSize")));
                break;
            case "getListPhotosFavorites":
                List<Photo> favs = new ArrayList<>();
                for (int id : of(favorites, device)) {
                    Photo fav = find(id);
                    if (matches(fav, 0, 0, num(p, "catTypeId"))) {
                        favs.add(fav);
                    }
                }
                res.put("PhotoList", page(favs, num(p, "pageIndex"), num(p, "pageSize")));
                break;
            case "getListPhotoRandoms":
                List<Photo> others = filter(num(p, "albumId"), num(p, "catId"), 0);
                others.remove(photo);
                Collections.shuffle(others);
                res.put("PhotoList", others.subList(0, Math.min(num(p, "top"), others.size())));
                break;
            case "getListCategories":
                List<Category> cats = new ArrayList<>();
                for (Category cat : data.categories) {
                    if (cat.parentId == num(p, "parentId")) {
                        cats.add(cat);
                    }
                }
                res.put("CatList", cats);
                break;
            case "getPhotoById":
                photo.viewCount++;
                Photo full = gson.fromJson(gson.toJson(photo), Photo.class);
                full.PhotoList = new ArrayList<>();
                for (Photo sub : data.photos) {
                    if (sub.parentId == photo.id) {
                        full.PhotoList.add(sub);
                    }
                }
                List<Photo> neighbours = filter(0, photo.categoryId, 0);
                int at = neighbours.indexOf(photo);
                res.put("Photo", full);
                res.put("prevId", at > 0 ? neighbours.get(at - 1).id : 0);
                res.put("nextId", at >= 0 && at < neighbours.size() - 1 ? neighbours.get(at + 1).id : 0);
                res.put("isFavorite", of(favorites, device).contains(photo.id));
                res.put("isVote", of(votes, device).contains(photo.id));
                break;
            case "favoritePhoto":
                res.put("isFavorite", toggle(of(favorites, device), photo.id));
                break;
            case "votePhoto":
                boolean voted = toggle(of(votes, device), photo.id);
                photo.voteCount += voted ? 1 : -1;
                res.put("isVote", voted);
                break;
            case "updateDownload":
                photo.downCount++;
                break;
            default:
                return null;
        }
        return res;
    }

    /**
     * The photos (not sub-pictures) of the album, category and category type; 0 leaves a filter off.
     */
    List<Photo> filter(int albumId, int categoryId, int catTypeId) {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : data.photos) {
            if (photo.parentId == 0 && matches(photo, albumId, categoryId, catTypeId)) {
                list.add(photo);
            }
        }
        return list;
    }

    boolean matches(Photo photo, int albumId, int categoryId, int catTypeId) {
        return (albumId <= 0 || photo.albumId == albumId)
                && (categoryId <= 0 || photo.categoryId == categoryId)
                && (catTypeId <= 0 || category(photo.categoryId).parentId == catTypeId);
    }

    /**
     * 1 newest, 2 oldest, 3 most votes, 4 most views, 5 most downloads, 6 random; ties by id.
     */
    static List<Photo> sort(List<Photo> list, final int sortType) {
        if (sortType == 6) {
            Collections.shuffle(list);
            return list;
        }
        Collections.sort(list, new Comparator<Photo>() {
            @Override
            public int compare(Photo a, Photo b) {
                switch (sortType) {
                    case 2: return Integer.compare(a.id, b.id);
                    case 3: return a.voteCount != b.voteCount ? Integer.compare(b.voteCount, a.voteCount) : Integer.compare(a.id, b.id);
                    case 4: return a.viewCount != b.viewCount ? Integer.compare(b.viewCount, a.viewCount) : Integer.compare(a.id, b.id);
                    case 5: return a.downCount != b.downCount ? Integer.compare(b.downCount, a.downCount) : Integer.compare(a.id, b.id);
                    default: return Integer.compare(b.id, a.id);
                }
            }
        });
        return list;
    }

    static <T> List<T> page(List<T> list, int pageIndex, int pageSize) {
        int from = Math.min(pageIndex * pageSize, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + pageSize, list.size())));
    }

    static boolean toggle(Set<Integer> set, int id) {
        if (set.remove(id)) {
            return false;
        }
        return set.add(id);
    }

    static Set<Integer> of(Map<String, Set<Integer>> perDevice, String device) {
        Set<Integer> set = perDevice.get(device);
        if (set == null) {
            set = new LinkedHashSet<>();
            perDevice.put(device, set);
        }
        return set;
    }

    Photo find(int id) {
        for (Photo photo : data.photos) {
            if (photo.id == id) {
                return photo;
            }
        }
        return null;
    }

    Category category(int id) {
        for (Category cat : data.categories) {
            if (cat.id == id) {
                return cat;
            }
        }
        return new Category();
    }

    /**
     * The bytes of albumId/picture when a photo of that album has that picture, else null.
     */
    synchronized byte[] picture(String albumAndPicture) throws IOException {
        for (Photo photo : data.photos) {
            if (albumAndPicture.equals(photo.albumId + "/" + photo.picture)) {
                return read(resource("pictures/" + photo.picture));
            }
        }
        return null;
    }

    static int num(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        URI uri = exchange.getRequestURI();
        String form = new String(read(exchange.getRequestBody()), "UTF-8");
        for (String query : new String[]{uri.getRawQuery(), form}) {
            if (query == null || query.isEmpty()) {
                continue;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static InputStream resource(String name) {
        return PhotoApiServer.class.getResourceAsStream("/photoapi/" + name);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }

    static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
