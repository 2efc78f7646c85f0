/*
 * Holds one search result: its ids, title, artist, album, image and media addresses, source
 * platform and type. Only title and artist have getters, and those two are what the list rows
 * show.
 */
package music.player.ruansong.music32.d_model;

/**
 * One row of a search result.
 */
public class D_Song {

    /**
     * One tag for each of the three result lists: Kuwo, Kugou and Jamendo.
     */
    public enum Platform {KW, KG, JMD}

    /**
     * ONLINE is the only type.
     */
    public enum Type {ONLINE}

    private String id;
    private String title;
    private String artist;
    private String albumId;
    private String imageUrl;
    private String dataPath;
    private Platform platform;
    private Type type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
