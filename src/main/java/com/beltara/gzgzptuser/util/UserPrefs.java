/*
 * Stores the signed-in user's id, type, name, candidate number and ticket number as strings in the
 * private gzpt_user preferences file. The file is reached through the application instance. Each
 * pair of differently named save methods writes the same key, so the later call wins. A value
 * never saved reads as "", never null.
 */
package com.beltara.gzgzptuser.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltara.gzgzptuser.GzptApplication;

/**
 * The signed-in candidate. Login and register save the same things under different names: the
 * account (the user id), the name, the candidate number and the ticket number each have one key.
 */
public final class UserPrefs {
    private static final String FILE = "gzpt_user";
    private static final String USER_ID = "user_id";
    private static final String USER_TYPE = "user_type";
    private static final String NAME = "name";
    private static final String CANDIDATE_NUMBER = "candidate_number";
    private static final String TICKET_NUMBER = "ticket_number";

    private UserPrefs() {
    }

    /**
     * Looked up on each call; getSharedPreferences returns the same cached object for a file name
     * within a process.
     */
    private static SharedPreferences prefs() {
        return GzptApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // apply() commits in the background; a get right after already sees the new value, and
        // storing null removes the key, so it reads back as "".
        prefs().edit().putString(key, value).apply();
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void saveAccount(String account) {
        put(USER_ID, account);
    }

    /**
     * Writes the user id key like saveAccount, not the name key.
     */
    public static void saveUserName(String account) {
        put(USER_ID, account);
    }

    /**
     * The user type is stored here but this class has no getter for it.
     */
    public static void saveUserType(String userType) {
        put(USER_TYPE, userType);
    }

    public static void saveName(String name) {
        put(NAME, name);
    }

    public static void saveExamineeName(String name) {
        put(NAME, name);
    }

    public static void saveCandidateId(String candidateNumber) {
        put(CANDIDATE_NUMBER, candidateNumber);
    }

    public static void saveCandidateNumber(String candidateNumber) {
        put(CANDIDATE_NUMBER, candidateNumber);
    }

    public static void saveAdmissionNumber(String ticketNumber) {
        put(TICKET_NUMBER, ticketNumber);
    }

    public static void saveTicketNumber(String ticketNumber) {
        put(TICKET_NUMBER, ticketNumber);
    }

    public static String getUserId() {
        return get(USER_ID);
    }

    public static String getName() {
        return get(NAME);
    }

    public static String getCandidateNumber() {
        return get(CANDIDATE_NUMBER);
    }

    public static String getTicketNumber() {
        return get(TICKET_NUMBER);
    }
}
