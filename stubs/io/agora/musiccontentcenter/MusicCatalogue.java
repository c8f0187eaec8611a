// Stand-in for the Agora music content center's song service: a small catalogue read from songs.txt (next to this
// file), paged and searchable by song or singer name. The backend replacement's song list answers from it too.
package io.agora.musiccontentcenter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class MusicCatalogue {

    /** One song: its code, name and singer. */
    public static final class Song {
        public final long songCode;
        public final String songName;
        public final String singer;

        Song(long songCode, String songName, String singer) {
            this.songCode = songCode;
            this.songName = songName;
            this.singer = singer;
        }
    }

    private static List<Song> songs;

    private MusicCatalogue() {
    }

    /** Every song of the catalogue, in file order. */
    public static synchronized List<Song> all() {
        if (songs == null) {
            List<Song> list = new ArrayList<>();
            try {
                File file = new File(System.getProperty("user.dir"), "stubs/io/agora/musiccontentcenter/songs.txt");
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] parts = line.split("\\|");
                    if (line.startsWith("#") || parts.length < 3) continue;
                    list.add(new Song(Long.parseLong(parts[0].trim()), parts[1].trim(), parts[2].trim()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("music catalogue unreadable", e);
            }
            songs = list;
        }
        return songs;
    }

    /** Page (from 1) of pageSize songs whose name or singer contains keyword (all songs when it is empty). */
    public static List<Song> search(String keyword, int page, int pageSize) {
        List<Song> found = new ArrayList<>();
        for (Song song : all()) {
            if (keyword.isEmpty() || song.songName.contains(keyword) || song.singer.contains(keyword)) found.add(song);
        }
        int from = Math.max(0, (page - 1) * pageSize);
        return from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + pageSize));
    }

    public static Song find(long songCode) {
        for (Song song : all()) {
            if (song.songCode == songCode) return song;
        }
        return null;
    }
}
