package com.syralix.vrplayer.playback;

import com.syralix.vrplayer.util.FileUtil;

import java.util.regex.Pattern;

/**
 * Tool to parse a video's filepath to get the name of the video to be shown, detect
 * whether it is a picture, detect its stereo mode and its projection mode.
 */
public class MediaInfo {

    private String path, title;
    private boolean picture;
    private int stereoMode;
    private int projection;

    /**
     * Parses the given path for information using the {@link #MediaInfo(String)} constructor.
     *
     * @param path filepath to the video passed as a string
     */
    public MediaInfo(String path) {
        // With a null path every field keeps its default: path and title null, not a picture, both
        // modes 0.
        if (path != null) {
            this.path = path;
            this.detectStereoMode();
            this.detectProjection();
            this.extractTitle();
            this.picture = FileUtil.isImage(path);
        }
    }

    // Detect the video projection based on keywords in the path.
    private void detectProjection(){
        String lowerCase = this.path.toLowerCase();

        // Checks run in order and the last match wins. "clip_360_dome.mp4" gives 2. "_fulldome_"
        // gives 3, because the "dome" inside it has no separator in front.
        projection = 0;
        // [ -._] is the range from space to '.', plus '_'. Characters such as '(' or '+' therefore
        // count as separators, but '/' does not, so "/v/360_a.mp4" stays 0.
        if (Pattern.compile(".*[ -._]180[ -._].*").matcher(lowerCase).matches()){
            projection = 3;
        }
        if (Pattern.compile(".*[ -._]360[ -._].*").matcher(lowerCase).matches()) {
            projection = 1;
        }
        if (Pattern.compile(".*[ -._]plane[ -._].*").matcher(lowerCase).matches()) {
            projection = 0;
        }
        if (Pattern.compile(".*[ -._]sphere[ -._].*").matcher(lowerCase).matches()) {
            projection = 1;
        }
        if (Pattern.compile(".*[ -._]dome[ -._].*").matcher(lowerCase).matches()) {
            projection = 2;
        }
        if (Pattern.compile(".*[ -._]fulldome[ -._].*").matcher(lowerCase).matches()) {
            projection = 3;
        }
        if (Pattern.compile(".*[ -._]cylinder[ -._].*").matcher(lowerCase).matches()) {
            projection = 5;
        }
        if (Pattern.compile(".*[ -._]cube[ -._].*").matcher(lowerCase).matches()) {
            projection = 4;
        }
    }

    // Detect the stereo mode based on keywords in the path
    private void detectStereoMode() {
        String lowerCase = this.path.toLowerCase();

        // The last match wins here too: "movie_sbs_tb.mp4" gives 2, because "_tb." is checked
        // after "sbs".
        this.stereoMode = 0;

        if (Pattern.compile(".*[ -._]3dv[ -._].*").matcher(lowerCase).matches()) {
            this.stereoMode = 2;
        }

        if (Pattern.compile(".*[ -._]3dh[ -._].*").matcher(lowerCase).matches()) {
            this.stereoMode = 1;
        }

        if (Pattern.compile(".*[ -._]h?sbs[ -._].*").matcher(lowerCase).matches()) {
            this.stereoMode = 1;
        }

        if (Pattern.compile(".*[ -._]h?tab[ -._].*").matcher(lowerCase).matches()) {
            this.stereoMode = 2;
        }
        // Matches only when a dot follows directly, as before a file extension.
        if (Pattern.compile(".*_tb[.].*").matcher(lowerCase).matches()) {
            this.stereoMode = 2;
        }

        if (Pattern.compile(".*_lr[.].*").matcher(lowerCase).matches()) {
            this.stereoMode = 1;
        }
    }

    // Gets the name from the filepath.  The location of the last slash + 1 marks the start
    // of the title.
    private void extractTitle() {
        if (!FileUtil.isEmpty(this.path)) {
            // With no slash, lastIndexOf gives -1 and the whole path becomes the title. A trailing
            // slash gives an empty title.
            int pos = this.path.lastIndexOf("/");
            this.title = this.path.substring(pos + 1);
        }
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isPicture() {
        return this.picture;
    }

    public int getStereoMode() {
        return this.stereoMode;
    }

    public int getProjection() {
        return this.projection;
    }

    // Checks whether the media can be found: a remote location, a content URI or an existing file
    public boolean isAvailable() {
        return FileUtil.isRemote(this.path) || FileUtil.needsResolving(this.path) || new java.io.File(this.path).exists();
    }

    // Checks whether the media's format is recognised
    public boolean isSupported() {
        return FileUtil.isSupported(this.path);
    }
}
