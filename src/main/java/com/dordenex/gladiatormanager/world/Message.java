/*
 * Holds one inbox message: sender, title, read flag, week and a short generated id. Its body is
 * either plain text or a list of raw lines, depending on the constructor.
 */
package com.dordenex.gladiatormanager.world;

import com.dordenex.gladiatormanager.common.TextHelper;

import java.util.ArrayList;

public class Message {
    /**
     * Neither constructor sets this, so it stays 0 until setWeek is called.
     */
    protected int _week;

    protected String _text;
    private final String _title;
    private boolean _read;
    private final String _sender;
    private final String _id;
    /**
     * Protected and not final, so subclasses may replace the default "Message" tag.
     */
    protected String serializeType;
    private final ArrayList<String> rawMessage;


    public Message(String sender, ArrayList<String> rawText, String title) {
        // The raw-line form leaves the text empty; the String form below sets rawMessage to null.
        // Callers must check which one is filled.
        _text = "";
        _title = title;
        _read = false;
        _sender = sender;

        _id = TextHelper.getShortId();
        serializeType = "Message";
        rawMessage = rawText;
    }

    public Message(String sender, String text, String title) {
        _text = text;
        _title = title;
        _read = false;
        _sender = sender;

        _id = TextHelper.getShortId();
        serializeType = "Message";
        rawMessage = null;
    }

    public void setWeek(int value) {
        _week = value;
    }

    public int getWeek() {
        return _week;
    }

    public String getSenderName() {
        return _sender;
    }

    public String getText() {
        return _text;
    }

    public ArrayList<String> getRawMessage() {
        return rawMessage;
    }

    public String getTitle() {
        return _title;
    }

    public String getId() {
        return _id;
    }

    public boolean getRead() {
        return _read;
    }

    public void setRead() {
        // There is no way to mark a message unread again.
        _read = true;
    }


}
