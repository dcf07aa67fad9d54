/*
 * Sorts media strings by kind, with a small set of static tests. Extensions come from the last
 * path segment, and schemes come from the text before "://". The broad tests, such as isSupported,
 * are built from the narrow ones, and the narrow ones mostly set a local path against one with a
 * scheme. findFile looks beside a local media file for a companion file with the same base name.
 */
package com.syralix.vrplayer.util;

import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static checks on media paths, file names and URIs: what kind of media a path names (by its
 * extension or its scheme) and the files kept beside a media file.
 */
public class FileUtil {

    private static final List<String> VIDEOS = Arrays.asList("mp4", "m4v", "mkv", "webm", "avi", "mov",
            "3gp", "3g2", "ts", "m2ts", "mts", "wmv", "flv", "mpg", "mpeg", "ogv", "vob");
    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "webp");
    // Text files of one entry per line, read by PlaybackController.loadPlaylist.
    private static final List<String> PLAYLISTS = Arrays.asList("m3u", "m3u8");
    private static final List<String> STREAMS = Arrays.asList("http", "https", "rtsp", "rtmp", "mms");

    /**
     * Needs "://" right after the scheme, so "mailto:a" or "c:\x" count as having no scheme here.
     */
    private static final Pattern SCHEME = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]*)://");

    // The lowercased scheme before "://", or null for a plain path or name
    private static String scheme(String s) {
        Matcher m = SCHEME.matcher(s);
        return m.find() ? m.group(1).toLowerCase(Locale.US) : null;
    }

    // The lowercased extension of the last path segment, or "" when it has none
    private static String extension(String s) {
        // Only the last segment after '/' is looked at, so "my.dir/file" has no extension.
        // Anything after the dot stays in, so "a.mp4?x=1" gives "mp4?x=1".
        String name = s.substring(s.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A leading dot counts, so ".mp4" gives "mp4", and a name ending in a dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // True when the text starts with a URI scheme such as "http://" or "content://"
    public static boolean hasScheme(String s) {
        return scheme(s) != null;
    }

    public static boolean isVideo(String s) {
        return VIDEOS.contains(extension(s));
    }

    public static boolean isPicture(String s) {
        return PICTURES.contains(extension(s));
    }

    // A playlist file on this device. A remote .m3u8 is an HLS stream instead (see isStream).
    public static boolean isPlaylist(String s) {
        return !hasScheme(s) && PLAYLISTS.contains(extension(s));
    }

    // A network location: http, https, rtsp, rtmp or mms
    public static boolean isRemote(String s) {
        // A plain path gives a null scheme, and no list entry matches null, so it is never remote.
        return STREAMS.contains(scheme(s));
    }

    // Whatever is remote is handed to the player as a stream, whatever its extension.
    public static boolean isStream(String s) {
        return isRemote(s);
    }

    // A picture on this device, which ImageManager decodes from the file
    public static boolean isImage(String s) {
        // isPicture looks only at the extension, while this also rules out anything with a scheme.
        return !hasScheme(s) && isPicture(s);
    }

    // A content URI, which UriResolverTask turns into a playable path
    public static boolean needsResolving(String s) {
        return "content".equals(scheme(s));
    }

    // The media is of a kind PlaybackController can open
    public static boolean isSupported(String s) {
        // isPicture and isVideo look only at the extension, so a remote address or content URI
        // ending in ".mp4" also passes on that count.
        return isPlaylist(s) || needsResolving(s) || isPicture(s) || isVideo(s) || isStream(s);
    }

    /**
     * The existing file beside a local media file with the same base name and the given
     * extension (with its dot, e.g. ".srt"), or null. A plain path is taken as written.
     */
    public static File findFile(Uri media, String extension) {
        String path;
        // A Uri without a scheme is taken as a plain path as written, and a file URI gives its
        // decoded path. Any other scheme, such as content or http, has no sibling file and returns
        // null.
        if (media.getScheme() == null) {
            path = media.toString();
        } else if ("file".equals(media.getScheme())) {
            path = media.getPath();
        } else {
            return null;
        }
        File file = new File(path);
        String name = file.getName();
        // dot > 0 keeps a name like ".mp4" whole as its base name. "/v/clip.mp4" with ".srt" looks
        // for "/v/clip.srt".
        int dot = name.lastIndexOf('.');
        // A bare name has no parent file, so the sibling is then looked up relative to the working
        // directory.
        File found = new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + extension);
        // Only a regular file counts, so a folder with the matching name gives null.
        return found.isFile() ? found : null;
    }
}
