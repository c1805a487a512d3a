/*
 * Holds one library entry: a fixed reference, a display name and category that updates may change,
 * and the update round in which it was last seen.
 */
package uk.co.tortevex.jukehostconnect;

public class LibraryTrack {

    private final String reference;
    private String prettyName;
    /**
     * The display name with spaces turned into underscores, so "Boss Fight" becomes "Boss_Fight";
     * it is recomputed whenever the name is set.
     */
    private String matcherName;
    private String section;
    /**
     * Compared with LibraryContainer's currentCheck; a track still behind after an update is
     * removed.
     */
    private int lastCheck = 0;

    public LibraryTrack(String reference, String prettyName, String section, int currentCheck) {
        this.reference = reference;
        this.prettyName = prettyName;
        this.section = section;
        this.matcherName = prettyName.replace(" ", "_");
        this.lastCheck = currentCheck;
    }

    public String getReference() {
        return reference;
    }

    public String getPrettyName() {
        return prettyName;
    }

    public String getMatcherName() {
        return matcherName;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setPrettyName(String prettyName) {
        this.prettyName = prettyName;
        this.matcherName = prettyName.replace(" ", "_");
    }

    public int getLastCheck() {
        return lastCheck;
    }

    /**
     * Moves the track one round forward; the caller increments only when it is behind.
     */
    public void incrementCheck() {
        this.lastCheck++;
    }
}
