/*
 * Maps Android layout resource ids to the binding classes that wrap inflated views, for the
 * androidx data binding runtime that calls these DataBinderMapper overrides. A getDataBinder call
 * turns a layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, switches
 * on that number, checks the root view's tag against the single tag string expected for that
 * layout and constructs the matching binding implementation. getLayoutId works the other way, from
 * a tag string back to a layout resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * names binding variable ids through InnerBrLookup. All lookup tables are static and filled once
 * in static initializers, and nothing in this class writes to them afterwards. collectDependencies
 * gives the runtime one further mapper to consult.
 */
package com.dalterix.dravirex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalterix.dravirex.databinding.SkActivityCourseBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityEmailLoginBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityInAppNotificationSettingsBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityIntroSlidesBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityLoginBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityLoginSelectionBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityMcqPassageQuizBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityPasswordCheckBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityRegistrationBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityRequestAccessBindingImpl;
import com.dalterix.dravirex.databinding.SkActivitySecurityKeyBindingImpl;
import com.dalterix.dravirex.databinding.SkActivitySelectLanguageBindingImpl;
import com.dalterix.dravirex.databinding.SkActivitySettingsBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityTopicsBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityUnitDisplayBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityUpdatePasswordBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityVerifyOtpBindingImpl;
import com.dalterix.dravirex.databinding.SkActivityVideoQuizBindingImpl;
import com.dalterix.dravirex.databinding.SkBasicQuestionBindingImpl;
import com.dalterix.dravirex.databinding.SkBubblesMcqQuestionBindingImpl;
import com.dalterix.dravirex.databinding.SkCasinoMcqQuestionBindingImpl;
import com.dalterix.dravirex.databinding.SkCasinoMcqTableBindingImpl;
import com.dalterix.dravirex.databinding.SkDialogSyncBindingImpl;
import com.dalterix.dravirex.databinding.SkDownloadFileLayoutBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType1BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType2BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType2CBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType2DBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType3BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType4BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType5BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType6BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentActiveContentType7BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentBalloonBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentBowAndArrowBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentBucketingBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentCertificateBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentCheeseBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentContentSearchDialogBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentFeedbackBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentHomeBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentHomeDemoBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentIslandBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentMatchingBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentPdfBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentPick5BindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentPosterBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentProfileBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentProgressPageBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentSkillBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentSpecialityBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentSpotlightSubtopicBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentSwipeOptionMcqBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentVideoQuizIntroBindingImpl;
import com.dalterix.dravirex.databinding.SkFragmentWebLinkBindingImpl;
import com.dalterix.dravirex.databinding.SkLayoutBrandingBindingImpl;
import com.dalterix.dravirex.databinding.SkQuestion1BindingImpl;
import com.dalterix.dravirex.databinding.SkQuestion2BindingImpl;
import com.dalterix.dravirex.databinding.SkQuestion3BindingImpl;
import com.dalterix.dravirex.databinding.SkQuestion4BindingImpl;
import com.dalterix.dravirex.databinding.SkSubtopicpagenewBindingImpl;
import com.dalterix.dravirex.databinding.SkSwipeDeckLayoutBindingImpl;
import com.dalterix.dravirex.databinding.SkTaskQuizBindingImpl;
import com.dalterix.dravirex.databinding.SkWheelsMcqQuestionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 64 layouts appears in four places: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. Adding, renaming or removing a layout means changing all four together. A
 * layout that is in the lookup but has no case falls out of the switch, and getDataBinder returns
 * null. A tag string that differs between its case and InnerLayoutIdLookup breaks the round trip
 * from getLayoutId back to getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local layout numbers run from 1 to 64 with no gaps, in the alphabetical order of the
   * layout names. Zero is never used as a value, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder reads 0 as "not one of these layouts". A layout given the number
   * 0 could never be reached.
   */
  private static final int LAYOUT_SKACTIVITYCOURSE = 1;

  private static final int LAYOUT_SKACTIVITYEMAILLOGIN = 2;

  private static final int LAYOUT_SKACTIVITYINAPPNOTIFICATIONSETTINGS = 3;

  private static final int LAYOUT_SKACTIVITYINTROSLIDES = 4;

  private static final int LAYOUT_SKACTIVITYLOGIN = 5;

  private static final int LAYOUT_SKACTIVITYLOGINSELECTION = 6;

  private static final int LAYOUT_SKACTIVITYMCQPASSAGEQUIZ = 7;

  private static final int LAYOUT_SKACTIVITYPASSWORDCHECK = 8;

  private static final int LAYOUT_SKACTIVITYREGISTRATION = 9;

  private static final int LAYOUT_SKACTIVITYREQUESTACCESS = 10;

  private static final int LAYOUT_SKACTIVITYSECURITYKEY = 11;

  private static final int LAYOUT_SKACTIVITYSELECTLANGUAGE = 12;

  private static final int LAYOUT_SKACTIVITYSETTINGS = 13;

  private static final int LAYOUT_SKACTIVITYTOPICS = 14;

  private static final int LAYOUT_SKACTIVITYUNITDISPLAY = 15;

  private static final int LAYOUT_SKACTIVITYUPDATEPASSWORD = 16;

  private static final int LAYOUT_SKACTIVITYVERIFYOTP = 17;

  private static final int LAYOUT_SKACTIVITYVIDEOQUIZ = 18;

  private static final int LAYOUT_SKBASICQUESTION = 19;

  private static final int LAYOUT_SKBUBBLESMCQQUESTION = 20;

  private static final int LAYOUT_SKCASINOMCQQUESTION = 21;

  private static final int LAYOUT_SKCASINOMCQTABLE = 22;

  private static final int LAYOUT_SKDIALOGSYNC = 23;

  private static final int LAYOUT_SKDOWNLOADFILELAYOUT = 24;

  /**
   * The active content types hold numbers 25 to 33. The 2C and 2D variants sit at 27 and 28,
   * between type 2 and type 3, because the numbering follows the sorted names. They are separate
   * layouts with their own bindings and tags, not options of type 2.
   */
  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE1 = 25;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2 = 26;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2C = 27;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2D = 28;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE3 = 29;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE4 = 30;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE5 = 31;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE6 = 32;

  private static final int LAYOUT_SKFRAGMENTACTIVECONTENTTYPE7 = 33;

  private static final int LAYOUT_SKFRAGMENTBALLOON = 34;

  private static final int LAYOUT_SKFRAGMENTBOWANDARROW = 35;

  private static final int LAYOUT_SKFRAGMENTBUCKETING = 36;

  private static final int LAYOUT_SKFRAGMENTCERTIFICATE = 37;

  private static final int LAYOUT_SKFRAGMENTCHEESE = 38;

  private static final int LAYOUT_SKFRAGMENTCONTENTSEARCHDIALOG = 39;

  private static final int LAYOUT_SKFRAGMENTFEEDBACK = 40;

  /**
   * Home (41) and home demo (42) are separate layouts with separate constants, bindings and tags.
   * A view tagged for the demo never satisfies the home case, and the reverse is also true.
   */
  private static final int LAYOUT_SKFRAGMENTHOME = 41;

  private static final int LAYOUT_SKFRAGMENTHOMEDEMO = 42;

  private static final int LAYOUT_SKFRAGMENTISLAND = 43;

  private static final int LAYOUT_SKFRAGMENTMATCHING = 44;

  private static final int LAYOUT_SKFRAGMENTPDF = 45;

  /**
   * The resource name sk_fragment_pick_5 keeps its underscore in the R.layout id and in the tag
   * string, while this constant and the binding class drop it. When searching, match on the
   * resource name rather than the constant.
   */
  private static final int LAYOUT_SKFRAGMENTPICK5 = 46;

  private static final int LAYOUT_SKFRAGMENTPOSTER = 47;

  private static final int LAYOUT_SKFRAGMENTPROFILE = 48;

  private static final int LAYOUT_SKFRAGMENTPROGRESSPAGE = 49;

  private static final int LAYOUT_SKFRAGMENTSKILL = 50;

  private static final int LAYOUT_SKFRAGMENTSPECIALITY = 51;

  private static final int LAYOUT_SKFRAGMENTSPOTLIGHTSUBTOPIC = 52;

  private static final int LAYOUT_SKFRAGMENTSWIPEOPTIONMCQ = 53;

  private static final int LAYOUT_SKFRAGMENTVIDEOQUIZINTRO = 54;

  private static final int LAYOUT_SKFRAGMENTWEBLINK = 55;

  private static final int LAYOUT_SKLAYOUTBRANDING = 56;

  private static final int LAYOUT_SKQUESTION1 = 57;

  private static final int LAYOUT_SKQUESTION2 = 58;

  private static final int LAYOUT_SKQUESTION3 = 59;

  private static final int LAYOUT_SKQUESTION4 = 60;

  private static final int LAYOUT_SKSUBTOPICPAGENEW = 61;

  private static final int LAYOUT_SKSWIPEDECKLAYOUT = 62;

  private static final int LAYOUT_SKTASKQUIZ = 63;

  /**
   * The highest number, 64, equals the number of layouts and the initial capacity given to both
   * lookup tables. A new layout would take 65. The capacities are only sizing hints, since
   * SparseIntArray and HashMap grow past them.
   */
  private static final int LAYOUT_SKWHEELSMCQQUESTION = 64;

  /**
   * Keys are R.layout resource ids and values are the local LAYOUT_ numbers. SparseIntArray stores
   * primitive ints, so the lookup on every getDataBinder call needs no boxing. The table is filled
   * once when this class is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // Each put pairs one resource id with its local number. For example,
    // R.layout.sk_activity_course maps to 1, so
    // INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.sk_activity_course) yields 1 and selects the first
    // case of the switch. If the same resource id were put twice, only the later value would
    // remain.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_course, LAYOUT_SKACTIVITYCOURSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_email_login, LAYOUT_SKACTIVITYEMAILLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_in_app_notification_settings, LAYOUT_SKACTIVITYINAPPNOTIFICATIONSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_intro_slides, LAYOUT_SKACTIVITYINTROSLIDES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_login, LAYOUT_SKACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_login_selection, LAYOUT_SKACTIVITYLOGINSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_mcq_passage_quiz, LAYOUT_SKACTIVITYMCQPASSAGEQUIZ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_password_check, LAYOUT_SKACTIVITYPASSWORDCHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_registration, LAYOUT_SKACTIVITYREGISTRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_request_access, LAYOUT_SKACTIVITYREQUESTACCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_security_key, LAYOUT_SKACTIVITYSECURITYKEY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_select_language, LAYOUT_SKACTIVITYSELECTLANGUAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_settings, LAYOUT_SKACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_topics, LAYOUT_SKACTIVITYTOPICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_unit_display, LAYOUT_SKACTIVITYUNITDISPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_update_password, LAYOUT_SKACTIVITYUPDATEPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_verify_otp, LAYOUT_SKACTIVITYVERIFYOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_activity_video_quiz, LAYOUT_SKACTIVITYVIDEOQUIZ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_basic_question, LAYOUT_SKBASICQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_bubbles_mcq_question, LAYOUT_SKBUBBLESMCQQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_casino_mcq_question, LAYOUT_SKCASINOMCQQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_casino_mcq_table, LAYOUT_SKCASINOMCQTABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_dialog_sync, LAYOUT_SKDIALOGSYNC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_download_file_layout, LAYOUT_SKDOWNLOADFILELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type1, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type2, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2);
        // The _c and _d variants of type 2 get their own entries, 27 and 28. Their resource names
        // have an underscore before the letter, which the constant names leave out.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type2_c, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2C);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type2_d, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2D);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type3, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type4, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type5, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type6, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_active_content_type7, LAYOUT_SKFRAGMENTACTIVECONTENTTYPE7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_balloon, LAYOUT_SKFRAGMENTBALLOON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_bow_and_arrow, LAYOUT_SKFRAGMENTBOWANDARROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_bucketing, LAYOUT_SKFRAGMENTBUCKETING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_certificate, LAYOUT_SKFRAGMENTCERTIFICATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_cheese, LAYOUT_SKFRAGMENTCHEESE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_content_search_dialog, LAYOUT_SKFRAGMENTCONTENTSEARCHDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_feedback, LAYOUT_SKFRAGMENTFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_home, LAYOUT_SKFRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_home_demo, LAYOUT_SKFRAGMENTHOMEDEMO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_island, LAYOUT_SKFRAGMENTISLAND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_matching, LAYOUT_SKFRAGMENTMATCHING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_pdf, LAYOUT_SKFRAGMENTPDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_pick_5, LAYOUT_SKFRAGMENTPICK5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_poster, LAYOUT_SKFRAGMENTPOSTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_profile, LAYOUT_SKFRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_progress_page, LAYOUT_SKFRAGMENTPROGRESSPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_skill, LAYOUT_SKFRAGMENTSKILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_speciality, LAYOUT_SKFRAGMENTSPECIALITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_spotlight_subtopic, LAYOUT_SKFRAGMENTSPOTLIGHTSUBTOPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_swipe_option_mcq, LAYOUT_SKFRAGMENTSWIPEOPTIONMCQ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_video_quiz_intro, LAYOUT_SKFRAGMENTVIDEOQUIZINTRO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_fragment_web_link, LAYOUT_SKFRAGMENTWEBLINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_layout_branding, LAYOUT_SKLAYOUTBRANDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_question_1, LAYOUT_SKQUESTION1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_question_2, LAYOUT_SKQUESTION2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_question_3, LAYOUT_SKQUESTION3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_question_4, LAYOUT_SKQUESTION4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_subtopicpagenew, LAYOUT_SKSUBTOPICPAGENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_swipe_deck_layout, LAYOUT_SKSWIPEDECKLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_task_quiz, LAYOUT_SKTASKQUIZ);
        // This is the last of 64 entries. After this block, every layout id for which
        // getDataBinder finds a positive number is one of these resource ids.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sk_wheels_mcq_question, LAYOUT_SKWHEELSMCQQUESTION);
  }

  /**
   * Creates the binding object for a single inflated root view. An unknown layout id returns null
   * rather than throwing, while a known id requires the view's tag to equal that layout's tag
   * string exactly. Example: R.layout.sk_fragment_home gives 41, the tag
   * "layout/sk_fragment_home_0" matches, and a new SkFragmentHomeBindingImpl(component, view) is
   * returned. The same layout id with any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put into INTERNAL_LAYOUT_ID_LOOKUP comes back as 0, the
    // SparseIntArray default, without any exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers name a layout here. A result of 0 skips the tag checks and goes
    // straight to return null, so the view is not touched for an unknown layout id.
    if(localizedLayoutId > 0) {
      // The tag is read from the view itself and compared as an Object, so a tag of any type can
      // arrive. Only a String equal to the expected text selects a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to a binding. This throws an
        // unchecked RuntimeException, unlike the null returned for unknown layout ids.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, and none breaks out. Control leaves the
      // switch without a result only for a positive number that has no case.
      switch(localizedLayoutId) {
        case  LAYOUT_SKACTIVITYCOURSE: {
          // The literal is the receiver of equals, so a tag that is not a String compares unequal
          // and leads to the IllegalArgumentException below rather than a ClassCastException. The
          // _0 suffix is the only form accepted, here and in every other case.
          if ("layout/sk_activity_course_0".equals(tag)) {
            return new SkActivityCourseBindingImpl(component, view);
          }
          // The message appends the received tag through string concatenation, which uses its
          // toString, so the error shows what the view actually carried, including a value of
          // another type.
          throw new IllegalArgumentException("The tag for sk_activity_course is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYEMAILLOGIN: {
          if ("layout/sk_activity_email_login_0".equals(tag)) {
            return new SkActivityEmailLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_email_login is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYINAPPNOTIFICATIONSETTINGS: {
          if ("layout/sk_activity_in_app_notification_settings_0".equals(tag)) {
            return new SkActivityInAppNotificationSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_in_app_notification_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYINTROSLIDES: {
          if ("layout/sk_activity_intro_slides_0".equals(tag)) {
            return new SkActivityIntroSlidesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_intro_slides is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYLOGIN: {
          if ("layout/sk_activity_login_0".equals(tag)) {
            return new SkActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYLOGINSELECTION: {
          if ("layout/sk_activity_login_selection_0".equals(tag)) {
            return new SkActivityLoginSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_login_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYMCQPASSAGEQUIZ: {
          if ("layout/sk_activity_mcq_passage_quiz_0".equals(tag)) {
            return new SkActivityMcqPassageQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_mcq_passage_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYPASSWORDCHECK: {
          if ("layout/sk_activity_password_check_0".equals(tag)) {
            return new SkActivityPasswordCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_password_check is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYREGISTRATION: {
          if ("layout/sk_activity_registration_0".equals(tag)) {
            return new SkActivityRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYREQUESTACCESS: {
          if ("layout/sk_activity_request_access_0".equals(tag)) {
            return new SkActivityRequestAccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_request_access is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYSECURITYKEY: {
          if ("layout/sk_activity_security_key_0".equals(tag)) {
            return new SkActivitySecurityKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_security_key is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYSELECTLANGUAGE: {
          if ("layout/sk_activity_select_language_0".equals(tag)) {
            return new SkActivitySelectLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_select_language is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYSETTINGS: {
          if ("layout/sk_activity_settings_0".equals(tag)) {
            return new SkActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYTOPICS: {
          if ("layout/sk_activity_topics_0".equals(tag)) {
            return new SkActivityTopicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_topics is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYUNITDISPLAY: {
          if ("layout/sk_activity_unit_display_0".equals(tag)) {
            return new SkActivityUnitDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_unit_display is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYUPDATEPASSWORD: {
          if ("layout/sk_activity_update_password_0".equals(tag)) {
            return new SkActivityUpdatePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_update_password is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYVERIFYOTP: {
          if ("layout/sk_activity_verify_otp_0".equals(tag)) {
            return new SkActivityVerifyOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_verify_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_SKACTIVITYVIDEOQUIZ: {
          if ("layout/sk_activity_video_quiz_0".equals(tag)) {
            return new SkActivityVideoQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_activity_video_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_SKBASICQUESTION: {
          if ("layout/sk_basic_question_0".equals(tag)) {
            return new SkBasicQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_basic_question is invalid. Received: " + tag);
        }
        case  LAYOUT_SKBUBBLESMCQQUESTION: {
          if ("layout/sk_bubbles_mcq_question_0".equals(tag)) {
            return new SkBubblesMcqQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_bubbles_mcq_question is invalid. Received: " + tag);
        }
        case  LAYOUT_SKCASINOMCQQUESTION: {
          if ("layout/sk_casino_mcq_question_0".equals(tag)) {
            return new SkCasinoMcqQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_casino_mcq_question is invalid. Received: " + tag);
        }
        case  LAYOUT_SKCASINOMCQTABLE: {
          if ("layout/sk_casino_mcq_table_0".equals(tag)) {
            return new SkCasinoMcqTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_casino_mcq_table is invalid. Received: " + tag);
        }
        case  LAYOUT_SKDIALOGSYNC: {
          if ("layout/sk_dialog_sync_0".equals(tag)) {
            return new SkDialogSyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_dialog_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_SKDOWNLOADFILELAYOUT: {
          if ("layout/sk_download_file_layout_0".equals(tag)) {
            return new SkDownloadFileLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_download_file_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE1: {
          if ("layout/sk_fragment_active_content_type1_0".equals(tag)) {
            return new SkFragmentActiveContentType1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_active_content_type1 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2: {
          if ("layout/sk_fragment_active_content_type2_0".equals(tag)) {
            return new SkFragmentActiveContentType2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_active_content_type2 is invalid. Received: " + tag);
        }
        // The tag and resource name use sk_fragment_active_content_type2_c, with the underscore.
        // Passing a view tagged for plain type 2 with this layout id fails, even though the names
        // share a prefix.
        case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2C: {
          if ("layout/sk_fragment_active_content_type2_c_0".equals(tag)) {
            return new SkFragmentActiveContentType2CBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_active_content_type2_c is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE2D: {
          if ("layout/sk_fragment_active_content_type2_d_0".equals(tag)) {
            return new SkFragmentActiveContentType2DBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_active_content_type2_d is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE3: {
          if ("layout/sk_fragment_active_content_type3_0".equals(tag)) {
            return new SkFragmentActiveContentType3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_active_content_type3 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE4: {
          if ("layout/sk_fragment_active_content_type4_0".equals(tag)) {
            return new SkFragmentActiveContentType4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_active_content_type4 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE5: {
          if ("layout/sk_fragment_active_content_type5_0".equals(tag)) {
            return new SkFragmentActiveContentType5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_active_content_type5 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE6: {
          if ("layout/sk_fragment_active_content_type6_0".equals(tag)) {
            return new SkFragmentActiveContentType6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_active_content_type6 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTACTIVECONTENTTYPE7: {
          if ("layout/sk_fragment_active_content_type7_0".equals(tag)) {
            return new SkFragmentActiveContentType7BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_active_content_type7 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTBALLOON: {
          if ("layout/sk_fragment_balloon_0".equals(tag)) {
            return new SkFragmentBalloonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_balloon is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTBOWANDARROW: {
          if ("layout/sk_fragment_bow_and_arrow_0".equals(tag)) {
            return new SkFragmentBowAndArrowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_bow_and_arrow is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTBUCKETING: {
          if ("layout/sk_fragment_bucketing_0".equals(tag)) {
            return new SkFragmentBucketingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_bucketing is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTCERTIFICATE: {
          if ("layout/sk_fragment_certificate_0".equals(tag)) {
            return new SkFragmentCertificateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTCHEESE: {
          if ("layout/sk_fragment_cheese_0".equals(tag)) {
            return new SkFragmentCheeseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_cheese is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTCONTENTSEARCHDIALOG: {
          if ("layout/sk_fragment_content_search_dialog_0".equals(tag)) {
            return new SkFragmentContentSearchDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_content_search_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTFEEDBACK: {
          if ("layout/sk_fragment_feedback_0".equals(tag)) {
            return new SkFragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTHOME: {
          if ("layout/sk_fragment_home_0".equals(tag)) {
            return new SkFragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTHOMEDEMO: {
          if ("layout/sk_fragment_home_demo_0".equals(tag)) {
            return new SkFragmentHomeDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_home_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTISLAND: {
          if ("layout/sk_fragment_island_0".equals(tag)) {
            return new SkFragmentIslandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_island is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTMATCHING: {
          if ("layout/sk_fragment_matching_0".equals(tag)) {
            return new SkFragmentMatchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_matching is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTPDF: {
          if ("layout/sk_fragment_pdf_0".equals(tag)) {
            return new SkFragmentPdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_pdf is invalid. Received: " + tag);
        }
        // This case accepts exactly one tag string, and the tag keeps the underscore in pick_5. A
        // tag spelled without it, as "layout/sk_fragment_pick5_0", would be rejected here.
        case  LAYOUT_SKFRAGMENTPICK5: {
          if ("layout/sk_fragment_pick_5_0".equals(tag)) {
            return new SkFragmentPick5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_pick_5 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTPOSTER: {
          if ("layout/sk_fragment_poster_0".equals(tag)) {
            return new SkFragmentPosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_poster is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTPROFILE: {
          if ("layout/sk_fragment_profile_0".equals(tag)) {
            return new SkFragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTPROGRESSPAGE: {
          if ("layout/sk_fragment_progress_page_0".equals(tag)) {
            return new SkFragmentProgressPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_progress_page is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTSKILL: {
          if ("layout/sk_fragment_skill_0".equals(tag)) {
            return new SkFragmentSkillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_skill is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTSPECIALITY: {
          if ("layout/sk_fragment_speciality_0".equals(tag)) {
            return new SkFragmentSpecialityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_speciality is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTSPOTLIGHTSUBTOPIC: {
          if ("layout/sk_fragment_spotlight_subtopic_0".equals(tag)) {
            return new SkFragmentSpotlightSubtopicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_spotlight_subtopic is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTSWIPEOPTIONMCQ: {
          if ("layout/sk_fragment_swipe_option_mcq_0".equals(tag)) {
            return new SkFragmentSwipeOptionMcqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_swipe_option_mcq is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTVIDEOQUIZINTRO: {
          if ("layout/sk_fragment_video_quiz_intro_0".equals(tag)) {
            return new SkFragmentVideoQuizIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_video_quiz_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_SKFRAGMENTWEBLINK: {
          if ("layout/sk_fragment_web_link_0".equals(tag)) {
            return new SkFragmentWebLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_fragment_web_link is invalid. Received: " + tag);
        }
        case  LAYOUT_SKLAYOUTBRANDING: {
          if ("layout/sk_layout_branding_0".equals(tag)) {
            return new SkLayoutBrandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_layout_branding is invalid. Received: " + tag);
        }
        // The four question layouts, 57 to 60, each have their own binding class and tag and are
        // not interchangeable. A view tagged "layout/sk_question_1_0" passed with
        // R.layout.sk_question_2 reaches case 58 and throws.
        case  LAYOUT_SKQUESTION1: {
          if ("layout/sk_question_1_0".equals(tag)) {
            return new SkQuestion1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_question_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKQUESTION2: {
          if ("layout/sk_question_2_0".equals(tag)) {
            return new SkQuestion2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_question_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKQUESTION3: {
          if ("layout/sk_question_3_0".equals(tag)) {
            return new SkQuestion3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_question_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKQUESTION4: {
          if ("layout/sk_question_4_0".equals(tag)) {
            return new SkQuestion4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_question_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_SKSUBTOPICPAGENEW: {
          if ("layout/sk_subtopicpagenew_0".equals(tag)) {
            return new SkSubtopicpagenewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_subtopicpagenew is invalid. Received: " + tag);
        }
        case  LAYOUT_SKSWIPEDECKLAYOUT: {
          if ("layout/sk_swipe_deck_layout_0".equals(tag)) {
            return new SkSwipeDeckLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_swipe_deck_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SKTASKQUIZ: {
          if ("layout/sk_task_quiz_0".equals(tag)) {
            return new SkTaskQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_task_quiz is invalid. Received: " + tag);
        }
        // This is the last case, number 64. A layout added after it needs a case here and entries
        // in both lookup tables.
        case  LAYOUT_SKWHEELSMCQQUESTION: {
          if ("layout/sk_wheels_mcq_question_0".equals(tag)) {
            return new SkWheelsMcqQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sk_wheels_mcq_question is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the lookup gave 0, meaning the layout id is not one of the 64 layouts.
    return null;
  }

  /**
   * Variant for layouts whose inflation yields several root views. It rejects a null or empty
   * array, resolves the layout number the same way, and checks the tag of the first view only. The
   * switch has no cases, so every layout ends in return null after the tag check, and a known
   * layout with an untagged first view still throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays return null before any lookup, which keeps views[0] below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Unknown layout ids give 0 here as well, and the method then returns null without reading any
    // view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted. The remaining views in the array are never
      // examined, whatever their tags are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, no binding is built from multiple roots here, and control always continues
      // to the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag string such as "layout/sk_question_2_0"
   * into R.layout.sk_question_2. Returns 0 for a null tag and for any string not in the table,
   * including a known layout name with a different suffix.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also find nothing here and lead to 0. This early return gives the
    // same answer without touching the map.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys is the first active use of that nested class, which runs
    // its static initializer. The 64-entry map is therefore built on the first getLayoutId call,
    // not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields a null Integer. The ternary turns it into 0 before unboxing, because
    // unboxing null directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable id. Only id 0 is registered, and it maps to "_all". Any
   * other id returns null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout table, the first access here initializes InnerBrLookup and fills its
    // array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the further mappers the runtime should also consult, here exactly one: the base
   * adapters mapper from the androidx data binding library. A new list and a new mapper instance
   * are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString. As a nested static class, it is loaded
   * and filled only when first accessed.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 2 is only a sizing hint, and the table stores one entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the only name registered, "_all". convertBrIdToString(0) returns it, and every
      // other id finds nothing.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout table read by getLayoutId. Its keys are the exact strings that the
   * getDataBinder switch compares tags against, so the two sets must stay identical character for
   * character.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings and values are R.layout resource ids, not the local LAYOUT_ numbers.
     * The values are boxed Integers, which getLayoutId unboxes after its null check.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(64);

    static {
      // Round trip example: getLayoutId("layout/sk_activity_course_0") returns
      // R.layout.sk_activity_course. Passing that id to getDataBinder with a view carrying the
      // same tag reaches case 1 and returns a SkActivityCourseBindingImpl.
      sKeys.put("layout/sk_activity_course_0", R.layout.sk_activity_course);
      sKeys.put("layout/sk_activity_email_login_0", R.layout.sk_activity_email_login);
      sKeys.put("layout/sk_activity_in_app_notification_settings_0", R.layout.sk_activity_in_app_notification_settings);
      sKeys.put("layout/sk_activity_intro_slides_0", R.layout.sk_activity_intro_slides);
      sKeys.put("layout/sk_activity_login_0", R.layout.sk_activity_login);
      sKeys.put("layout/sk_activity_login_selection_0", R.layout.sk_activity_login_selection);
      sKeys.put("layout/sk_activity_mcq_passage_quiz_0", R.layout.sk_activity_mcq_passage_quiz);
      sKeys.put("layout/sk_activity_password_check_0", R.layout.sk_activity_password_check);
      sKeys.put("layout/sk_activity_registration_0", R.layout.sk_activity_registration);
      sKeys.put("layout/sk_activity_request_access_0", R.layout.sk_activity_request_access);
      sKeys.put("layout/sk_activity_security_key_0", R.layout.sk_activity_security_key);
      sKeys.put("layout/sk_activity_select_language_0", R.layout.sk_activity_select_language);
      sKeys.put("layout/sk_activity_settings_0", R.layout.sk_activity_settings);
      sKeys.put("layout/sk_activity_topics_0", R.layout.sk_activity_topics);
      sKeys.put("layout/sk_activity_unit_display_0", R.layout.sk_activity_unit_display);
      sKeys.put("layout/sk_activity_update_password_0", R.layout.sk_activity_update_password);
      sKeys.put("layout/sk_activity_verify_otp_0", R.layout.sk_activity_verify_otp);
      sKeys.put("layout/sk_activity_video_quiz_0", R.layout.sk_activity_video_quiz);
      sKeys.put("layout/sk_basic_question_0", R.layout.sk_basic_question);
      sKeys.put("layout/sk_bubbles_mcq_question_0", R.layout.sk_bubbles_mcq_question);
      sKeys.put("layout/sk_casino_mcq_question_0", R.layout.sk_casino_mcq_question);
      sKeys.put("layout/sk_casino_mcq_table_0", R.layout.sk_casino_mcq_table);
      sKeys.put("layout/sk_dialog_sync_0", R.layout.sk_dialog_sync);
      sKeys.put("layout/sk_download_file_layout_0", R.layout.sk_download_file_layout);
      sKeys.put("layout/sk_fragment_active_content_type1_0", R.layout.sk_fragment_active_content_type1);
      sKeys.put("layout/sk_fragment_active_content_type2_0", R.layout.sk_fragment_active_content_type2);
      // The type 2 C and D keys keep the underscore before the letter, matching the tag checks in
      // the cases numbered 27 and 28.
      sKeys.put("layout/sk_fragment_active_content_type2_c_0", R.layout.sk_fragment_active_content_type2_c);
      sKeys.put("layout/sk_fragment_active_content_type2_d_0", R.layout.sk_fragment_active_content_type2_d);
      sKeys.put("layout/sk_fragment_active_content_type3_0", R.layout.sk_fragment_active_content_type3);
      sKeys.put("layout/sk_fragment_active_content_type4_0", R.layout.sk_fragment_active_content_type4);
      sKeys.put("layout/sk_fragment_active_content_type5_0", R.layout.sk_fragment_active_content_type5);
      sKeys.put("layout/sk_fragment_active_content_type6_0", R.layout.sk_fragment_active_content_type6);
      sKeys.put("layout/sk_fragment_active_content_type7_0", R.layout.sk_fragment_active_content_type7);
      sKeys.put("layout/sk_fragment_balloon_0", R.layout.sk_fragment_balloon);
      sKeys.put("layout/sk_fragment_bow_and_arrow_0", R.layout.sk_fragment_bow_and_arrow);
      sKeys.put("layout/sk_fragment_bucketing_0", R.layout.sk_fragment_bucketing);
      sKeys.put("layout/sk_fragment_certificate_0", R.layout.sk_fragment_certificate);
      sKeys.put("layout/sk_fragment_cheese_0", R.layout.sk_fragment_cheese);
      sKeys.put("layout/sk_fragment_content_search_dialog_0", R.layout.sk_fragment_content_search_dialog);
      sKeys.put("layout/sk_fragment_feedback_0", R.layout.sk_fragment_feedback);
      sKeys.put("layout/sk_fragment_home_0", R.layout.sk_fragment_home);
      sKeys.put("layout/sk_fragment_home_demo_0", R.layout.sk_fragment_home_demo);
      sKeys.put("layout/sk_fragment_island_0", R.layout.sk_fragment_island);
      sKeys.put("layout/sk_fragment_matching_0", R.layout.sk_fragment_matching);
      sKeys.put("layout/sk_fragment_pdf_0", R.layout.sk_fragment_pdf);
      // This key keeps the underscore of pick_5, matching the tag accepted in case 46. The lookup
      // is an exact string match, so a spelling without the underscore returns 0.
      sKeys.put("layout/sk_fragment_pick_5_0", R.layout.sk_fragment_pick_5);
      sKeys.put("layout/sk_fragment_poster_0", R.layout.sk_fragment_poster);
      sKeys.put("layout/sk_fragment_profile_0", R.layout.sk_fragment_profile);
      sKeys.put("layout/sk_fragment_progress_page_0", R.layout.sk_fragment_progress_page);
      sKeys.put("layout/sk_fragment_skill_0", R.layout.sk_fragment_skill);
      sKeys.put("layout/sk_fragment_speciality_0", R.layout.sk_fragment_speciality);
      sKeys.put("layout/sk_fragment_spotlight_subtopic_0", R.layout.sk_fragment_spotlight_subtopic);
      sKeys.put("layout/sk_fragment_swipe_option_mcq_0", R.layout.sk_fragment_swipe_option_mcq);
      sKeys.put("layout/sk_fragment_video_quiz_intro_0", R.layout.sk_fragment_video_quiz_intro);
      sKeys.put("layout/sk_fragment_web_link_0", R.layout.sk_fragment_web_link);
      sKeys.put("layout/sk_layout_branding_0", R.layout.sk_layout_branding);
      sKeys.put("layout/sk_question_1_0", R.layout.sk_question_1);
      sKeys.put("layout/sk_question_2_0", R.layout.sk_question_2);
      sKeys.put("layout/sk_question_3_0", R.layout.sk_question_3);
      sKeys.put("layout/sk_question_4_0", R.layout.sk_question_4);
      sKeys.put("layout/sk_subtopicpagenew_0", R.layout.sk_subtopicpagenew);
      sKeys.put("layout/sk_swipe_deck_layout_0", R.layout.sk_swipe_deck_layout);
      sKeys.put("layout/sk_task_quiz_0", R.layout.sk_task_quiz);
      // This is the final entry. A duplicate key in this block would silently replace the earlier
      // value, so each tag must appear only once.
      sKeys.put("layout/sk_wheels_mcq_question_0", R.layout.sk_wheels_mcq_question);
    }
  }
}
