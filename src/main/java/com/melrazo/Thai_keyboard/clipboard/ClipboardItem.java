package com.melrazo.Thai_keyboard.clipboard;

/**
 * One row of the clipboard table: its id, the copied text (note) and the time it was stored.
 */
public class ClipboardItem {
    private int id;
    private String note;
    private String timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The copied text, i.e. the note column.
     */
    public String getText() {
        return note;
    }
}
