/*
 * Owns the content SQLite database as a process-wide singleton built on SQLiteOpenHelper, with
 * file name and version taken from BuildConfig. The first successful open in openDatabase triggers
 * onCreate on a new file, or onUpgrade when the stored version is lower. onUpgrade simply reruns
 * onCreate, which drops and recreates every table, and then resets the meta content version in
 * shared preferences to 0. clearAllTablesData empties each table onCreate creates but keeps the
 * schema. Connections from openDatabase are one shared, reference-counted object.
 */
package com.dravirex.data.db_handler;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravirex.common.SQLUtil;
import com.dravirex.data.BuildConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;

import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class ContentDbHandler extends SQLiteOpenHelper {

    /**
     * Static cached connection returned by every openDatabase call. It keeps its previous value
     * when an open fails, and is null before any successful open.
     */
    private static SQLiteDatabase mDatabase;
    private static ContentDbHandler dbHandler;
    private DraviRexSharedPreferencesNew draviRexSharedPreferencesNew;
    /**
     * Read by the constructor's super call, so reassigning DB_NAME or DB_VERSION after the first
     * getInstance does not change the existing helper.
     */
    public static String DB_NAME = BuildConfig.SK_CONTENT_DB_NAME;
    public static int DB_VERSION = BuildConfig.SK_CONTENT_DB_VERSION;
    /**
     * Number of openDatabase calls currently counted; only the move from 0 to 1 opens a
     * connection.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    public static synchronized ContentDbHandler getInstance(Context context) {
        if (dbHandler == null) {
            // Keeps the application context, so the singleton lives for the whole process and
            // holds no shorter-lived context such as an Activity.
            dbHandler = new ContentDbHandler(context.getApplicationContext());
        }
        return dbHandler;
    }

    private ContentDbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // The preferences are used only by onUpgrade, to reset the stored content version.
        draviRexSharedPreferencesNew = DraviRexSharedPreferencesNew.getInstance(context.getApplicationContext());
    }

    /**
     * Each CREATE follows a DROP TABLE IF EXISTS, so onCreate can also run over an existing
     * database when onUpgrade calls it. Without the drops, each CREATE would fail because the
     * table already exists. Every existing row is therefore discarded.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //mapping table
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_content_to_unit;");
        // UNIQUE spans the three columns together. The same content_id may appear under other
        // units or types, but inserting an existing (content_id, content_type, unit_id) triple
        // violates the constraint. SQLite treats NULLs as distinct, so rows with a NULL in any of
        // these columns never conflict.
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_content_to_unit( content_id INTEGER, content_type INTEGER, unit_id INTEGER, sequence INTEGER, " +
                "created_at TEXT, updated_at TEXT," +
                "UNIQUE (content_id,content_type,unit_id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_sub_topic_to_topic;");
        // The pair (sub_topic_id, topic_id) is unique, so a sub-topic can belong to several topics
        // but only once to each.
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_sub_topic_to_topic( sub_topic_id INTEGER, topic_id INTEGER, locked INTEGER, replay INTEGER, sequence INTEGER, " +
                "created_at TEXT, updated_at TEXT," +
                "UNIQUE (sub_topic_id,topic_id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_topic_to_course;");
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_topic_to_course( topic_id INTEGER, course_id INTEGER, " +
                "sequence INTEGER, created_at TEXT, updated_at TEXT," +
                "UNIQUE (topic_id,course_id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_unit_to_skill;");
        // Unit, type and skill together are unique, so one unit can have its own contribution for
        // each skill it maps to.
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_unit_to_skill( unit_id INTEGER, unit_type INTEGER, skill_id INTEGER, contribution INTEGER, " +
                "created_at TEXT, updated_at TEXT," +
                "UNIQUE (unit_id,unit_type,skill_id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_unit_to_sub_topic;");
        // The key includes unit_type, so the same unit_id can sit under one sub-topic once per
        // type.
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_unit_to_sub_topic( unit_id INTEGER, sub_topic_id INTEGER, unit_type INTEGER, sequence INTEGER, " +
                "created_at TEXT, updated_at TEXT," +
                "UNIQUE (unit_id,sub_topic_id,unit_type))");

        //meta tables
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_content_unit;");
        // PRIMARY KEY(id) on an INTEGER column makes id the rowid alias, just like the inline
        // INTEGER PRIMARY KEY used by later tables. Inserting an existing id conflicts, and a row
        // inserted without an id gets one assigned.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_content_unit( id INTEGER, name TEXT, " +
                "created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_course;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_course( id INTEGER, name TEXT, description TEXT, " +
                "image_name TEXT, duration TEXT, sequence INTEGER, course_type TEXT, intro_image TEXT, intro_image_version INTEGER, " +
                "intro_text TEXT, locked INTEGER, bhc_sequence INTEGER, created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_faq;");
        // Keyed by question_no, not by an id column, so any code that writes FAQ rows must supply
        // question_no.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_faq( question_no INTEGER, question_icon TEXT, question TEXT, question_type INTEGER, " +
                "answer_image TEXT, answer_topline TEXT, answer1_icon TEXT, answer1 TEXT, answer2_icon TEXT, answer2 TEXT, " +
                "answer3_icon TEXT, answer3 TEXT, answer4_icon TEXT, answer4 TEXT, answer_bottomline TEXT, " +
                "created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(question_no))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_featured_items;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_featured_items( id INTEGER, title TEXT, sub_title TEXT, " +
                "sub_topic_id INTEGER, topic_id INTEGER, course_id INTEGER, sequence INTEGER, image TEXT, " +
                "created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_pdfs;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_pdfs( id INTEGER, name TEXT, description TEXT, share_text TEXT, " +
                "thumbnail_url TEXT, thumbnail_md5_hash TEXT, pdf_url TEXT, pdf_md5_hash TEXT, pdf_version TEXT, " +
                "image_version TEXT, created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_posters;");
        // meta_posters and meta_gifs below have the same column list, so a column change to one is
        // not reflected in the other.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_posters( id INTEGER, name TEXT, description TEXT, image_url TEXT, " +
                "image_md5_hash TEXT, image_version INTEGER, is_downloadable INTEGER, display INTEGER, " +
                "voice_url TEXT, voice_version INTEGER, created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_gifs;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_gifs( id INTEGER, name TEXT, description TEXT, image_url TEXT, " +
                "image_md5_hash TEXT, image_version INTEGER, is_downloadable INTEGER, display INTEGER, " +
                "voice_url TEXT, voice_version INTEGER, created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_quiz_unit;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_quiz_unit( id INTEGER, name TEXT, quiz_type TEXT, url TEXT, " +
                "description TEXT, json_url_version INTEGER, show_score INTEGER, pass_failed_enabled INTEGER, " +
                "quiz_json TEXT, contribution INTEGER, show_explanation INTEGER, answer_result INTEGER, question_topic TEXT, " +
                "video_url TEXT, intro TEXT, intro_heading TEXT, passage TEXT," +
                "created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_skill;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_skill( id INTEGER, name TEXT, skill_type_id INTEGER, " +
                "created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        // meta_speciality_page is only dropped, never recreated, so after onCreate it does not
        // exist. The same holds for mapping_feedback_form_has_questions, meta_video and
        // mapping_task_to_content below.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_speciality_page;");

        // meta_videos is the table kept; the meta_video dropped further down is a separate name.
        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_videos;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_videos( id INTEGER, name TEXT, " +
                "url TEXT, url_image_version INTEGER, created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_sub_topic;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_sub_topic( id INTEGER, name TEXT, description TEXT, " +
                "image_name TEXT, image_version INTEGER, notification_image_url TEXT, notification_text TEXT, " +
                " style_id INTEGER, created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_topic;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_topic( id INTEGER, name TEXT, show_name INTEGER, " +
                "created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_feedback_form;");
        // Keyed by id_feedback_form, the same column meta_feedback_questions uses to point its
        // questions at a form.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_feedback_form( id_feedback_form INTEGER, name TEXT, form_header TEXT, " +
                "form_description TEXT, start_date TEXT, end_date TEXT, created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id_feedback_form))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS  meta_feedback_questions;");
        // question_id is unique across all forms, so one question row belongs to just one form.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_feedback_questions( question_id INTEGER, id_feedback_form INTEGER, " +
                "is_mandatory INTEGER, question TEXT, description TEXT," +
                "options TEXT, question_type INTEGER, created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(question_id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_feedback_form_has_questions;");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_video;");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_glossary;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_glossary("
                + "id INTEGER, word TEXT, meaning TEXT, created_at TEXT, updated_at TEXT, "
                + "PRIMARY KEY(id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_course_type;");
        // The inline INTEGER PRIMARY KEY makes id_course_type the rowid alias, the same effect as
        // the table-level form above.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_course_type(" +
                "id_course_type INTEGER PRIMARY KEY, title TEXT, " +
                "image_url TEXT, created_at TEXT, updated_at TEXT" +
                ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mile_stone");
        SQLUtil.executeSQL(db, "CREATE TABLE mile_stone(" +
                "id INTEGER PRIMARY KEY, image_name TEXT,image_url TEXT, title TEXT, constant_label TEXT, constant_value INTEGER, description TEXT, " +
                "show_status INTEGER, sequence INTEGER, milestone_type INTEGER, created_at TEXT, updated_at TEXT" +
                ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mile_stone_type");
        SQLUtil.executeSQL(db, "CREATE TABLE mile_stone_type(" +
                "id_type INTEGER PRIMARY KEY, title TEXT, created_at TEXT, updated_at TEXT, sequence INTEGER" +
                ")");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_active_content");
        // Unlike most tables here, meta_active_content and meta_active_content_styles have no
        // created_at or updated_at columns.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_active_content(id INTEGER PRIMARY KEY," +
                "template_type INTEGER,name TEXT,description TEXT,heading TEXT," +
                "headline TEXT,sub_heading TEXT,text1 TEXT,text2 TEXT,text3 TEXT," +
                "text4 TEXT,text5 TEXT,text6 TEXT,text7 TEXT,footer_text TEXT," +
                "image1 TEXT,image2 TEXT,image3 TEXT,image4 TEXT,image5 TEXT," +
                "disclaimer TEXT,key_texts TEXT,bullet_image TEXT," +
                "background_type INTEGER,voice_url TEXT,company_logo TEXT" +
                ");");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_active_content_styles");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_active_content_styles(id INTEGER PRIMARY KEY," +
                "name TEXT,bg_color TEXT,text_color TEXT,highlight_text_color TEXT," +
                "other_text_color TEXT,font_family TEXT,other_font_family TEXT,bg_full_image TEXT," +
                "bg_half_image TEXT,bg_quarter_image TEXT,image_base_url TEXT,image_folder TEXT" +
                ");");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_task_to_content");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_web_link;");
        SQLUtil.executeSQL(db, "CREATE TABLE meta_web_link( id INTEGER, name TEXT, "
                + "link TEXT, created_at TEXT, updated_at TEXT, "
                + "PRIMARY KEY(id))");


        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_spotlights;");
        // The key is the (sub_topic_id, topic_id, course_id) triple, not id_meta_spotlights. Two
        // spotlight rows pointing at the same triple conflict even when their ids differ.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_spotlights( " +
                "id_meta_spotlights INTEGER, sub_topic_id INTEGER, topic_id INTEGER, course_id INTEGER, " +
                "start_time TEXT, end_time TEXT, created_at TEXT, updated_at TEXT, sequence INTEGER, " +
                "PRIMARY KEY(sub_topic_id, topic_id, course_id))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS meta_quiz_questions;");
        // Only id_meta_quiz_questions is unique, so the same question_id can appear as separate
        // rows for different quizzes.
        SQLUtil.executeSQL(db, "CREATE TABLE meta_quiz_questions( " +
                "id_meta_quiz_questions INTEGER, question_id INTEGER, quiz_id INTEGER, skill_id INTEGER, question TEXT, answer INTEGER, " +
                "answer_line TEXT, explanation TEXT, choices TEXT, choice_type INTEGER, image_url TEXT, select_count INTEGER, " +
                "bucket_1_text TEXT, bucket_2_text TEXT, contribution INTEGER, created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(id_meta_quiz_questions))");

        SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS mapping_question_to_skill;");
        // The key leaves out skill_id, so each (question_id, quiz_id, batch_id) maps to one skill.
        // A second skill for the same triple conflicts.
        SQLUtil.executeSQL(db, "CREATE TABLE mapping_question_to_skill( " +
                "question_id INTEGER, skill_id INTEGER, quiz_id INTEGER, batch_id INTEGER, " +
                "created_at TEXT, updated_at TEXT, " +
                "PRIMARY KEY(question_id, quiz_id, batch_id))");

        Timber.i("DB Initialized");
    }

    /**
     * Deletes rows from each of the 29 tables onCreate creates, leaving schema and version as they
     * are. The four tables onCreate only drops are absent here, since DELETE on a missing table
     * would fail. No foreign keys are declared, so the delete order does not matter.
     */
    public static void clearAllTablesData(SQLiteDatabase db) {
        // If a statement throws android.database.SQLException, the rest are skipped and later
        // tables keep their rows. The exception is printed, not rethrown, so the caller sees no
        // failure.
        try {
            //mapping table

            SQLUtil.executeSQL(db, "DELETE FROM mapping_content_to_unit");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_sub_topic_to_topic");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_topic_to_course");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_unit_to_skill");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_unit_to_sub_topic");

            //meta tables
            SQLUtil.executeSQL(db, "DELETE FROM meta_content_unit");
            SQLUtil.executeSQL(db, "DELETE FROM meta_course");
            SQLUtil.executeSQL(db, "DELETE FROM meta_faq");
            SQLUtil.executeSQL(db, "DELETE FROM meta_featured_items");
            SQLUtil.executeSQL(db, "DELETE FROM meta_pdfs");
            SQLUtil.executeSQL(db, "DELETE FROM meta_posters");
            SQLUtil.executeSQL(db, "DELETE FROM meta_gifs");
            SQLUtil.executeSQL(db, "DELETE FROM meta_quiz_unit");
            SQLUtil.executeSQL(db, "DELETE FROM meta_skill");
            SQLUtil.executeSQL(db, "DELETE FROM meta_videos");
            SQLUtil.executeSQL(db, "DELETE FROM meta_sub_topic");
            SQLUtil.executeSQL(db, "DELETE FROM meta_topic");
            SQLUtil.executeSQL(db, "DELETE FROM meta_feedback_form");
            SQLUtil.executeSQL(db, "DELETE FROM meta_feedback_questions");

            SQLUtil.executeSQL(db, "DELETE FROM meta_glossary");
            SQLUtil.executeSQL(db, "DELETE FROM meta_course_type");
            SQLUtil.executeSQL(db, "DELETE FROM mile_stone");
            SQLUtil.executeSQL(db, "DELETE FROM mile_stone_type");

            SQLUtil.executeSQL(db, "DELETE FROM meta_active_content");
            SQLUtil.executeSQL(db, "DELETE FROM meta_active_content_styles");
            SQLUtil.executeSQL(db, "DELETE FROM meta_web_link");
            SQLUtil.executeSQL(db, "DELETE FROM meta_spotlights");
            SQLUtil.executeSQL(db, "DELETE FROM meta_quiz_questions");
            SQLUtil.executeSQL(db, "DELETE FROM mapping_question_to_skill");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inside the transaction SQLiteOpenHelper opens for the version change. A DB_VERSION
     * lower than the stored one never gets here: SQLiteOpenHelper's default onDowngrade throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.i("Content db: onUpgrade from %d to %d", oldVersion, newVersion);
        // Rebuilds the schema by dropping every table, so all content rows are discarded, not
        // migrated.
        onCreate(db);
        // onCreate has just emptied every content table, so the stored meta content version is set
        // to 0 to match.
        draviRexSharedPreferencesNew.setMetaContentVersion(0);
    }

    /**
     * Counts opens. Only the call that moves the count from 0 to 1 calls getWritableDatabase, and
     * later calls return the cached connection. A failed open is not counted, so the next call
     * tries again.
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Example: first call moves 0 to 1 and opens. A second call moves 1 to 2 and returns the
        // cached mDatabase. On a new file or a version change, the first open is also where
        // onCreate or onUpgrade runs.
        if (mOpenCounter.incrementAndGet() == 1) {
            try {
                mDatabase = this.getWritableDatabase();
            } catch (Exception e) {
                // Undoing the increment puts the count back to 0, so the next call is again the
                // one that tries to open.
                mOpenCounter.decrementAndGet();
                e.printStackTrace();
            }
        }
        // After a failed first open this returns null, so callers must handle a null database.
        return mDatabase;
    }
}
