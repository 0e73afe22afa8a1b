/*
 * Chat message model whose id is also its epoch-millisecond timestamp. The constructor turns that
 * id into a month-and-day date and an hour-and-minute time. updateDateLabel compares that date
 * with the current day to pick "Today", "Yesterday" or the plain date. toStorageString gives the
 * one-line form that MessageStore writes, and MessageStore rebuilds messages from that form
 * through the constructor.
 */
package com.zalnolor;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChatMessage {
    /**
     * Milliseconds since the epoch; formatDate and the year check in updateDateLabel both read it
     * as a time.
     */
    private long id;
    
    private boolean mine;
    private String text;

    /**
     * The pinned and archived flags are not part of toStorageString, so only copy carries them
     * over.
     */
    private boolean pinned=false;
    private boolean archived=false;
    
    private String date;
    private String time;
    /**
     * Stays null until updateDateLabel is called; neither the constructor nor copy sets it.
     */
    private String dateLabel;

    @Override
    public Object clone() {
        // Builds a new instance through copy rather than super.clone, so no
        // CloneNotSupportedException can arise.
        return this.copy();
    }

    public ChatMessage(boolean mine, long id, String text) {
        this.id = id;
        this.mine = mine;
        // A null text throws a NullPointerException here.
        this.text = text.trim();
        // For example, "March 05, 14:07" is split at ", " into time "14:07" and date "March 05",
        // and the date field is then overwritten with the date part.
        date = formatDate(id);
        time = extractTime(date);
        date = extractDate(date);
    }

    public boolean isMine() {
        return mine;
    }
    
    public String getMessage() {
        return text;
    }

    public void setMessage(String text) {
        this.text = text;
    }
    
    public long getId(){
        return id;
    }

    /**
     * Stored as "T:<id>-<text>" for own messages and "F:<id>-<text>" otherwise, for example
     * "T:1700000000000-hi"; MessageStore.dec cuts at the first '-', so dashes inside the text
     * survive.
     */
    public String toStorageString(){
        StringBuilder sb = new StringBuilder();

        if (mine){
            sb.append("T:");
        }else{
            sb.append("F:");
        }

        sb.append(id).append("-").append(text);

        return sb.toString();
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public ChatMessage copy() {
        // The constructor trims the text again and recomputes date and time from the id; dateLabel
        // is not copied.
        ChatMessage copy = new ChatMessage(this.mine, 
                    this.id, this.text);
        copy.setPinned(this.pinned);
        copy.setArchived(this.archived);
        return copy;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    /**
     * The format has no year, so the year is compared apart: another year shows the plain date.
     */
    public void updateDateLabel(){
        String today = extractDate(formatDate(System.currentTimeMillis()));
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds.
        boolean sameYear = year.format(id).equals(year.format(System.currentTimeMillis()));

        if (sameYear && today.equals(date)){
            dateLabel = "Today";
        }else {
            String[] todayParts = today.split(" ");
            String[] dateParts = date.split(" ");

            // Same month name, so the day numbers are compared: today "March 05" and date "March
            // 04" give 5 - 4 = 1, which is "Yesterday". "April 01" after "March 31" falls through
            // to the plain date.
            if (sameYear && todayParts[0].equals(dateParts[0])) {
                try {
                    if (Integer.parseInt(todayParts[1])
                            - Integer.parseInt(dateParts[1]) == 1) {
                        dateLabel = "Yesterday";
                    } else {
                        dateLabel = date;
                    }
                } catch (Exception e) {
                    dateLabel = date;
                }
            } else {
                dateLabel = date;
            }
        }
    }

    private String formatDate(long time){
        String date = "";
        try{
            Calendar calendar = Calendar.getInstance();
            // The format applies the zone's offset, daylight saving included.
            calendar.setTimeInMillis(time);
            // Month names follow the default locale, and the zone comes from the default Calendar.
            SimpleDateFormat format = new SimpleDateFormat("MMMM dd, HH:mm");
            date = format.format(calendar.getTime());

        }catch(Exception e){
            // On failure the result is empty.
            date = "";
        }
        return date;
    }

    private String extractTime(String datetime){
        return datetime.split(", ")[1];
    }

    private String extractDate(String datetime){
        return datetime.split(", ")[0];
    }

    public boolean getPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean getArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }
}
