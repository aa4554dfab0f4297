package entity;

/**
 * Read-only holder that pairs a chapter id with an integer valid end time.
 */
public class ChapterValidTime {
    private String chapterId;
    private int validEndTime;

    public String getChapterId() {
        return chapterId;
    }

    public int getValidEndTime() {
        return validEndTime;
    }
}
