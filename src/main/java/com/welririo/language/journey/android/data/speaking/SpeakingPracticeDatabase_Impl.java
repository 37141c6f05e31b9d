package com.welririo.language.journey.android.data.speaking;

import android.content.Context;

import app.media.internal.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.audiobook.AudiobookOpenDelegate;

import n7.e_2;
import n7.p_2;

import r7.a_2;
import r7.c_2;

import speaking.practice.SpeakingPracticeDaoImpl;

/**
 * Concrete speaking practice database. It covers four tables and hands out one lazily created DAO.
 */
public final class SpeakingPracticeDatabase_Impl extends SpeakingPracticeDatabase {
    /**
     * Volatile, so the unlocked first read in speakingPracticeDao sees an instance fully set by
     * another thread.
     */
    public volatile SpeakingPracticeDaoImpl speakingPracticeDaoImpl;

    @Override
    public final p_2 d() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Names every table of this database. No shadow tables or views are declared.
        return new p_2(this, shadowTablesMap, viewTables, "speaking_practice_sentences", "speaking_practice_attempts", "speaking_active_session", "speaking_active_session_sentences");
    }

    @Override
    public final c_2 e(e_2 config) {
        // Uses the same AudiobookOpenDelegate class as the audiobook database and passes this
        // instance to it.
        f_2 openHelperCallback = new f_2(config, new AudiobookOpenDelegate(this), "3b91ed36bc26457205cad82d51a6a3e4", "c9b2e69ea717bd4ed89b66ad132888dc");
        Context context = config.a;
        String name = config.b;
        a_2 configArg = new a_2(context, name, openHelperCallback, false, false);
        return config.c.a(configArg);
    }

    @Override
    public final List f(Map autoMigrationSpecs) {
        // No automatic migrations. The specs map is ignored.
        List emptyList = new ArrayList<>();
        return emptyList;
    }

    @Override
    public final Set h() {
        return new HashSet<>();
    }

    @Override
    public final Map i() {
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        // The single DAO is registered with an empty converter list.
        typeConvertersMap.put(SpeakingPracticeDao.class, Collections.EMPTY_LIST);
        return typeConvertersMap;
    }

    @Override // com.welririo.language.journey.android.data.speaking.SpeakingPracticeDatabase
    public final SpeakingPracticeDao speakingPracticeDao() {
        SpeakingPracticeDaoImpl speakingPracticeDaoImpl;
        // Double-checked locking. The re-check under the lock keeps one instance when two threads
        // race.
        if (this.speakingPracticeDaoImpl != null) {
            return this.speakingPracticeDaoImpl;
        }
        synchronized (this) {
            if (this.speakingPracticeDaoImpl == null) {
                this.speakingPracticeDaoImpl = new SpeakingPracticeDaoImpl(this);
            }
            speakingPracticeDaoImpl = this.speakingPracticeDaoImpl;
        }
        return speakingPracticeDaoImpl;
    }
}
