/*
 * Holds a sound's title and URI; kind -1 marks the open-file row, and the two-argument constructor
 * leaves kind 0.
 */
package app.sound2;

public final class SoundItem {
    public final String title, uri;
    public int kind; //-1: more;

    public SoundItem(int kind, String title, String uri) {
        this.title = title;
        this.uri = uri;
        this.kind = kind;
    }

    public SoundItem(String title, String uri) {
        this.title = title;
        this.uri = uri;
    }

}
