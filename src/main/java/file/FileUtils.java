package file;

public class FileUtils {
    // 地址最后一段的扩展名（不含点），没有时为 ""
    public static String getExtension(String url) {
        // Example: "dir/file.tar.gz?v=2" drops the query and the path to leave "file.tar.gz", then
        // returns "gz".
        String name = url.replaceAll("[?#].*", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
